package app.vehicles

/**
 * Posted to the RecyclerView so the adapter is notified after the current layout pass.
 */
class AdapterRefreshRunnable(o: VehicleListObserver) :
    Runnable {
    private val o: VehicleListObserver

    init {
        this.o = o
    }

    override fun run() {
        if (o.fragment.adapter != null) {
            // Duplicates are handled before the full refresh so the redraw shows the cleaned list.
            o.fragment.adapter!!.notifyNoDuplicates()
            o.fragment.adapter!!.notifyDataSetChanged()
        }
    }
}

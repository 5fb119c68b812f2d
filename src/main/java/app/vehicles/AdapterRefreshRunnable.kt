/*
 * Posted to the vehicle list, it refreshes an existing adapter, running notifyNoDuplicates before
 * notifyDataSetChanged.
 */
package app.vehicles

class AdapterRefreshRunnable(observer: VehicleListObserver) :
    Runnable {
    private val observer: VehicleListObserver

    init {
        this.observer = observer
    }

    override fun run() {
        if (observer.fragment.adapter != null) {
            observer.fragment.adapter!!.notifyNoDuplicates()
            observer.fragment.adapter!!.notifyDataSetChanged()
        }
    }
}

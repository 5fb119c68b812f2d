/*
 * Runnable that refreshes all rows of the host fragment's adapter, if it has one.
 */
package app.trips.map

internal class AdapterRefresher(val host: TripsListObserver) : Runnable {
    override fun run() {
        host.fragment.adapter?.notifyDataSetChanged()
    }
}

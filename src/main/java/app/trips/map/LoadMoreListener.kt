/*
 * Shows a loading row and asks the view model for the next page of trips, but only while the
 * adapter holds fewer rows than the reported total.
 */
package app.trips.map

import com.privilor.fleetmanger.generic_adapter.OnLoadMoreListener

class LoadMoreListener(val fragment: TripsFragment) :OnLoadMoreListener{
    override fun onLoadMore(){
        if(fragment.adapter!!.itemCount < fragment.viewModel.totalNumber!!) {
            fragment.adapter?.addLoadingView()
            fragment.viewModel.getTrips(shouldIncreasePageNumber = true)
        }
    }
}

/*
 * Stores each received brand image in the fragment's vehicleImages map under the make's name, then
 * has the fragment apply the images. Null responses or responses without makes are ignored.
 */
package app.vehicles

import androidx.lifecycle.Observer
import com.privilor.fleetmanger.models.main.vehicle.images.VehicleImageResponse

class BrandImageObserver(private val fragment: VehiclesFragment) :
    Observer<VehicleImageResponse?> {
    override fun onChanged(vehicleImageResponse: VehicleImageResponse?) {
        if (vehicleImageResponse != null && vehicleImageResponse.makes != null) {
            fragment.vehicleImages.put(
                vehicleImageResponse.makes!!.name!!,
                vehicleImageResponse.makes!!.brandBase64String
            )
            fragment.applyVehicleImages()
        }
    }
}

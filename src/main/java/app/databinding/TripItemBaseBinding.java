package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

/**
 * Holds the views shared by trip item bindings plus the bindable trip; the constructor keeps only
 * four of the views it receives, and the image view and label are not stored.
 */
public abstract class TripItemBaseBinding extends ViewDataBinding  {
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View infoContainer;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final View vehicleIcon;

    public TripItemBaseBinding(Object bindingComponent, View root, int localFieldCount, View bottomDivider, ImageView imgVideo, View infoContainer, TextView txtTime, TextView label, View vehicleIcon) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDivider = bottomDivider;
        this.infoContainer = infoContainer;
        this.txtTime = txtTime;
        this.vehicleIcon = vehicleIcon;
    }

    /**
     * Assigned directly by subclasses, which then issue their own change notification.
     */
    @Bindable
    public Trip trip;
}

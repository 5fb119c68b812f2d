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
    public final View circleBIndicator;
    @NonNull
    public final View circleAIndicator;
    @NonNull
    public final TextView alertText;
    @NonNull
    public final View alertDivider;

    public TripItemBaseBinding(Object bindingComponent, View root, int localFieldCount, View bottomDivider, ImageView imgVideo, View infoContainer, TextView txtTime, TextView label, View vehicleIcon) {
        super(bindingComponent, root, localFieldCount);
        this.circleBIndicator = bottomDivider;
        this.circleAIndicator = infoContainer;
        this.alertText = txtTime;
        this.alertDivider = vehicleIcon;
    }

    /**
     * Assigned directly by subclasses, which then issue their own change notification.
     */
    @Bindable
    public Trip mTrip;
}

/*
 * Abstract base binding for a trip row, holding the two circle indicators, the alert text and the
 * alert divider as non-null view fields, plus a bindable Trip.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

public abstract class TripItemBaseBinding extends ViewDataBinding  {
    @NonNull
    public final View circleBIndicator;
    @NonNull
    public final View circleAIndicator;
    @NonNull
    public final TextView alertText;
    @NonNull
    public final View alertDivider;

    /**
     * The txtAlert argument is stored under the name alertText.
     */
    public TripItemBaseBinding(Object bindingComponent, View root, int localFieldCount, View circleBIndicator, ImageView imgVideo, View circleAIndicator, TextView txtAlert, TextView txtTime, View alertDivider) {
        super(bindingComponent, root, localFieldCount);
        this.circleBIndicator = circleBIndicator;
        this.circleAIndicator = circleAIndicator;
        this.alertText = txtAlert;
        this.alertDivider = alertDivider;
    }

    /**
     * Bindable trip for this row; null until one is assigned.
     */
    @Bindable
    public Trip mTrip;
}

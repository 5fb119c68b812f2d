/*
 * Holds the views of a trip row layout: two circle indicators, an alert text and an alert divider,
 * all kept as final fields, plus a bindable Trip. No binding logic lives here. The constructor
 * also takes imgVideo and txtTime without storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

public abstract class TripBinding extends ViewDataBinding {
    @NonNull
    public final View circleBIndicator;
    @NonNull
    public final View circleAIndicator;
    @NonNull
    public final TextView alertText;
    @NonNull
    public final View alertDivider;
    /**
     * Nothing in this class assigns the trip or pushes its values into the views.
     */
    @Bindable
    public Trip trip;

    public TripBinding(Object _bindingComponent, View _root, int _localFieldCount, View circleBIndicator, ImageView imgVideo, View circleAIndicator, TextView txtAlert, TextView txtTime, View alertDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleBIndicator = circleBIndicator;
        // circleAIndicator is taken from the third view argument and alertText from the fourth
        // (txtAlert). Callers must pass those views in those positions.
        this.circleAIndicator = circleAIndicator;
        this.alertText = txtAlert;
        this.alertDivider = alertDivider;
    }

}

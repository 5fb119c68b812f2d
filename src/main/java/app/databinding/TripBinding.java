package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

/**
 * Base class for the trip item binding. It keeps four of the passed views.
 */
public abstract class TripBinding extends ViewDataBinding {
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView tripTitleView;
    @NonNull
    public final View bottomSpacer;
    @Bindable
    public Trip trip;

    public TripBinding(Object _bindingComponent, View _root, int _localFieldCount, View topDivider, ImageView tripAccidentIcon1, View accidentLayout, TextView extraInfoView, TextView tripSpacer, View bottomSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        // bottomDivider is taken from the accidentLayout argument and tripTitleView from
        // extraInfoView. Callers must pass those views in those positions.
        this.bottomDivider = accidentLayout;
        this.tripTitleView = extraInfoView;
        this.bottomSpacer = bottomSpacer;
    }

}

/*
 * Abstract base for the trips-screen binding. It exposes the bindable TripsVM, and of the views
 * its constructor receives it stores only the root ConstraintLayout and the MapView. Setting the
 * view model is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips.TripsVM;
import com.google.android.gms.maps.MapView;

public abstract class TripsBaseBinding extends ViewDataBinding {
    @Bindable
    public TripsVM mTripsVM;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MapView mapview;


    public TripsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ConstraintLayout rootLayout, ImageView imgSnap, ImageView imgZoomMap, LinearLayout linSummary,
                               View llProgressBarTrips, MapView mapview, RecyclerView rvTrips, View separator,
                               TextView txtNoResultsTrips, TextView txtStreaming) {
        // ViewDataBinding sizes its table of observed-field listeners from the local field count
        // passed here.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.mapview = mapview;
    }


    /**
     * TripsBinding implements this by storing the model, marking its dirty bit and requesting a
     * rebind.
     */
    public abstract void setTripsVM(@Nullable TripsVM tripsVM);
}

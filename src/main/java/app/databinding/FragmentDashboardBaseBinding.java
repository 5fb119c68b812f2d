/*
 * Abstract base for the dashboard fragment binding. It holds the four statistic text views (active
 * alerts, available vehicles, idling time, vehicles on trips) and the bound DashboardVM in
 * mViewModel, and leaves setViewModel to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

abstract public class FragmentDashboardBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView activeAlertsText;
    @NonNull
    public final TextView availableVehiclesText;
    @NonNull
    public final TextView idlingTimeText;
    @NonNull
    public final TextView vehiclesOnTripsText;
    // variables
    @Bindable
    public com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM mViewModel;

    /**
     * Receives the layout's views in a fixed parameter order that the subclass must match argument
     * by argument. Of these, the four statistic text views are kept as fields here.
     */
    public FragmentDashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mikephil.charting.charts.LineChart chart
        , android.widget.ImageView imgAlert
        , android.widget.ImageView imgNext
        , android.widget.ImageView imgPrevious
        , android.widget.ImageView imgVehicle
        , android.view.View layoutMap
        , android.widget.LinearLayout linAlertDetails
        , android.widget.LinearLayout linAlerts
        , android.widget.LinearLayout linAvailableVehicle
        , android.widget.LinearLayout linChart
        , android.widget.LinearLayout linDashboardAlerts
        , android.widget.LinearLayout linFilters
        , android.widget.LinearLayout linIdlingTime
        , android.widget.LinearLayout linVehicles
        , android.widget.LinearLayout linVehiclesTitle
        , android.widget.LinearLayout list
        , android.view.View llProgressBar
        , com.privilor.fleetmanger.views.custom_controls.CircularProgressBar progress
        , androidx.constraintlayout.widget.ConstraintLayout progressLayout
        , android.widget.LinearLayout relTrips
        , androidx.recyclerview.widget.RecyclerView rvFilters
        , android.view.View separator
        , android.widget.TextView txtAlertHint
        , android.widget.TextView txtAlertTitle
        , TextView activeAlertsText
        , TextView availableVehiclesText
        , TextView idlingTimeText
        , TextView vehiclesOnTripsText
        , android.widget.TextView txtStatisticsAlertTitle
        , android.widget.TextView txtTotal
        , android.widget.TextView txtVehicleHint
        , android.widget.TextView txtVehicleTitle
) {
        // ViewDataBinding sizes its per-slot listener registrations from the observable slot count
        // passed here.
        super(_bindingComponent, _root, _localFieldCount);
        this.activeAlertsText = activeAlertsText;
        this.availableVehiclesText = availableVehiclesText;
        this.idlingTimeText = idlingTimeText;
        this.vehiclesOnTripsText = vehiclesOnTripsText;
    }
    /**
     * Implementations store the view model and schedule a rebind, so the statistic text views are
     * refreshed from it.
     */
    public abstract void setViewModel(@Nullable com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM ViewModel);

}

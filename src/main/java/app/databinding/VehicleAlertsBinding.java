/*
 * Abstract base for the vehicle alerts binding. It declares the @Bindable alertsVm and keeps the
 * title text view, which VehicleAlertsBindingImpl fills from the view model. The constructor takes
 * fourteen views in name order, then txtTitle, and stores only txtTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts.AlertsVM;

public abstract class VehicleAlertsBinding extends ViewDataBinding {
    @Bindable
    public AlertsVM alertsVm;

    @NonNull
    public final TextView txtTitle;

    public VehicleAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgFilter,ImageView imgVehicle,LinearLayout linFilters,View llProgressBar,SwipeRefreshLayout refresh
        ,RecyclerView rvAlerts,TextView txtBottomLeftAlert,TextView txtBottomRightAlert,TextView txtCenterLeftAlert
        ,TextView txtCenterRightAlert,TextView txtFilterName,TextView txtNoResults,TextView txtTopLeftAlert
        ,TextView txtTopRightAlert,TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
    }

    /**
     * VehicleAlertsBindingImpl stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setAlertsVm(@Nullable AlertsVM alertsVm);
}

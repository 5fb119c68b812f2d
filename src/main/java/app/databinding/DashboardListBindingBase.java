/*
 * Abstract data-binding base for the dashboard variant that adds a map area and a list container.
 * It takes every mapped view from the subclass but stores only the four text views that show
 * dashboard figures, plus the bindable view model used during rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM;
import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar;
import com.github.mikephil.charting.charts.LineChart;

public abstract class DashboardListBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView activeAlerts;

  @NonNull
  public final TextView availableVehicles;

  @NonNull
  public final TextView idlingTime;

  @NonNull
  public final TextView vehiclesOnTrips;

  /**
   * Set through setViewModel in the subclass and read at the start of each executeBindings pass.
   */
  @Bindable
  public DashboardVM mViewModel;

  /**
   * txtActiveAlerts, txtAvailableVehicles, txtIdlingTime and txtOnTrips are stored as
   * activeAlerts, availableVehicles, idlingTime and vehiclesOnTrips; layoutMap, list and the other
   * views are passed in but not kept.
   */
  public DashboardListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart, ImageView imgAlert, ImageView imgNext, ImageView imgPrevious,
      ImageView imgVehicle, View layoutMap, LinearLayout linAlertDetails, LinearLayout linAlerts,
      LinearLayout linAvailableVehicle, LinearLayout linChart, LinearLayout linDashboardAlerts,
      LinearLayout linFilters, LinearLayout linIdlingTime, LinearLayout linVehicles,
      LinearLayout linVehiclesTitle, LinearLayout list, View llProgressBar,
      CircularProgressBar progress, ConstraintLayout progressLayout, LinearLayout relTrips,
      RecyclerView rvFilters, View separator, TextView txtAlertHint, TextView txtAlertTitle,
      TextView txtActiveAlerts, TextView txtAvailableVehicles, TextView txtIdlingTime,
      TextView txtOnTrips, TextView txtTotal, TextView txtVehicleHint, TextView txtVehicleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeAlerts = txtActiveAlerts;
    this.availableVehicles = txtAvailableVehicles;
    this.idlingTime = txtIdlingTime;
    this.vehiclesOnTrips = txtOnTrips;
  }
}

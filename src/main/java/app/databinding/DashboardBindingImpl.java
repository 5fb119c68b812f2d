/*
 * Binds the dashboard's four summary text views to the view model's observable dashboard data.
 * Both setViewModel and a change to the observed field set a bit in mDirtyFlags and lead to a
 * rebind. executeBindings then takes and clears the bits, follows viewModel, dashboardData and its
 * value with null checks, re-registers the field listener and writes the four strings. The
 * constructor relies on the slot order of the mapBindings array to decide which view each base
 * parameter gets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilor.fleetmanger.R;

public class DashboardBindingImpl extends DashboardBindingBase {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.llProgressBar, 5);
    sViewsWithIds.put(R.id.progress_layout, 6);
    sViewsWithIds.put(R.id.progress, 7);
    sViewsWithIds.put(R.id.rel_trips, 8);
    sViewsWithIds.put(R.id.lin_available_vehicle, 9);
    sViewsWithIds.put(R.id.lin_dashboard_alerts, 10);
    sViewsWithIds.put(R.id.lin_idling_time, 11);
    sViewsWithIds.put(R.id.lin_filters, 12);
    sViewsWithIds.put(R.id.img_previous, 13);
    sViewsWithIds.put(R.id.rv_filters, 14);
    sViewsWithIds.put(R.id.img_next, 15);
    sViewsWithIds.put(R.id.separator, 16);
    sViewsWithIds.put(R.id.lin_chart, 17);
    sViewsWithIds.put(R.id.txt_total, 18);
    sViewsWithIds.put(R.id.chart, 19);
    sViewsWithIds.put(R.id.lin_vehicles, 20);
    sViewsWithIds.put(R.id.img_vehicle, 21);
    sViewsWithIds.put(R.id.lin_vehicles_title, 22);
    sViewsWithIds.put(R.id.txt_vehicle_title, 23);
    sViewsWithIds.put(R.id.txt_vehicle_hint, 24);
    sViewsWithIds.put(R.id.lin_alerts, 25);
    sViewsWithIds.put(R.id.img_alert, 26);
    sViewsWithIds.put(R.id.lin_alert_details, 27);
    sViewsWithIds.put(R.id.txt_alert_title, 28);
    sViewsWithIds.put(R.id.txt_alert_hint, 29);
  }
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  public DashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 30 slots covers indices 0 to 29.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }
  private DashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the dashboardData observable, registered as field 0 in executeBindings. The
    // text views for active alerts, available vehicles, idling time and vehicles on trips come
    // from slots 3, 2, 4 and 1.
    super(bindingComponent, root, 1
        , (com.github.mikephil.charting.charts.LineChart) bindings[19]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[22]
        , (android.view.View) bindings[5]
        , (com.privilor.fleetmanger.views.custom_controls.CircularProgressBar) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.view.View) bindings[16]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[23]
        );
    // Slot 0 is the root CoordinatorLayout, which only this subclass keeps.
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Once mapping is done, the tags on the root and on the four bound text views are cleared.
    this.coordinator.setTag(null);
    this.activeAlerts.setTag(null);
    this.availableVehicles.setTag(null);
    this.idlingTime.setTag(null);
    this.vehiclesOnTrips.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full rebind; the 0x7 mask in executeBindings includes it, so the first pass
        // reads everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 9 is the id of the view model variable
    if (9 == variableId) {
      // For id 9, a value that is not a DashboardVM fails this cast with ClassCastException; any
      // other id returns false.
      setViewModel((com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, sets bit 0x2, notifies property 9 and requests a rebind, so the next pass
   * rereads dashboardData from the new model. With null, that pass writes null to all four texts.
   */
  public void setViewModel(@Nullable com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only registered observable; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        androidx.databinding.ObservableField dashboardDataField = (androidx.databinding.ObservableField) object;
        return onChangeViewModelDashboardData(fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelDashboardData(int fieldId) {
    // ObservableField reports a value change with fieldId 0; returning true lets the base class
    // schedule a rebind. Example: dashboardData.set(d) arrives here, sets 0x1, and the next pass
    // sees 0x1 & 0x7 = 1.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits and triggers a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelDashboardDataVehiclesOnTrips = null;
    java.lang.String viewModelDashboardDataAvailableVehicles = null;
    java.lang.String viewModelDashboardDataIdlingTime = null;
    androidx.databinding.ObservableField<com.privilor.fleetmanger.models.main.dashboard.data.DashboardData> viewModelDashboardData = null;
    com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM viewModel = mViewModel;
    com.privilor.fleetmanger.models.main.dashboard.data.DashboardData viewModelDashboardDataGetValue = null;
    java.lang.String viewModelDashboardDataTotalActiveAlerts = null;

    // Every flag leads to the same full read, so any of the three bits recomputes all four
    // strings; for example, setViewModel leaves 0x2, and 0x2 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dashboardData
                    viewModelDashboardData = viewModel.getDashboardData();
                }
        // Runs even when the field is null, so the listener always follows the current observable:
        // a new view model moves the registration to its field, and null drops the old
        // registration.
        updateRegistration(0, viewModelDashboardData);


                if (viewModelDashboardData != null) {
                    // read viewModel.dashboardData.get()
                    viewModelDashboardDataGetValue = viewModelDashboardData.get();
                }


                // If the view model, its field or the field's value is null, all four strings stay
                // null and are written that way below.
                if (viewModelDashboardDataGetValue != null) {
                    // read viewModel.dashboardData.get().vehiclesOnTrips
                    viewModelDashboardDataVehiclesOnTrips = viewModelDashboardDataGetValue.getVehiclesOnTrips();
                    // read viewModel.dashboardData.get().availableVehicles
                    viewModelDashboardDataAvailableVehicles = viewModelDashboardDataGetValue.getAvailableVehicles();
                    // read viewModel.dashboardData.get().totalIdlingTime
                    viewModelDashboardDataIdlingTime = viewModelDashboardDataGetValue.getTotalIdlingTime();
                    // read viewModel.dashboardData.get().totalActiveAlerts
                    viewModelDashboardDataTotalActiveAlerts = viewModelDashboardDataGetValue.getTotalActiveAlerts();
                }
    }
    // Uses the same mask as the read step, so the texts are written on exactly the passes that
    // computed them.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeAlerts, viewModelDashboardDataTotalActiveAlerts);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableVehicles, viewModelDashboardDataAvailableVehicles);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idlingTime, viewModelDashboardDataIdlingTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehiclesOnTrips, viewModelDashboardDataVehiclesOnTrips);
    }
  }
  /* dirty flags
      0x1L: viewModel.dashboardData
      0x2L: viewModel
      0x4L: full rebind
  */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

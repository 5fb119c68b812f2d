/*
 * Binds the four summary text views of the map-and-list dashboard to the view model's observable
 * dashboard data. setViewModel sets dirty bit 0x2, and a change to the registered field sets 0x1;
 * either leads to executeBindings. That method takes and clears the bits, reads viewModel,
 * dashboardData and its value through null checks, re-registers the listener and writes the four
 * strings. Because of the mapBindings slot order, the root and the inner ConstraintLayout take
 * slots 0 and 1, ahead of the text views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilor.fleetmanger.R;

public class DashboardListBindingImpl extends DashboardListBindingBase {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 6 to 32 are found by id; slots 0 to 5 are not in this map and hold the
    // CoordinatorLayout root, the inner ConstraintLayout and the four bound text views.
    sViewsWithIds.put(R.id.layout_map, 6);
    sViewsWithIds.put(R.id.llProgressBar, 7);
    sViewsWithIds.put(R.id.progress_layout, 8);
    sViewsWithIds.put(R.id.progress, 9);
    sViewsWithIds.put(R.id.rel_trips, 10);
    sViewsWithIds.put(R.id.lin_available_vehicle, 11);
    sViewsWithIds.put(R.id.lin_dashboard_alerts, 12);
    sViewsWithIds.put(R.id.lin_idling_time, 13);
    sViewsWithIds.put(R.id.lin_filters, 14);
    sViewsWithIds.put(R.id.img_previous, 15);
    sViewsWithIds.put(R.id.rv_filters, 16);
    sViewsWithIds.put(R.id.img_next, 17);
    sViewsWithIds.put(R.id.separator, 18);
    sViewsWithIds.put(R.id.lin_chart, 19);
    sViewsWithIds.put(R.id.txt_total, 20);
    sViewsWithIds.put(R.id.chart, 21);
    sViewsWithIds.put(R.id.list, 22);
    sViewsWithIds.put(R.id.lin_vehicles, 23);
    sViewsWithIds.put(R.id.img_vehicle, 24);
    sViewsWithIds.put(R.id.lin_vehicles_title, 25);
    sViewsWithIds.put(R.id.txt_vehicle_title, 26);
    sViewsWithIds.put(R.id.txt_vehicle_hint, 27);
    sViewsWithIds.put(R.id.lin_alerts, 28);
    sViewsWithIds.put(R.id.img_alert, 29);
    sViewsWithIds.put(R.id.lin_alert_details, 30);
    sViewsWithIds.put(R.id.txt_alert_title, 31);
    sViewsWithIds.put(R.id.txt_alert_hint, 32);
  }
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  public DashboardListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 33 slots span indices 0 to 32.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
  }
  private DashboardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 1, for the dashboardData observable. The text views for active alerts,
    // available vehicles, idling time and vehicles on trips come from slots 4, 3, 5 and 2.
    super(bindingComponent, root, 1
        , (com.github.mikephil.charting.charts.LineChart) bindings[21]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[24]
        , (android.view.View) bindings[6]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[22]
        , (android.view.View) bindings[7]
        , (com.privilor.fleetmanger.views.custom_controls.CircularProgressBar) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.view.View) bindings[18]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[26]
        );
    // Slots 0 and 1 are kept only in this subclass, as coordinator and constraintRoot.
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.constraintRoot.setTag(null);
    // After mapping, the tags on all six bound views are cleared.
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
        // 0x4 is the full-rebind bit, inside the 0x7 mask, so the first pass after construction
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
      // For id 9, a value of the wrong type throws ClassCastException here; any other id returns
      // false.
      setViewModel((com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x2 and requests a rebind, so the next pass reads dashboardData from this model; null
   * leaves the four texts null on that pass.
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
    // Only local field 0, the registered dashboardData observable, can report a change.
    switch (localFieldId) {
      case 0 :
        androidx.databinding.ObservableField dashboardDataField = (androidx.databinding.ObservableField) object;
        return onChangeViewModelDashboardData(fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelDashboardData(int fieldId) {
    // A value set on the ObservableField arrives with fieldId 0, which marks 0x1; true makes the
    // base class schedule a rebind.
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
    // Taking and clearing the flags in one locked step means a change that lands mid-pass sets new
    // bits and is picked up by a later pass.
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

    // Any of the three bits triggers the same full read; for example, after a field change the
    // flags are 0x1, and 0x1 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dashboardData
                    viewModelDashboardData = viewModel.getDashboardData();
                }
        // Registration runs every pass, including with null, so the listener always tracks the
        // current view model's field and a replaced field stops reporting.
        updateRegistration(0, viewModelDashboardData);


                if (viewModelDashboardData != null) {
                    // read viewModel.dashboardData.get()
                    viewModelDashboardDataGetValue = viewModelDashboardData.get();
                }


                // A null at any step in viewModel, dashboardData or its value leaves all four
                // strings null.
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
    // Same mask as the read step, so the texts are written on exactly the passes that computed
    // them.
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

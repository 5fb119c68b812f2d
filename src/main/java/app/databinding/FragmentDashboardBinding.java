/*
 * Binds the dashboard fragment layout to a DashboardVM, filling four statistic text views from the
 * view model's observable dashboard data. setViewModel marks bit 0x2, and a change to the data
 * observable marks bit 0x1 through slot 0. executeBindings then re-registers slot 0 on the current
 * data observable and copies the vehicles-on-trips, available-vehicles, idling-time and
 * active-alert totals into the text views. The other views in the layout are located but get no
 * bound values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilor.fleetmanger.R;

public class FragmentDashboardBinding extends FragmentDashboardBaseBinding  {

    /**
     * Views with ids but no binding expressions, keyed by resource id to slots 6 to 33. Slots 0 to
     * 5 hold the tagged views: the root, the content layout and the four statistic text views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_map, 6);
        sViewsWithIds.put(R.id.llProgressBar, 7);
        sViewsWithIds.put(R.id.progress_layout, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.rel_trips, 10);
        sViewsWithIds.put(R.id.lin_available_vehicle, 11);
        sViewsWithIds.put(R.id.lin_dashboard_alerts, 12);
        sViewsWithIds.put(R.id.txt_statistics_alert_title, 13);
        sViewsWithIds.put(R.id.lin_idling_time, 14);
        sViewsWithIds.put(R.id.lin_filters, 15);
        sViewsWithIds.put(R.id.img_previous, 16);
        sViewsWithIds.put(R.id.rv_filters, 17);
        sViewsWithIds.put(R.id.img_next, 18);
        sViewsWithIds.put(R.id.separator, 19);
        sViewsWithIds.put(R.id.lin_chart, 20);
        sViewsWithIds.put(R.id.txt_total, 21);
        sViewsWithIds.put(R.id.chart, 22);
        sViewsWithIds.put(R.id.list, 23);
        sViewsWithIds.put(R.id.lin_vehicles, 24);
        sViewsWithIds.put(R.id.img_vehicle, 25);
        sViewsWithIds.put(R.id.lin_vehicles_title, 26);
        sViewsWithIds.put(R.id.txt_vehicle_title, 27);
        sViewsWithIds.put(R.id.txt_vehicle_hint, 28);
        sViewsWithIds.put(R.id.lin_alerts, 29);
        sViewsWithIds.put(R.id.img_alert, 30);
        sViewsWithIds.put(R.id.lin_alert_details, 31);
        sViewsWithIds.put(R.id.txt_alert_title, 32);
        sViewsWithIds.put(R.id.txt_alert_hint, 33);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * mapBindings fills 34 slots: the six tagged views by tag index and the rest from
     * sViewsWithIds.
     */
    public FragmentDashboardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }
    /**
     * Declares one observable slot, for the dashboard data, and passes the views in the base
     * constructor's order. The statistic text views come from slots 4 (active alerts), 3
     * (available vehicles), 5 (idling time) and 2 (vehicles on trips), so reordering either list
     * breaks the pairing.
     */
    private FragmentDashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.github.mikephil.charting.charts.LineChart) bindings[22]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[7]
            , (com.privilor.fleetmanger.views.custom_controls.CircularProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            );
        // Slots 0 and 1 are kept as fields only in this class. Each tagged view has its tag
        // cleared, since mapBindings used that tag to find it.
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.activeAlertsText.setTag(null);
        this.availableVehiclesText.setTag(null);
        this.idlingTimeText.setTag(null);
        this.vehiclesOnTripsText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x4 set. That bit is inside the 0x7 mask, so all four
        // texts are written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only variable id 9, the view model, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A new view model sets bit 0x2, so the next pass reads dashboardData from it and moves the
     * slot 0 listener off the old view model's observable.
     */
    @Override
    public void setViewModel(@Nullable com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Slot 0, for viewModel.dashboardData, is the only slot registered; changes on any other slot
     * are ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDashboardDataChanged(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks a change of the whole observable, such as a new DashboardData value being
     * set, and sets bit 0x1. Other field ids return false and cause no rebind.
     */
    public final boolean onDashboardDataChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so changes arriving during the pass schedule
     * another one. All three bits share the one 0x7 mask, so any change re-reads the whole chain.
     * For example, a new DashboardData set on the observable gives 0x1, which re-registers slot 0,
     * reads the new object and rewrites all four texts.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.dashboardData.get() != null
        boolean viewModelDashboardDataJavaLangObjectNull = false;
        // viewModel.dashboardData
        androidx.databinding.ObservableField<com.privilor.fleetmanger.models.main.dashboard.data.DashboardData> viewModelDashboardData = null;
        // viewModel.dashboardData.getVehiclesOnTrips()
        java.lang.String ViewModelDashboardDataVehiclesOnTrips = null;
        // viewModel.dashboardData.getTotalActiveAlerts()
        java.lang.String ViewModelDashboardDataTotalActiveAlerts = null;
        // viewModel.dashboardData.get()
        com.privilor.fleetmanger.models.main.dashboard.data.DashboardData viewModelDashboardDataJavaLangObject = null;
        // viewModel.dashboardData.getTotalIdlingTime()
        java.lang.String ViewModelDashboardDataTotalIdlingTime = null;
        // viewModel.dashboardData.getAvailableVehicles()
        java.lang.String ViewModelDashboardDataAvailableVehicles = null;
        // viewModel
        com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dashboardData
                    viewModelDashboardData = viewModel.getDashboardData();
                }
                // Re-registering on every pass keeps the listener on whichever observable the
                // current view model returns. A null view model passes null, which clears the
                // slot.
                updateRegistration(0, viewModelDashboardData);


                if (viewModelDashboardData != null) {
                    // read viewModel.dashboardData.get()
                    viewModelDashboardDataJavaLangObject = viewModelDashboardData.get();
                }


                // read viewModel.dashboardData.get() != null
                viewModelDashboardDataJavaLangObjectNull = (viewModelDashboardDataJavaLangObject) != (null);
            // When the view model, its observable or the data object is null, all four strings
            // stay null. The text views are then cleared rather than keeping the old numbers.
            if (viewModelDashboardDataJavaLangObjectNull) {


                // read viewModel.dashboardData.getVehiclesOnTrips()
                ViewModelDashboardDataVehiclesOnTrips = viewModelDashboardDataJavaLangObject.getVehiclesOnTrips();
                // read viewModel.dashboardData.getAvailableVehicles()
                ViewModelDashboardDataAvailableVehicles = viewModelDashboardDataJavaLangObject.getAvailableVehicles();
                // read viewModel.dashboardData.getTotalIdlingTime()
                ViewModelDashboardDataTotalIdlingTime = viewModelDashboardDataJavaLangObject.getTotalIdlingTime();
                // read viewModel.dashboardData.getTotalActiveAlerts()
                ViewModelDashboardDataTotalActiveAlerts = viewModelDashboardDataJavaLangObject.getTotalActiveAlerts();
            }
        }
        // The four strings are shown exactly as the data object returns them; this binding applies
        // no formatting.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeAlertsText, ViewModelDashboardDataTotalActiveAlerts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableVehiclesText, ViewModelDashboardDataAvailableVehicles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idlingTimeText, ViewModelDashboardDataTotalIdlingTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehiclesOnTripsText, ViewModelDashboardDataVehiclesOnTrips);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dashboardData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

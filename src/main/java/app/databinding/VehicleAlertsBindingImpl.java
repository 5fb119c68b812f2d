/*
 * Binds the vehicle alerts screen, whose only bound value is the title text read from the view
 * model's stVehicleTitle observable field. setAlertsVm sets bit 0x2, a change in the observed
 * field sets 0x1 through onFieldChange, and invalidateAll sets 0x4; any of them schedules
 * executeBindings. That pass reads the field and registers it in observer slot 0, so later changes
 * call back, then writes its value to txtTitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts.AlertsVM;

public class VehicleAlertsBindingImpl extends VehicleAlertsBinding  {

    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout root;


    static {
        // Ids fill slots 2 to 15. Slot 1 is the title, found by its binding tag, and slot 0 is the
        // root, so mapBindings is asked for sixteen.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.llProgressBar, 2);
        viewIds.put(R.id.img_vehicle, 3);
        viewIds.put(R.id.txt_top_left_alert, 4);
        viewIds.put(R.id.txt_center_left_alert, 5);
        viewIds.put(R.id.txt_bottom_left_alert, 6);
        viewIds.put(R.id.txt_top_right_alert, 7);
        viewIds.put(R.id.txt_center_right_alert, 8);
        viewIds.put(R.id.txt_bottom_right_alert, 9);
        viewIds.put(R.id.lin_filters, 10);
        viewIds.put(R.id.txt_filter_name, 11);
        viewIds.put(R.id.img_filter, 12);
        viewIds.put(R.id.refresh, 13);
        viewIds.put(R.id.rv_alerts, 14);
        viewIds.put(R.id.txt_no_results, 15);
    }

    public VehicleAlertsBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private VehicleAlertsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, used for the vehicle title field that executeBindings
        // registers.
        super(bindingComponent, root, 1
        ,         (ImageView) bindings[12],
        (ImageView) bindings[3],
        (LinearLayout) bindings[10],
        (View) bindings[2],
        (SwipeRefreshLayout) bindings[13],
        (RecyclerView) bindings[14],
        (TextView) bindings[6],
        (TextView) bindings[9],
        (TextView) bindings[5],
        (TextView) bindings[8],
        (TextView) bindings[11],
        (TextView) bindings[15],
        (TextView) bindings[4],
        (TextView) bindings[7]
        , (TextView) bindings[1]
        );
        this.root =  (ConstraintLayout) bindings[0];

        this.root.setTag(null);
        // The title's binding tag is cleared like the root's, since the title was found by tag.
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setAlertsVm((AlertsVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
     public void setAlertsVm(@Nullable AlertsVM alertsVm) {
        this.alertsVm = alertsVm;
        synchronized(this) {
            // Marks the model dirty even when it is the same instance. The next pass re-reads the
            // title field and moves the slot 0 registration to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the observed vehicle title
        if (localFieldId != 0) {
            return false;
        }
        ObservableField field = (ObservableField) object;
        return onChangeVehicleTitle(fieldId);
    }

    public final boolean onChangeVehicleTitle(int fieldId) {
        // ObservableField reports a set with field id 0, so any change sets bit 0x1. Returning
        // true makes the runtime request a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a title change during the pass sets
            // 0x1 again and schedules another pass rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String alertsVmStVehicleTitleGet = null;
        AlertsVM alertsVm = this.alertsVm;
        ObservableField<String> alertsVmStVehicleTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (alertsVm != null) {
                    // read alertsVm.stVehicleTitle
                    alertsVmStVehicleTitle = alertsVm.getStVehicleTitle();
                }
                // When the model or its field is missing, registering null drops the old listener,
                // so a previous model's title can no longer trigger passes.
                updateRegistration(0, alertsVmStVehicleTitle);


                if (alertsVmStVehicleTitle != null) {
                    // read alertsVm.stVehicleTitle.get()
                    alertsVmStVehicleTitleGet = alertsVmStVehicleTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a model whose title field holds Truck 7 shows Truck 7. A later set to Truck
            // 8 on that field runs onChangeVehicleTitle and a new pass, which shows Truck 8. With
            // no model the text is set to null.
            TextViewBindingAdapter.setText(this.txtTitle, alertsVmStVehicleTitleGet);
        }
    }
}

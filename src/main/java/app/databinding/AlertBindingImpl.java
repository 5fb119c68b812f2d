/*
 * Fills an alert row's views from an Alert. Setting the alert, or invalidating everything, sets a
 * bit in a shared dirty-flag word under the object lock and requests a rebind. executeBindings
 * later takes and clears that word in one locked step. It then reads the alert's formatted date,
 * rule name and closed state, and writes them to two text views and to the visibility of a third
 * view. All views are located once in the constructor, through their binding tags or through the
 * id table below.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.Alert;

public class AlertBindingImpl extends AlertBinding {

    /**
     * Maps layout ids to binding slots for views with no bound expression, so mapBindings puts the
     * image in slot 4 and the details layout in slot 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_alert, 4);
        sViewsWithIds.put(R.id.lin_details, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView3;

    public AlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the bound text views, and 4 and 5 are the views
        // found by id; no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private AlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields: the alert is read through getters, and nothing on it is
        // registered for change callbacks.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Binding tags are cleared once the views are captured; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.dateText.setTag(null);
        this.ruleNameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first executeBindings writes every
        // view even before an alert is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which is harmless because
                // 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any dirty bit is set; executeBindings resets the shared word to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so a caller setting variables by id can tell this layout
        // does not declare them.
        boolean variableSet = true;
        // 2 is the generated id of the alert variable
        if (2 == variableId) {
            setAlert((Alert) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the alert, marks bit 0x1, notifies listeners on property id 2 and schedules a rebind;
     * a null alert is accepted and empties the row on the next pass.
     */
    public void setAlert(@Nullable Alert Alert) {
        this.mAlert = Alert;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever dirties this binding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a setter running during the rebind
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String alertFormattedDate = null;
        String alertAlertRuleName = null;
        int alertIsClosedViewGONEViewVISIBLE = 0;
        Alert alert = mAlert;
        Boolean alertIsClosedBoxed = null;
        boolean alertIsClosed1 = false;

        // The 0x3 mask covers a new alert (0x1) and a full invalidation (0x2); with neither bit
        // set, no getter is called and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                if (alert != null) {
                    // read alert.formattedDate
                    alertFormattedDate = alert.getFormattedDate();
                    // read alert.alertRuleName
                    alertAlertRuleName = alert.getAlertRuleName();
                    // read alert.isClosed
                    alertIsClosedBoxed = alert.isClosed();
                }
                // Unboxing turns a null Boolean, from a null alert or a null isClosed, into false.
                alertIsClosed1 = ViewDataBinding.safeUnbox(alertIsClosedBoxed);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 record in the local copy which branch the closed state took.
                if(alertIsClosed1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read alert.isClosed ? View.VISIBLE : View.GONE
            alertIsClosedViewGONEViewVISIBLE = alertIsClosed1 ? View.VISIBLE : View.GONE;
        }
        // Example: an alert whose isClosed is true makes mboundView3 VISIBLE. A null alert, or
        // isClosed false, gives GONE, and a null alert also sets both texts to null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView3.setVisibility(alertIsClosedViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.dateText, alertFormattedDate);
            TextViewBindingAdapter.setText(this.ruleNameText, alertAlertRuleName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alert
        flag 1 (0x2L): null
        flag 2 (0x4L): alert.isClosed ? View.VISIBLE : View.GONE
        flag 3 (0x8L): alert.isClosed ? View.VISIBLE : View.GONE
    flag mapping end*/
}

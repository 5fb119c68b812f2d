/*
 * Binds one alert filter row: the filter's checked flag shows or hides imgAlert, and its alert
 * rule's name fills nameText. setFilter, also reached through setVariable, stores the filter,
 * marks bit 0x1 dirty and schedules a pass. executeBindings then snapshots the bits and writes
 * both views. invalidateAll sets bit 0x2, so a pass with either bit set redraws the row.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertFilter;
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertRule;

public class AlertFilterItemBindingImpl extends AlertFilterBinding  {

    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final ImageView imgAlert;


    static {
        // Only the layout and the image found by id are listed, at slots 3 and 4. Slots 1 and 2
        // hold views found by their binding tags and slot 0 is the root, giving five slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.lin, 3);
        viewIds.put(R.id.img_alert, 4);
    }

    public AlertFilterItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private AlertFilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        ,         (ImageView) bindings[4],
        (LinearLayout) bindings[3],
        (TextView) bindings[1]
        );
        this.constraintRoot =  (ConstraintLayout) bindings[0];

        this.constraintRoot.setTag(null);
        // imgAlert is the tagged view in slot 2, the one executeBindings shows or hides, not the
        // id-mapped image at slot 4 passed to the base.
        this.imgAlert =  (ImageView) bindings[2];

        this.imgAlert.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        if (3 == variableId) {
            setFilter((AlertFilter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

     /**
      * Setting the same filter again still marks it dirty and rebinds. Later changes inside the
      * filter are not observed, because nothing is registered and onFieldChange returns false. A
      * caller must set the filter again or call invalidateAll to refresh the row.
      */
     public void setFilter(@Nullable AlertFilter filter) {
        this.filter = filter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int filterCheckedViewVISIBLEViewGONE = 0;
        String filterAlertAlertRuleName = null;
        AlertFilter filter = this.filter;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean filterChecked = false;
            AlertRule filterAlert = null;

                // A null filter leaves checked false and the alert null, so the icon is hidden and
                // the name text is set to null.
                if (filter != null) {
                    // read filter.checked
                    filterChecked = filter.getChecked();
                    // read filter.alert
                    filterAlert = filter.getAlert();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(filterChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read VISIBLE : GONE
                filterCheckedViewVISIBLEViewGONE = ((filterChecked) ? (View.VISIBLE) : (View.GONE));
                // A filter with no alert leaves the name null, while the icon still follows
                // checked.
                if (filterAlert != null) {
                    // read filter.alert.alertRuleName
                    filterAlertAlertRuleName = filterAlert.getAlertRuleName();
                }
        }
        // Example: a checked filter whose rule is named Speeding makes the icon VISIBLE and the
        // text Speeding. With checked false the icon is GONE and gives up its layout space.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imgAlert.setVisibility(filterCheckedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.nameText, filterAlertAlertRuleName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

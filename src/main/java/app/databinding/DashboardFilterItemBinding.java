/*
 * Binds one dashboard filter entry to a single text view. setDashboardFilter stores the filter and
 * requests a rebind, and executeBindings shows the filter's name, coloured black when selected and
 * with the colorTextData colour otherwise. Nothing inside the filter is observed, so a later
 * change to its name or selected state reaches the view only when the filter is set again or
 * invalidateAll runs.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilor.fleetmanger.R;

public class DashboardFilterItemBinding extends app.databinding.DashboardFilterBinding  {

    /**
     * The layout has one tagged view and no id-only views, so the bindings array has a single
     * slot, which holds the text view.
     */
    public DashboardFilterItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DashboardFilterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]);
        this.filterText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Only variable id 8 is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setDashboardFilter((com.privilor.fleetmanger.models.main.dashboard.DashboardFilter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDashboardFilter(@Nullable com.privilor.fleetmanger.models.main.dashboard.DashboardFilter DashboardFilter) {
        this.mDashboardFilter = DashboardFilter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Always false: no observable is registered, so no slot can report a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // dashboardFilter.name
        java.lang.String dashboardFilterName = null;
        // dashboardFilter
        com.privilor.fleetmanger.models.main.dashboard.DashboardFilter dashboardFilter = mDashboardFilter;
        // dashboardFilter.selected
        boolean dashboardFilterSelected = false;
        // dashboardFilter.selected ? @color/colorBlack : @color/colorTextData
        int dashboardFilterSelectedFilterTextColor = 0;

        // Either bit 0x1 (filter set) or bit 0x2 (full rebind) leads here. A null filter leaves
        // the name null and selected false, so the text is cleared and takes the colorTextData
        // colour.
        if ((dirtyFlags & 0x3L) != 0) {

                if (dashboardFilter != null) {
                    // read dashboardFilter.selected
                    dashboardFilterSelected = dashboardFilter.isSelected();


                    // read dashboardFilter.name
                    dashboardFilterName = dashboardFilter.getName();
                }
            // Bits 0x8 and 0x4 record which colour branch was taken, in the local copy of the
            // flags only.
            if((dirtyFlags & 0x3L) != 0) {
                if(dashboardFilterSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read dashboardFilter.selected ? @color/colorBlack : @color/colorTextData
                dashboardFilterSelectedFilterTextColor = getColorFromResource(filterText, dashboardFilterSelected ? R.color.colorBlack : R.color.colorTextData);
        }
        // Text and colour are set in the same step, so the colour resolved above against
        // filterText matches the state of the name being shown.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterText, dashboardFilterName);
            this.filterText.setTextColor(dashboardFilterSelectedFilterTextColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboardFilter
        flag 1 (0x2L): null
        flag 2 (0x4L): dashboardFilter.selected ? @color/colorBlack : @color/colorTextData (false)
        flag 3 (0x8L): dashboardFilter.selected ? @color/colorBlack : @color/colorTextData (true)
    flag mapping end*/
}

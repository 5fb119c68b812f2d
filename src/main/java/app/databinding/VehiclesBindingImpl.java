/*
 * Binds the vehicles screen to a VehiclesVM whose observable filterClicked flag drives two views:
 * the filter icon's drawable and the bottom sheet's visibility. A new model, a change of
 * filterClicked, or invalidateAll each mark a bit in the shared dirty word and lead to a rebind.
 * executeBindings takes and clears that word under the lock and moves the listener to the current
 * model's filterClicked field. It then reads the field's value and updates both views. The other
 * views are only located, not bound.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.vehicles.VehiclesVM;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class VehiclesBindingImpl extends VehiclesBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen views without bound expressions are placed by id into slots 3 to 17. Slots 1 and
        // 2 are the bound filter icon and bottom sheet, found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llProgressBar, 3);
        sViewsWithIds.put(R.id.lin_search, 4);
        sViewsWithIds.put(R.id.inputLayoutEmail, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);
        sViewsWithIds.put(R.id.chipGroup, 7);
        sViewsWithIds.put(R.id.chip_all, 8);
        sViewsWithIds.put(R.id.chip_on_trips, 9);
        sViewsWithIds.put(R.id.chip_active_alerts, 10);
        sViewsWithIds.put(R.id.chip_available_vehicle, 11);
        sViewsWithIds.put(R.id.chip_idling_mode, 12);
        sViewsWithIds.put(R.id.chip_vehicles_with_streaming, 13);
        sViewsWithIds.put(R.id.chip_on_vehicles, 14);
        sViewsWithIds.put(R.id.chip_off_vehicles, 15);
        sViewsWithIds.put(R.id.rv_vehicles, 16);
        sViewsWithIds.put(R.id.txt_no_results, 17);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public VehiclesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots in total: the root plus seventeen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private VehiclesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed filterClicked field.
        super(bindingComponent, root, 1
            , (Chip) bindings[10]
            , (Chip) bindings[8]
            , (Chip) bindings[11]
            , (ChipGroup) bindings[7]
            , (Chip) bindings[12]
            , (Chip) bindings[15]
            , (Chip) bindings[9]
            , (Chip) bindings[14]
            , (Chip) bindings[13]
            , (TextInputEditText) bindings[6]
            , (ImageView) bindings[1]
            , (TextInputLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (View) bindings[3]
            , (RecyclerView) bindings[16]
            , (TextView) bindings[17]
            );
        // Tags are cleared on the two bound views and on the root after capture; setRootTag then
        // attaches this binding to the root view.
        this.filterIcon.setTag(null);
        this.bottomSheet.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x4. The first pass runs even with no model set,
        // which hides the sheet and shows the unselected icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set in the shared word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the generated id of the view model variable
        if (22 == variableId) {
            setViewModel((VehiclesVM) variable);
        }
        else {
            // Any id other than 22 is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VehiclesVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next rebind fetch filterClicked from the new model and move the
            // listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the filterClicked field registered during executeBindings.
            case 0 :
                ObservableField viewModelFilterClicked = (ObservableField) object;
                return onChangeViewModelFilterClicked(fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 sets bit 0x1 and returns true, which makes the base class schedule
     * a rebind; other field ids are ignored.
     */
    public final boolean onChangeViewModelFilterClicked(int fieldId) {
        // field id 0 stands for a change of all properties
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means a change arriving mid-pass sets a
            // fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        Boolean viewModelFilterClickedGet = null;
        Drawable filterIconDrawable = null;
        int bottomSheetVisibility = 0;
        VehiclesVM viewModel = mViewModel;
        ObservableField<Boolean> viewModelFilterClicked = null;
        boolean viewModelFilterClicked1 = false;

        // 0x7 covers a filterClicked change (0x1), a new model (0x2) and full invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.filterClicked
                viewModelFilterClicked = viewModel.getFilterClicked();
            }
            // Runs even with null, which removes the listener from a previous model's field; a
            // non-null field gets a listener, so its changes reach onFieldChange.
            updateRegistration(0, viewModelFilterClicked);


            if (viewModelFilterClicked != null) {
                // read viewModel.filterClicked.get()
                viewModelFilterClickedGet = viewModelFilterClicked.get();
            }


            // A null model, a null field or a null value all unbox to false.
            viewModelFilterClicked1 = ViewDataBinding.safeUnbox(viewModelFilterClickedGet);
            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x40 (true) or 0x8 and 0x20 (false) are set only in the local
                // copy, to record the branch taken.
                if(viewModelFilterClicked1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // read viewModel.filterClicked.get() ? View.VISIBLE : View.GONE
            bottomSheetVisibility = viewModelFilterClicked1 ? View.VISIBLE : View.GONE;
            // read viewModel.filterClicked.get() ? @drawable/ic_filter_selected : @drawable/ic_ifilter
            filterIconDrawable = ViewDataBinding.getDrawableFromResource(filterIcon, viewModelFilterClicked1 ? R.drawable.ic_filter_selected : R.drawable.ic_ifilter);
        }
        // Example: filterClicked set to true shows the bottom sheet and the selected filter
        // drawable. Setting it back to false hides the sheet with GONE and restores ic_ifilter.
        if ((dirtyFlags & 0x7L) != 0) {

            // The drawable was resolved through the filter icon view, so it comes from that view's
            // resources.
            ImageViewBindingAdapter.setImageDrawable(this.filterIcon, filterIconDrawable);
            this.bottomSheet.setVisibility(bottomSheetVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.filterClicked
        0x2L: viewModel
        0x4L: all
        0x8L, 0x20L: viewModel.filterClicked.get() is false
        0x10L, 0x40L: viewModel.filterClicked.get() is true
    */
}

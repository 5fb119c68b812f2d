/*
 * Binds the navigation menu, which includes the header layout and a menu list. The view model
 * arrives from the main screen binding or through variable id 12. It is stored and marks a dirty
 * bit, but no view reads it. Each rebind checks that the header binding exists and then runs the
 * header's pending bindings. Invalidation, pending checks and the lifecycle owner are forwarded to
 * the header binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel;

public class NavMenuBindingImpl extends NavMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root in 0, the included header binding in 1 (placed inside the root),
        // and the menu list found by id in 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_nav_header"},
            new int[] {1},
            new int[] {R.layout.layout_nav_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_menu, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @Nullable
    public final NavHeaderBinding mboundView01;

    public NavMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        // The header binding is taken from the include slot and registered as contained, making
        // this binding its parent.
        this.mboundView01 = (NavHeaderBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x2 set; invalidateAll has also invalidated the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full refresh reaches both bindings.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The menu stays pending while the header has unbound changes.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the generated id of the view model variable
        if (12 == variableId) {
            setViewModel((MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies within the 0x3 mask checked in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the header observes under the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, so field changes never dirty this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the header binding takes no view model, only its presence is checked
        if ((dirtyFlags & 0x3L) != 0 && (NavHeaderBindingImpl) mboundView01 == null) {
            // Reached only when bit 0x1 or 0x2 is set and the header slot holds null.
            throw new NullPointerException();
        }
        // Runs on every pass, whichever bits were set, so header changes are bound along with the
        // menu.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the main screen, whose only data work is passing the view model down to the included
 * navigation menu. Setting the model or invalidating everything marks a dirty bit. executeBindings
 * then pushes the model into the menu binding and runs the menu's own pending bindings.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to the menu, so the two
 * bindings refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // One include: the drawer layout sits inside the root view (slot 0), and its binding goes
        // into slot 1 of two slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"layout_drawer"},
            new int[] {1},
            new int[] {R.layout.layout_drawer});
        sViewsWithIds = null;
    }

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, used for the included menu binding as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (DrawerLayout) bindings[0]
            , (NavMenuBinding) bindings[1]
            );
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the menu as well makes its next pass rebuild all of its own views.
        menuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the menu has unbound changes, even when this
        // binding's own flags are clear.
        if (menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the generated id of the view model variable
        if (23 == variableId) {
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
            // Bit 0x2 passes the 0x6 mask, so the next rebind hands the new model to the menu.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps the menu's lifecycle-aware bindings tied to the same owner as
        // the screen.
        menuBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                NavMenuBinding changedMenuBinding = (NavMenuBinding) object;
                return onChangeMenuBinding(fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change of the menu binding. That bit lies outside the
     * 0x6 mask, so it does not resend the model.
     */
    public final boolean onChangeMenuBinding(int fieldId) {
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
            mDirtyFlags = 0;
        }
        MainActivityViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 is nonzero, so the menu
        // receives the model. With only 0x1 set, the model is not resent.
        if ((dirtyFlags & 0x6L) != 0) {

            this.menuBinding.setViewModel(viewModel);
        }
        // Runs outside the mask check, so the menu's pending changes are bound on every pass of
        // this binding.
        executeBindingsOn(menuBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuBinding
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

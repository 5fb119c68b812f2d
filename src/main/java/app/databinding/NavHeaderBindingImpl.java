/*
 * Concrete header binding with no bound expressions. It finds the root, image and spinner, and
 * accepts a view model by id without keeping it. Its rebind only clears the dirty flags.
 * NavMenuBindingImpl holds it as its included header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel;

public class NavHeaderBindingImpl extends NavHeaderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The image and spinner are found by id and placed in slots 1 and 2; slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_tenant, 1);
        sViewsWithIds.put(R.id.spinner_tenant, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public NavHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private NavHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (AppCompatSpinner) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the binding reports pending until its first executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the generated id of the view model variable; the header binds nothing to it
        if (12 == variableId) {
            // Returns true for id 12 although the value is discarded; a non-null value of another
            // type throws ClassCastException at this cast.
            MainActivityViewModel viewModel = (MainActivityViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only invalidateAll marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // No view depends on data; clearing the flags alone ends the pending state that the menu
        // checks through hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

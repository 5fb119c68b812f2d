/*
 * Binds a separator layout made of a single root view with no child lookups, so mapBindings gets
 * no id table and a one-slot array. The separator variable is checked by id and type only, and
 * rebinding only clears the dirty bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.privilor.fleetmanger.models.main.drawer.Seperator;

public class SeparatorBindingImpl extends EmptyLayoutBinding  {

    public long dirtyFlags = -1L;
    @NonNull
    public final View root;


    public SeparatorBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        // With a null id map only tagged views are collected, which here is just the root in slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // Builds the binding from the views mapped once out of the layout
    private SeparatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.root =  (View) bindings[0];

        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole binding stale; the first pass resets the bits to 0.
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
        // Id 16 returns true for any Seperator or null. Any other id returns false, and a wrong
        // type throws ClassCastException.
        if (16 == variableId) {
        	Seperator separator = (Seperator) variable;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

/*
 * Binds the alert list item layout. Its row layout, two images and two text views are found by id
 * and passed to the AlertItemBinding base, while the ConstraintLayout root is kept here. Nothing
 * is bound to an expression: setVariable only checks the id and type, and executeBindings only
 * clears the dirty bits.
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

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.Alert;

public class AlertItemBindingImpl extends AlertItemBinding  {

    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout root;


    static {
        // The five ids fill slots 1 to 5 as listed. Slot 0 is the tagged root, so mapBindings is
        // asked for six slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.lin, 1);
        viewIds.put(R.id.img_alert, 2);
        viewIds.put(R.id.txt_name, 3);
        viewIds.put(R.id.txt_count, 4);
        viewIds.put(R.id.img_arrow, 5);
    }

    public AlertItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private AlertItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        ,         (ImageView) bindings[2],
        (ImageView) bindings[5],
        (LinearLayout) bindings[1],
        (TextView) bindings[4],
        (TextView) bindings[3]
        );
        this.root =  (ConstraintLayout) bindings[0];

        this.root.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so hasPendingBindings reports true until the first pass clears it.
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
        // Passing an object of another class under id 2 throws ClassCastException; null passes,
        // and any other id returns false.
        if (2 == variableId) {
        	Alert alert = (Alert) variable;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clears under the same lock that hasPendingBindings reads under, so the two see a
        // consistent value across threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

/*
 * Binds the alerts sheet layout. mapBindings finds the progress view, refresh layout, list and
 * no-results text by id and the base receives them, while this class keeps the ConstraintLayout
 * root. No expressions are bound, so setVariable only checks the id and type, and each pass just
 * clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.alerts_sheet.AlertsSheetVM;

public class AlertsSheetBindingImpl extends AlertsSheetBinding  {

    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout root;


    static {
        // Slots 1 to 4 hold the id-mapped views and slot 0 the root, so the array has five slots.
        // llProgressBar is cast only to View, so any widget class fits it.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.llProgressBar, 1);
        viewIds.put(R.id.refresh, 2);
        viewIds.put(R.id.rv_alerts_sheet, 3);
        viewIds.put(R.id.txt_no_results, 4);
    }

    public AlertsSheetBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private AlertsSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        ,         (View) bindings[1],
        (SwipeRefreshLayout) bindings[2],
        (RecyclerView) bindings[3],
        (TextView) bindings[4]
        );
        this.root =  (ConstraintLayout) bindings[0];

        // Clears the tag the root was matched by; setRootTag then attaches this binding so it can
        // be looked up from the view.
        this.root.setTag(null);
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
        // Id 5 is the only accepted variable. Null passes, and an object of another class throws
        // ClassCastException.
        if (5 == variableId) {
        	AlertsSheetVM alertsSheetVm = (AlertsSheetVM) variable;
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

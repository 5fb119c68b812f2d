/*
 * Binds the about screen layout. Its RelativeLayout root sits at index 0, and the logo,
 * version-number and check-updates views are found by id and handed to the ListItemBinding base.
 * No expression writes to any view, so each rebind only clears the dirty bits. setVariable accepts
 * the about view model id but changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.main.menu.about.AboutVM;

public class AboutBindingImpl extends ListItemBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the tagged
     * root, so the three ids fill slots 1 to 3 of a four-slot array.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout root;


    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.img_logo, 1);
        viewIds.put(R.id.txt_version_number, 2);
        viewIds.put(R.id.txt_check_updates, 3);
    }

    public AboutBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        ,         (ImageView) bindings[1],
        (TextView) bindings[3],
        (TextView) bindings[2]
        );
        this.root =  (RelativeLayout) bindings[0];

        // Clears the binding tag that mapBindings used to find the root, before setRootTag
        // attaches this binding to the view.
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
        if (1 == variableId) {
        	AboutVM aboutVM = (AboutVM) variable;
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

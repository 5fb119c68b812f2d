/*
 * Binds one TextView to the title of a TitleItem. setTitleItem, directly or through setVariable,
 * stores the item, sets bit 0x1 in dirtyFlags and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings later takes and clears the flags under the lock. When either bit is set, it
 * reads getTitle and writes the text, or null when there is no item, to the view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.models.main.drawer.TitleItem;

public class DrawerTitleBindingImpl extends TitleItemBindingBase {

    /**
     * Pending-change bits: 0x1 means a new title item and 0x2 means a full refresh. Setters and
     * executeBindings both touch this field, so every access goes through synchronized(this).
     */
    public long dirtyFlags = -1;
    @NonNull
    public final TextView titleView;

    public DrawerTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds a single bound view, so mapBindings is asked for one slot, and index 0
        // is the title TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1
                , null, null));
    }
    private DrawerTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes the text even before any item is set.
        invalidateAll();
    }

    public void setTitleItem(@Nullable TitleItem titleItem) {
        this.titleItem = titleItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setTitleItem((TitleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleItemGetTitle = null;
        TitleItem titleItem = this.titleItem;

        // Mask 0x3 covers both the item bit and the refresh bit. For example, the flags are 0x2
        // right after construction, and the title is still read.
        if ((dirtyFlags & 0x3L) != 0) {

            if (titleItem != null) {
                // read titleItem.getTitle()
                titleItemGetTitle = titleItem.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleItemGetTitle);
        }
    }
}

/*
 * Binds one drawer entry model to an icon and a name text view. setDrawerItem stores the item in
 * mItem, marks bit 0x1 and requests a rebind; executeBindings then pushes the item's image
 * resource and name to the views. The item is not observed, so later edits to it show only after
 * setting it again or calling invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawerItemBinding extends DrawerItemBaseBinding  {

    /**
     * Three tagged views fill slots 0 to 2. There are no id-only views, so the id map is null.
     */
    public DrawerItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    /**
     * Declares 0 observable slots, since nothing inside the item is watched.
     */
    private DrawerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.itemIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.itemName.setTag(null);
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
     * Only variable id 10 is accepted, and it is stored through setDrawerItem into mItem; any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setDrawerItem((com.privilor.fleetmanger.models.main.drawer.DrawerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDrawerItem(@Nullable com.privilor.fleetmanger.models.main.drawer.DrawerItem DrawerItem) {
        this.mItem = DrawerItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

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
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.privilor.fleetmanger.models.main.drawer.DrawerItem item = mItem;
        // item.imgRes
        java.lang.Integer itemImgRes = null;
        // item.itemName
        java.lang.String itemItemName = null;

        // Bit 0x1 or the full-rebind bit 0x2 leads here. With a null item, both the image resource
        // and the name stay null. Both nulls are still passed on, which clears the name text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null
                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                // read item.imgRes
                itemImgRes = item.getImgRes();
                // read item.itemName
                itemItemName = item.getItemName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.privilor.fleetmanger.utils.app.DataBindingUtilsKt.setImageViewResource(this.itemIcon, itemImgRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemItemName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

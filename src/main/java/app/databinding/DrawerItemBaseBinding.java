/*
 * Abstract base for a drawer entry binding. It holds the entry's icon, layout and name text view
 * as final fields, plus the bound mItem, which subclasses fill and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

abstract public class DrawerItemBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView itemName;
    // variables
    @Bindable
    public com.privilor.fleetmanger.models.main.drawer.DrawerItem mItem;

    /**
     * Passes the observable slot count to ViewDataBinding and keeps the three given views.
     */
    public DrawerItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView itemIcon
        , android.widget.LinearLayout itemLayout
        , android.widget.TextView itemName
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemIcon = itemIcon;
        this.itemLayout = itemLayout;
        this.itemName = itemName;
    }

}

/*
 * Abstract binding for a list row with an icon and primary and secondary texts; none of the three
 * views is kept as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

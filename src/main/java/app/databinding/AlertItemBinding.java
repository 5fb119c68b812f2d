/*
 * Abstract base for the alert list item binding. Its constructor takes the item's views in name
 * order and forwards only the component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AlertItemBinding extends ViewDataBinding {
    public AlertItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgAlert,ImageView imgArrow,LinearLayout lin,TextView txtCount,TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

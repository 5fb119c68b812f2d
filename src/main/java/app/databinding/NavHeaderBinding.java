/*
 * Abstract binding for the navigation header, which has a tenant image and a tenant spinner;
 * neither view is stored as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class NavHeaderBinding extends ViewDataBinding {
    public NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgTenant, AppCompatSpinner spinnerTenant) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

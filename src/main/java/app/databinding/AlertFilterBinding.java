/*
 * Abstract binding for an alert-filter row that keeps only the name text view and a bindable
 * AlertFilter field. The icon and layout passed to the constructor are not stored, and no setter
 * for the filter is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertFilter;

public abstract class AlertFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;

    @Bindable
    public AlertFilter filter;

    public AlertFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, LinearLayout lin, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

}

/*
 * Abstract binding for one alert row. It exposes the date and rule-name text views and a bindable
 * Alert that the concrete subclass writes into them. The image and details views reach the
 * constructor but are not kept as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.details.alerts.Alert;

public abstract class AlertBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView ruleNameText;

    /**
     * Read on each rebind; a null alert leaves both texts empty.
     */
    @Bindable
    public Alert mAlert;

    public AlertBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgAlert, LinearLayout linDetails, TextView dateText, TextView ruleNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.ruleNameText = ruleNameText;
    }

}

package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle;

/**
 * Base for the vehicle info binding; of the views passed in, only the icon, name and status are
 * kept.
 */
public abstract class VehicleInfoBinding extends ViewDataBinding {
    @Bindable
    public Vehicle vehicle;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;


    public VehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView icon, ImageView iconView, LinearLayout vehicleLayout, TextView nameText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        // iconView is set from the icon parameter; the iconView and vehicleLayout parameters are
        // not stored.
        this.iconView = icon;
        this.nameText = nameText;
        this.statusText = statusText;
    }
}

/*
 * Abstract binding base for a vehicle info view. It exposes a public bindable Vehicle field and
 * final references to an icon view and to name and status texts, and it passes the binding
 * component, root and local field count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle;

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
                                 ImageView imgStreaming, ImageView imgVehicle, LinearLayout linDetails, TextView nameText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        // iconView is set from the imgStreaming parameter; the imgVehicle and linDetails parameters
        // are not stored.
        this.iconView = imgStreaming;
        this.nameText = nameText;
        this.statusText = statusText;
    }
}

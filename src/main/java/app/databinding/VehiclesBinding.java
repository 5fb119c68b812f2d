/*
 * Abstract binding for the vehicles screen. It receives the search field, status chips, list,
 * progress and no-results views. It keeps only the filter icon and the bottom-sheet layout as
 * fields, plus a bindable VehiclesVM. The concrete subclass updates those two views when the view
 * model's filter state changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.viewmodels.main.vehicles.VehiclesVM;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class VehiclesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView filterIcon;

    @NonNull
    public final LinearLayout bottomSheet;

    @Bindable
    public VehiclesVM mViewModel;

    /**
     * The argument order must match the slot order used by the subclass; passing two views of the
     * same type in swapped order still compiles but wires the wrong view.
     */
    public VehiclesBinding(Object _bindingComponent, View _root, int _localFieldCount, Chip chipActiveAlerts, Chip chipAll, Chip chipAvailableVehicle, ChipGroup chipGroup, Chip chipIdlingMode, Chip chipOffVehicles, Chip chipOnTrips, Chip chipOnVehicles, Chip chipVehiclesWithStreaming, TextInputEditText edtSearch, ImageView filterIcon, TextInputLayout inputLayoutEmail, LinearLayout llBottomSheet, LinearLayout linSearch, View llProgressBar, RecyclerView rvVehicles, TextView txtNoResults) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        // The bottomSheet field is filled from the bottom-sheet layout, not from the search row
        // argument.
        this.bottomSheet = llBottomSheet;
    }

    public abstract void setViewModel(@Nullable VehiclesVM ViewModel);

}

/*
 * Binds a Vehicle to a list row. Setting the vehicle, or a change in its observable geocoder
 * string, sets bits in dirtyFlags and requests a rebind. executeBindings later takes those bits,
 * reads the vehicle and updates the icon visibility, status bar background, name text and status
 * text. Bit 0x1 marks a geocoder change, 0x2 a new vehicle and 0x4 a full invalidation. After
 * construction, every read and write of dirtyFlags happens inside synchronized(this), so setters
 * and the binding pass share it under one lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle;

public class VehicleItemBinding extends VehicleInfoBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.img_vehicle, 5);
        VIEW_IDS.put(R.id.lin_details, 6);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final View statusBar;

    public long dirtyFlags = -1;

    public VehicleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns seven views in fixed slots; the private
        // constructor below casts them by slot number, so the slot layout in both places must
        // agree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private VehicleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[2]
                , (TextView) bindings[3]);
        // Clears the tags that mapBindings used to find each view.
        this.iconView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.statusBar = (View) bindings[1];
        this.statusBar.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Forces a first pass that fills every view, since flag 0x4 lies inside both masks checked
        // in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the binding id of the vehicle variable
        if (21 == variableId) {
            setVehicle((Vehicle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVehicle(@Nullable Vehicle Vehicle) {
        this.vehicle = Vehicle;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableField<String> vehicleGeoCoder = (ObservableField<String>) object;
                // Slot 0 is the only registration made in executeBindings, so changes reported for
                // any other slot are ignored.
                return onChangeVehicleGeoCoder(fieldId);
        }
        return false;
    }

    public final boolean onChangeVehicleGeoCoder(int fieldId) {
        // Only field id 0, a change of the whole value, marks the status text dirty; returning
        // true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change that arrives while views
            // are being set raises new bits and triggers a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable vehicleEngineStateDrawable = null;
        int iconViewVisibility = 0;
        Vehicle vehicle = this.vehicle;
        ObservableField<String> vehicleGeoCoder = null;
        java.lang.Boolean vehicleCanStream = null;
        java.lang.String vehicleGeoCoderGet = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxVehicleCanStream = false;
        java.lang.String vehicleName = null;

        // Example: after only setVehicle the flags are 0x2, so both blocks run and all four views
        // update; after only a geocoder change they are 0x1, so the name, drawable and canStream
        // are not read and only the status text changes.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null vehicle nothing is read, so the drawable and name stay null, and
                // safeUnbox turns the null canStream into false, which makes the icon INVISIBLE
                // but keeps its space.
                if (vehicle != null) {
                    // read vehicle.vehicleEngineState(root.context)
                    vehicleEngineStateDrawable = vehicle.getVehicleEngineState(getRoot().getContext());
                    // read vehicle.canStream
                    vehicleCanStream = vehicle.getCanStream();
                    // read vehicle.name
                    vehicleName = vehicle.getName();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vehicle.canStream)
                androidxDatabindingViewDataBindingSafeUnboxVehicleCanStream = androidx.databinding.ViewDataBinding.safeUnbox(vehicleCanStream);
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVehicleCanStream) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vehicle.canStream) ? View.VISIBLE : View.INVISIBLE
                iconViewVisibility = androidxDatabindingViewDataBindingSafeUnboxVehicleCanStream ? View.VISIBLE : View.INVISIBLE;
            }

                if (vehicle != null) {
                    // read vehicle.geoCoderString
                    vehicleGeoCoder = vehicle.getGeoCoderString();
                }
                // Registering slot 0 watches the current vehicle's geocoder field in place of the
                // previous one, or drops the watch when it is null, so later set calls reach
                // onFieldChange.
                updateRegistration(0, vehicleGeoCoder);

                if (vehicleGeoCoder != null) {
                    // read vehicle.geoCoderString.get()
                    vehicleGeoCoderGet = vehicleGeoCoder.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconView.setVisibility(iconViewVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, vehicleEngineStateDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, vehicleName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, vehicleGeoCoderGet);
        }
    }
}

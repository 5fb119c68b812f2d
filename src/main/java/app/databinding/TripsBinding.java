/*
 * Binds a TripsVM to a trips summary screen: distance, drive time, their units, an alert total,
 * speed and moving texts, and a live indicator. The binding listens on four ObservableFields of
 * the model, with local ids 0 to 3 for trip data, speed, live and moving, and each change callback
 * sets its own dirty bit (0x1, 0x2, 0x4, 0x8). setTripsVM sets 0x10 and invalidateAll sets 0x20.
 * executeBindings tests each group of views against a mask made of its field's bit plus those two
 * bits, so a change to one field rewrites only that field's views.
 */
package app.databinding;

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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripsData;
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips.TripsVM;
import com.google.android.gms.maps.MapView;

public class TripsBinding extends TripsBaseBinding  {

    /**
     * Slots 9 to 17 are found by view id; mapBindings fills slots 0 to 8 from the layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llProgressBarTrips, 9);
        sViewsWithIds.put(R.id.lin_summary, 10);
        sViewsWithIds.put(R.id.separator, 11);
        sViewsWithIds.put(R.id.mapview, 12);
        sViewsWithIds.put(R.id.img_zoom_map, 13);
        sViewsWithIds.put(R.id.img_snap, 14);
        sViewsWithIds.put(R.id.txt_streaming, 15);
        sViewsWithIds.put(R.id.rv_trips, 16);
        sViewsWithIds.put(R.id.txt_no_results_trips, 17);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView distanceUnitText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView timeUnitText;
    @NonNull
    public final TextView alertsText;
    @NonNull
    public final LinearLayout liveLayout;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final TextView movingText;

    /**
     * Collects 18 view slots, indices 0 to 17, in one traversal of root before the private
     * constructor assigns the fields.
     */
    public TripsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private TripsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 4 gives one listener slot to each ObservableField registered in
        // executeBindings. The progress, summary, separator, map, zoom, snap, list, no-results and
        // streaming views go to the base class.
        super(bindingComponent, root, 4
        , (ConstraintLayout) bindings[0], (ImageView) bindings[14], (ImageView) bindings[13], (LinearLayout) bindings[10], (View) bindings[9], (MapView) bindings[12], (RecyclerView) bindings[16], (View) bindings[11], (TextView) bindings[17], (TextView) bindings[15]
        );
        this.rootLayout.setTag(null);
        this.distanceText = (TextView) bindings[1];
        this.distanceText.setTag(null);
        this.distanceUnitText = (TextView) bindings[2];
        this.distanceUnitText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.timeUnitText = (TextView) bindings[4];
        this.timeUnitText.setTag(null);
        this.alertsText = (TextView) bindings[5];
        this.alertsText.setTag(null);
        this.liveLayout = (LinearLayout) bindings[6];
        this.liveLayout.setTag(null);
        this.speedText = (TextView) bindings[7];
        this.speedText.setTag(null);
        this.movingText = (TextView) bindings[8];
        this.movingText.setTag(null);
        // invalidateAll replaces the all-ones start value with bit 0x20 alone, so the first pass
        // reads all four fields and registers their listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTripsVM(@Nullable TripsVM TripsVM) {
        this.mTripsVM = TripsVM;
        synchronized(this) {
            // Bit 0x10 appears in every mask in executeBindings, so a new model re-reads all four
            // fields and moves the listener registrations onto the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Property 20 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Reached through onFieldChange for local field 3. A fieldId of 0 is the id an ObservableField
     * reports when its value is set; any other id returns false and no rebind is requested.
     */
    public final boolean onMovingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for local field 1; bit 0x2 matches only mask 0x32, so only speedText is recomputed
     * and rewritten.
     */
    public final boolean onSpeedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for local field 0; bit 0x1 matches mask 0x31, so all five summary texts are
     * recomputed.
     */
    public final boolean onTripDataChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets a new bit and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TripsVM tripsVM = mTripsVM;
        TripsData tripData;
        String tripDataDistanceUnit;
        String tripsVMMovingText;
        String tripDataTimeUnit;
        String tripsVMSpeedText;
        String tripDataTotalAlertsText;
        int liveLayoutVisibility;
        boolean hasTripData;

        // 0x3f is the union of all six low bits; when none is set, no field is read and no view is
        // written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: after onTripDataChanged only 0x1 is set. Mask 0x31 matches here, while
            // 0x32, 0x34 and 0x38 do not, so speed, live and moving are neither re-read nor
            // rewritten.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<TripsData> tripsVMTripData;
                if (tripsVM != null) {
                    tripsVMTripData = tripsVM.getTripData();
                } else {
                    tripsVMTripData = null;
                }
                // Registering under local id 0 attaches the listener to the current model's field,
                // or drops it when the field is null; onFieldChange routes this id to
                // onTripDataChanged.
                updateRegistration(0, tripsVMTripData);
                if (tripsVMTripData != null) {
                    tripData = tripsVMTripData.get();
                } else {
                    tripData = null;
                }
                Integer tripDataTotalAlerts;
                if (tripData != null) {
                    tripDataDistanceUnit = tripData.getDistanceUnit();
                    // The time unit text needs a Context, which is taken from the root view.
                    tripDataTimeUnit = tripData.getTimeUnit(getRoot().getContext());
                    tripDataTotalAlerts = tripData.getTotalAlerts();
                } else {
                    tripDataDistanceUnit = null;
                    tripDataTimeUnit = null;
                    tripDataTotalAlerts = null;
                }
                hasTripData = tripData != null;
                // Bits 0x200 and 0x800 record that trip data exists, and they gate the drive-time
                // and distance lookups further down.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (hasTripData) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                // A null total is unboxed to 0 and shown as "0".
                tripDataTotalAlertsText = String.valueOf(ViewDataBinding.safeUnbox(tripDataTotalAlerts));
            } else {
                tripData = null;
                tripDataDistanceUnit = null;
                tripDataTimeUnit = null;
                tripDataTotalAlertsText = null;
                hasTripData = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> tripsVMSpeed;
                if (tripsVM != null) {
                    tripsVMSpeed = tripsVM.getSpeed();
                } else {
                    tripsVMSpeed = null;
                }
                updateRegistration(1, tripsVMSpeed);
                if (tripsVMSpeed != null) {
                    tripsVMSpeedText = tripsVMSpeed.get();
                } else {
                    tripsVMSpeedText = null;
                }
            } else {
                tripsVMSpeedText = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Boolean> tripsVMLive;
                if (tripsVM != null) {
                    tripsVMLive = tripsVM.isLive();
                } else {
                    tripsVMLive = null;
                }
                updateRegistration(2, tripsVMLive);
                // A null field or a null value unboxes to false and hides the live layout.
                boolean isLive = ViewDataBinding.safeUnbox(tripsVMLive != null ? tripsVMLive.get() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= isLive ? 0x80L : 0x40L;
                }
                // the live indicator is only shown while streaming
                liveLayoutVisibility = isLive ? View.VISIBLE : View.GONE;
            } else {
                // This placeholder is never applied, because the visibility is written only when
                // 0x34 matches.
                liveLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> tripsVMMoving;
                if (tripsVM != null) {
                    tripsVMMoving = tripsVM.getMoving();
                } else {
                    tripsVMMoving = null;
                }
                updateRegistration(3, tripsVMMoving);
                if (tripsVMMoving != null) {
                    tripsVMMovingText = tripsVMMoving.get();
                } else {
                    tripsVMMovingText = null;
                }
            } else {
                tripsVMMovingText = null;
            }
        } else {
            tripsVMMovingText = null;
            tripData = null;
            tripDataDistanceUnit = null;
            hasTripData = false;
            liveLayoutVisibility = 0;
            tripDataTotalAlertsText = null;
            tripDataTimeUnit = null;
            tripsVMSpeedText = null;
        }

        String tripDataTimeValueInHours;
        if ((dirtyFlags & 0x200L) != 0) {
            // The drive time may be null even when tripData is not; getTimeValueInHours receives
            // it as it is.
            Integer tripDataDriveTime = tripData != null ? tripData.getDriveTime() : null;
            if (tripData != null) {
                tripDataTimeValueInHours = tripData.getTimeValueInHours(tripDataDriveTime);
            } else {
                tripDataTimeValueInHours = null;
            }
        } else {
            tripDataTimeValueInHours = null;
        }
        // The distance value follows the same rule, gated by bit 0x800.
        String tripDataDistanceValue = (dirtyFlags & 0x800L) != 0 && tripData != null ? tripData.getDistanceValue() : null;
        // Without trip data, time and distance show "N/A" while their unit texts stay null and
        // alerts show "0". Outside a trip-data pass both values are cleared, and nothing writes
        // them to the views.
        if ((dirtyFlags & 0x31L) != 0) {
            if (!hasTripData) {
                tripDataTimeValueInHours = "N/A";
            }
            if (!hasTripData) {
                tripDataDistanceValue = "N/A";
            }
        } else {
            tripDataDistanceValue = null;
            tripDataTimeValueInHours = null;
        }

        // Each group of views is written only under the same mask that computed its values, so
        // placeholders from skipped branches never reach the views.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.distanceText, tripDataDistanceValue);
            TextViewBindingAdapter.setText(this.distanceUnitText, tripDataDistanceUnit);
            TextViewBindingAdapter.setText(this.timeText, tripDataTimeValueInHours);
            TextViewBindingAdapter.setText(this.timeUnitText, tripDataTimeUnit);
            TextViewBindingAdapter.setText(this.alertsText, tripDataTotalAlertsText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.liveLayout.setVisibility(liveLayoutVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.speedText, tripsVMSpeedText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.movingText, tripsVMMovingText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the all-ones start value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is a bit that no field callback sets and that belongs to every mask, so it
                // forces a full pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // Notifies when a variable or field changes.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids match the updateRegistration calls in executeBindings; an unknown id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onTripDataChanged(fieldId);
            case 1 :
                return onSpeedChanged(fieldId);
            case 2 :
                return onLiveChanged(fieldId);
            case 3 :
                return onMovingChanged(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; for id 20, a value that is not a TripsVM makes the cast
        // throw ClassCastException.
        if (20 == variableId) {
            setTripsVM((TripsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Reached for local field 2; bit 0x4 matches only mask 0x34, so only the live layout's
     * visibility is recomputed.
     */
    public final boolean onLiveChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
}

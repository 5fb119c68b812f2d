/*
 * Binds one trip row to a Trip: executeBindings reads the trip's clicked, active and alert-clicked
 * states, distance, times and alert count, and turns them into colors, drawables, visibilities and
 * texts on the row's views. Two geocoder ObservableFields on the trip are watched in observable
 * slots 0 and 1, so an address that arrives later rebinds only its own text. setTrip,
 * invalidateAll and the field-change handlers just set bits in dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the same lock and updates only the views
 * whose mask matches.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Distance;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Time;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

public class TripItemBindingImpl extends TripBinding  {
    /**
     * Views without binding expressions, located by id instead of by tag: mapBindings puts the
     * view with id txt_time in array slot 13 and img_video in slot 14.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout tripContainer;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_time, 13);
        sViewsWithIds.put(R.id.img_video, 14);
    }

    /**
     * Pending-change bits: 1 start geocoder field changed, 2 end geocoder field changed, 4 trip
     * replaced, 8 full invalidation. Starts at -1 (every bit set) and is replaced by 8 when the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout tripBackground;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final ImageView vehicleIcon;
    @NonNull
    public final TextView endAddressText;
    @NonNull
    public final TextView startAddressText;

    public TripItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 15 slots (0 to 14) from the root view; slots 13 and 14
        // come from sViewsWithIds and slot 0 is the row's root container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    // Receives the views found in the layout so they can be handed to the superclass constructor.
    private TripItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 matches the two observable slots, 0 and 1, that executeBindings registers for the
        // start and end geocoder fields.
        super(bindingComponent, root, 2, (View)bindings[6], (ImageView)bindings[14], (View)bindings[2], (TextView)bindings[12], (TextView)bindings[13], (View)bindings[5]);
        // Once a view is held in a field its tag is set to null, so the tag used to locate it
        // during mapping is not left on the view.
        this.circleBIndicator.setTag(null);
        this.tripContainer = (LinearLayout)bindings[0];
        this.tripContainer.setTag(null);
        this.tripBackground = (LinearLayout)bindings[1];
        this.tripBackground.setTag(null);
        this.infoContainer = (LinearLayout)bindings[10];
        this.infoContainer.setTag(null);
        this.distanceText = (TextView)bindings[11];
        this.distanceText.setTag(null);
        this.startTimeText = (TextView)bindings[3];
        this.startTimeText.setTag(null);
        this.endTimeText = (TextView)bindings[4];
        this.endTimeText.setTag(null);
        this.vehicleIcon = (ImageView)bindings[7];
        this.vehicleIcon.setTag(null);
        this.endAddressText = (TextView)bindings[8];
        this.endAddressText.setTag(null);
        this.startAddressText = (TextView)bindings[9];
        this.startAddressText.setTag(null);
        this.circleAIndicator.setTag(null);
        this.alertText.setTag(null);
        this.alertDivider.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then sets flag 8 and
        // requests the first full bind, so the row shows its no-trip look before any trip is set.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the trip and marks bit 4; views are not touched here but on the next executeBindings
     * pass that requestRebind schedules.
     */
    public void setTrip(@Nullable Trip trip) {
        this.trip = trip;
        synchronized(this) {
            // OR keeps bits already pending, such as a geocoder change, so nothing queued is lost.
            this.dirtyFlags |= 4L;
        }

        // 19 is the same id setVariable accepts, so observers of the trip property hear of the
        // change.
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Called through onFieldChange for observable slot 0. Only fieldId 0, the id
     * ObservableField.set reports for a whole-value change, marks bit 1 and returns true; any
     * other id returns false and leaves dirtyFlags unchanged.
     */
    public final boolean onChangeGeoCoderStart(int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Assigns instead of ORing: bit 8 alone suffices because 8 lies inside each of the masks 15,
     * 12, 13 and 14, so the next pass recomputes and reapplies every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step; a change arriving while views are being
        // updated sets fresh bits in the field and is handled by a later pass instead of being
        // wiped.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Each derived value starts at a neutral default (false, 0 or null), which is what a null
        // trip leaves in place when the views are written.
        boolean isClicked = false;
        ObservableField<String> geoCoderEnd = null;
        Integer alertCount = null;
        String formattedStart = null;
        boolean isSelected = false;
        String startAddress = null;
        Distance distance = null;
        String distanceValue = null;
        Trip trip = this.trip;
        String endAddress = null;
        ObservableField<String> geoCoderStart = null;
        Time time = null;
        boolean isAlertSelected = false;
        int endTimeTextColor = 0;
        Drawable circleAIndicatorBackground = null;
        int alertCountValue = 0;
        Drawable circleBIndicatorBackground = null;
        int endAddressTextColor = 0;
        boolean isActive = false;
        int startAddressTextColor = 0;
        int startTimeTextColor = 0;
        int alertDividerColor = 0;
        Drawable vehicleIconDrawable = null;
        String alertCountText = null;
        int vehicleIconVisibility = 0;
        int circleBIndicatorVisibility = 0;
        int tripBackgroundColor = 0;
        int infoContainerColor = 0;
        String end = null;
        String start = null;
        String formattedEnd = null;
        Drawable alertTextBackground = null;
        Drawable alertTextDrawableStart = null;
        // Masks: 12 is 4|8 (trip set or full invalidation), 13 adds bit 1 and 14 adds bit 2. For
        // example after a lone start-geocoder update the flags are 1: 1&12 is 0 so trip-derived
        // views are skipped, while 1&13 is 1 so only the start address is reread and rebound.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 12L) != 0L) {
                // With a null trip the states stay false and alertCount, distance and time stay
                // null, so the row takes the not-clicked, inactive, unselected look.
                if (trip != null) {
                    isClicked = trip.isClicked();
                    distance = trip.getDistance();
                    alertCount = trip.getAlertCount();
                    isActive = trip.isActive();
                    isSelected = trip.isClicked();
                    time = trip.getTime();
                    isAlertSelected = trip.isAlertClicked();
                }

                // These bits go into the local copy only, after the field was cleared, recording
                // which branch of each state was taken; the view values below are picked directly
                // from the booleans.
                if ((dirtyFlags & 12L) != 0L) {
                    if (isClicked) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 131072L;
                        dirtyFlags |= 2097152L;
                        dirtyFlags |= 8388608L;
                        dirtyFlags |= 33554432L;
                        dirtyFlags |= 536870912L;
                    } else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 64L;
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 65536L;
                        dirtyFlags |= 1048576L;
                        dirtyFlags |= 4194304L;
                        dirtyFlags |= 16777216L;
                        dirtyFlags |= 268435456L;
                    }
                }

                if ((dirtyFlags & 12L) != 0L) {
                    if (isActive) {
                        dirtyFlags |= 8192L;
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 67108864L;
                    }
                }

                if ((dirtyFlags & 12L) != 0L) {
                    if (isSelected) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1073741824L;
                    }
                }

                if ((dirtyFlags & 12L) != 0L) {
                    if (isAlertSelected) {
                        dirtyFlags |= 32768L;
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 16384L;
                        dirtyFlags |= 262144L;
                    }
                }

                // isClicked picks between the selected drawables with white text and divider, and
                // the unselected set with hint or data colors; each lookup reads from the
                // resources of the view it is given.
                if (isClicked) {
                    circleAIndicatorBackground = getDrawableFromResource(this.circleAIndicator, R.drawable.ic_circle_a_selected);
                } else {
                    circleAIndicatorBackground = getDrawableFromResource(this.circleAIndicator, R.drawable.ic_circle_a);
                }

                if (isClicked) {
                    endAddressTextColor = getColorFromResource(this.endAddressText, R.color.colorWhite);
                } else {
                    endAddressTextColor = getColorFromResource(this.endAddressText, R.color.colorTextHint);
                }

                if (isClicked) {
                    circleBIndicatorBackground = getDrawableFromResource(this.circleBIndicator, R.drawable.ic_circle_b_selected);
                } else {
                    circleBIndicatorBackground = getDrawableFromResource(this.circleBIndicator, R.drawable.ic_circle_b);
                }

                if (isClicked) {
                    startAddressTextColor = getColorFromResource(this.startAddressText, R.color.colorWhite);
                } else {
                    startAddressTextColor = getColorFromResource(this.startAddressText, R.color.colorTextData);
                }

                if (isClicked) {
                    startTimeTextColor = getColorFromResource(this.startTimeText, R.color.colorWhite);
                } else {
                    startTimeTextColor = getColorFromResource(this.startTimeText, R.color.colorTextHint);
                }

                if (isClicked) {
                    endTimeTextColor = getColorFromResource(this.endTimeText, R.color.colorWhite);
                } else {
                    endTimeTextColor = getColorFromResource(this.endTimeText, R.color.colorTextData);
                }

                if (isClicked) {
                    alertDividerColor = getColorFromResource(this.alertDivider, R.color.colorWhite);
                } else {
                    alertDividerColor = getColorFromResource(this.alertDivider, R.color.colorTextHint);
                }

                if (isClicked) {
                    vehicleIconDrawable = getDrawableFromResource(this.vehicleIcon, R.drawable.ic_vehicle_active_white);
                } else {
                    vehicleIconDrawable = getDrawableFromResource(this.vehicleIcon, R.drawable.ic_vehicle_active_dark);
                }

                // safeUnbox turns a null Integer into 0 instead of throwing, so a trip without an
                // alert count shows "0".
                alertCountValue = safeUnbox(alertCount);
                // The vehicle icon shows only for an active trip, and the circle B indicator only
                // for an inactive one.
                if (isActive) {
                    vehicleIconVisibility = View.VISIBLE;
                } else {
                    vehicleIconVisibility = View.GONE;
                }

                if (isActive) {
                    circleBIndicatorVisibility = View.GONE;
                } else {
                    circleBIndicatorVisibility = View.VISIBLE;
                }

                // isSelected decides the two background colors, which are later wrapped in
                // drawables before being set.
                if (isSelected) {
                    tripBackgroundColor = getColorFromResource(this.tripBackground, R.color.colorGrayTripSelectedBG);
                } else {
                    tripBackgroundColor = getColorFromResource(this.tripBackground, R.color.colorBGTrip);
                }

                if (isSelected) {
                    infoContainerColor = getColorFromResource(this.infoContainer, R.color.colorGrayTripNotSelectedInfoBG);
                } else {
                    infoContainerColor = getColorFromResource(this.infoContainer, R.color.colorGrayAlertSheetBG);
                }

                // isAlertSelected alone decides the alert badge background and its leading line
                // icon, apart from the row's clicked state.
                if (isAlertSelected) {
                    alertTextBackground = getDrawableFromResource(this.alertText, R.drawable.bg_selected_trip_alert);
                } else {
                    alertTextBackground = getDrawableFromResource(this.alertText, R.drawable.bg_trip_alert);
                }

                if (isAlertSelected) {
                    alertTextDrawableStart = getDrawableFromResource(this.alertText, R.drawable.ic_alert_line_red);
                } else {
                    alertTextDrawableStart = getDrawableFromResource(this.alertText, R.drawable.ic_item_trip_alert_line);
                }

                // A null distance or time leaves the text null, which empties the target text when
                // applied.
                if (distance != null) {
                    distanceValue = distance.getText();
                }

                if (time != null) {
                    end = time.getEnd();
                    start = time.getStart();
                }

                // String.valueOf renders the unboxed count, so a count of 3 becomes "3".
                alertCountText = String.valueOf(alertCountValue);
                // Formatting goes through the trip, so with no trip both formatted times stay
                // null; start and end themselves are null here when the trip has no time.
                if (trip != null) {
                    formattedEnd = trip.getFormattedTime(end);
                    formattedStart = trip.getFormattedTime(start);
                }
            }

            // Runs for a start-geocoder change or any trip change; the field is fetched again
            // because a new trip brings a new ObservableField.
            if ((dirtyFlags & 13L) != 0L) {
                if (trip != null) {
                    geoCoderStart = trip.getGeoCoderStart();
                }

                // updateRegistration moves the slot 0 listener to the current field, dropping the
                // one on the previous trip's field; with null it removes the listener, so an old
                // trip's geocoder can no longer dirty this row.
                this.updateRegistration(0, geoCoderStart);
                if (geoCoderStart != null) {
                    startAddress = geoCoderStart.get();
                }
            }

            // Counterpart of the start branch for slot 1 and mask 14 (2|4|8), fed by
            // onChangeGeoCoderEnd.
            if ((dirtyFlags & 14L) != 0L) {
                if (trip != null) {
                    geoCoderEnd = trip.getGeoCoderEnd();
                }

                this.updateRegistration(1, geoCoderEnd);
                if (geoCoderEnd != null) {
                    endAddress = geoCoderEnd.get();
                }
            }
        }

        // Trip-derived values are written only when bit 4 or 8 was set, so a geocoder-only pass
        // leaves colors, drawables, visibilities and the other texts as they were.
        if ((dirtyFlags & 12L) != 0L) {
            ViewBindingAdapter.setBackground(this.circleBIndicator, circleBIndicatorBackground);
            this.circleBIndicator.setVisibility(circleBIndicatorVisibility);
            // convertColorToDrawable wraps each color int in a ColorDrawable so it can serve as a
            // view background.
            ViewBindingAdapter.setBackground(this.tripBackground, Converters.convertColorToDrawable(tripBackgroundColor));
            ViewBindingAdapter.setBackground(this.infoContainer, Converters.convertColorToDrawable(infoContainerColor));
            TextViewBindingAdapter.setText(this.distanceText, distanceValue);
            this.startTimeText.setTextColor(startTimeTextColor);
            TextViewBindingAdapter.setText(this.endTimeText, formattedStart);
            this.endTimeText.setTextColor(endTimeTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.vehicleIcon, vehicleIconDrawable);
            this.vehicleIcon.setVisibility(vehicleIconVisibility);
            this.endAddressText.setTextColor(endAddressTextColor);
            TextViewBindingAdapter.setText(this.startAddressText, formattedEnd);
            this.startAddressText.setTextColor(startAddressTextColor);
            ViewBindingAdapter.setBackground(this.circleAIndicator, circleAIndicatorBackground);
            ViewBindingAdapter.setBackground(this.alertText, alertTextBackground);
            TextViewBindingAdapter.setDrawableStart(this.alertText, alertTextDrawableStart);
            TextViewBindingAdapter.setText(this.alertText, alertCountText);
            ViewBindingAdapter.setBackground(this.alertDivider, Converters.convertColorToDrawable(alertDividerColor));
        }

        // Kept apart from the block above so a late address updates one text without redoing
        // colors or drawables; a null field or value empties the text.
        if ((dirtyFlags & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.startTimeText, startAddress);
        }

        // Same rule for the end geocoder value, triggered by bit 2, 4 or 8.
        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.endAddressText, endAddress);
        }

    }

    /**
     * True while any bit, including the initial -1, is still pending; read under the same lock the
     * setters and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Routes a change reported for observable slot 0 or 1, as registered by updateRegistration, to
     * its handler; a true result makes the framework request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeGeoCoderStart(fieldId);
                break;
            case 1:
                changed = this.onChangeGeoCoderEnd(fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only variable id 19 is accepted and goes through setTrip, so bit 4 and the rebind request
     * happen. case 19 falls through to default and returns true; any other id returns false. A
     * value that is not a Trip makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = false;
        switch(variableId) {
            case 19:
                this.setTrip((Trip)variable);
                handled = true;
            default:
                return handled;
        }
    }

    /**
     * Slot 1 counterpart of onChangeGeoCoderStart: fieldId 0 marks bit 2, so only the end address
     * is reread on the next pass.
     */
    public final boolean onChangeGeoCoderEnd(int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }
}

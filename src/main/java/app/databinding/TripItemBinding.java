/*
 * Binds one Trip to a list-row layout of addresses, times, distance, an alert count and two circle
 * indicators, and restyles the row from the trip's clicked and alert-clicked states. The public
 * constructor finds all views in one mapBindings pass, hands the inherited ones to the base class
 * and keeps the rest here. setTrip stores the trip, sets dirty bit 0x1 and asks for a rebind, and
 * invalidateAll sets bit 0x2. executeBindings later reads and clears these bits and, when either
 * is set, recomputes every value from the trip and writes all of them to the views in one pass.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Address;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Distance;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Time;
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip;

public class TripItemBinding extends TripItemBaseBinding  {

    /**
     * Puts the two layout ids that are looked up by id into binding slots 12 and 13; mapBindings
     * fills the other slots of the binding array from the layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_time, 12);
        sViewsWithIds.put(R.id.img_video, 13);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout tripLayout;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Collects 14 view slots, indices 0 to 13, in a single traversal of root, then delegates to
     * the private constructor so the final fields can be assigned from that array.
     */
    public TripItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private TripItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed; slots 4, 13, 2, 11, 12 and
        // 3 go to the base class in the order its constructor takes them.
        super(bindingComponent, root, 0
        , (View) bindings[4], (ImageView) bindings[13], (View) bindings[2], (TextView) bindings[11], (TextView) bindings[12], (View) bindings[3]
        );
        // Each view's tag is cleared once the view has been looked up, which leaves the tag free
        // for other uses; the inherited views are cleared here too, after super has stored them.
        this.circleBIndicator.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tripLayout = (LinearLayout) bindings[1];
        this.tripLayout.setTag(null);
        this.distanceText = (TextView) bindings[10];
        this.distanceText.setTag(null);
        this.endText = (TextView) bindings[5];
        this.endText.setTag(null);
        this.endTimeText = (TextView) bindings[6];
        this.endTimeText.setTag(null);
        this.startText = (TextView) bindings[7];
        this.startText.setTag(null);
        this.startTimeText = (TextView) bindings[8];
        this.startTimeText.setTag(null);
        this.infoLayout = (LinearLayout) bindings[9];
        this.infoLayout.setTag(null);
        this.circleAIndicator.setTag(null);
        this.alertText.setTag(null);
        this.alertDivider.setTag(null);
        // Attaches this binding to the root view; invalidateAll then replaces the all-ones start
        // value of mDirtyFlags with bit 0x2, so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A null trip is accepted: the next bind shows empty texts, an alert count of "0" and the
     * unclicked styling.
     */
    public void setTrip(@Nullable Trip trip) {
        this.mTrip = trip;
        // The bit is set under the lock so it is not lost while executeBindings is copying and
        // clearing the flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 19, the same id that setVariable routes to this
        // method; requestRebind then schedules executeBindings instead of binding at once.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setTrip that arrives while this
        // pass runs leaves a fresh bit and triggers another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The trip is read once into a local, so the whole pass uses one object even if setTrip
        // replaces mTrip in the meantime.
        Trip trip = mTrip;
        boolean tripIsClicked = false;
        int endTextColor;
        Drawable circleAIndicatorBackground;
        int startTimeTextColor;
        Drawable circleBIndicatorBackground;
        int endTimeTextColor;
        int infoLayoutColor;
        String tripDistanceDistanceText;
        String tripAddressEnd;
        String tripAddressStart;
        String tripAlertCount;
        String tripTimeEndFormatted;
        Drawable alertTextBackground;
        Drawable alertTextDrawableStart;
        int alertDividerColor;
        String tripTimeStartFormatted;
        int startTextColor;
        int tripLayoutColor;

        // Mask 0x3 covers setTrip's bit 0x1 and invalidateAll's bit 0x2; either bit recomputes
        // every value, because every view below depends on the one trip variable.
        if ((dirtyFlags & 0x3L) != 0) {
            Distance tripDistance;
            Integer tripAlertCountValue;
            Address tripAddress;
            boolean tripClicked;
            Time tripTime;
            boolean tripAlertClicked;
            // With a null trip the sub-objects stay null and both clicked flags stay false, so
            // every choice below takes its unclicked branch.
            if (trip != null) {
                tripIsClicked = trip.isClicked();
                tripDistance = trip.getDistance();
                tripAlertCountValue = trip.getAlertCount();
                tripAddress = trip.getAddress();
                tripClicked = trip.isClicked();
                tripTime = trip.getTime();
                tripAlertClicked = trip.isAlertClicked();
            } else {
                tripDistance = null;
                tripAlertCountValue = null;
                tripAddress = null;
                tripClicked = false;
                tripTime = null;
                tripAlertClicked = false;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (tripIsClicked) {
                    dirtyFlags |= 0x8L | 0x20L | 0x800L | 0x2000L | 0x8000L | 0x80000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L | 0x400L | 0x1000L | 0x4000L | 0x40000L | 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (tripClicked) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (tripAlertClicked) {
                    dirtyFlags |= 0x20000L | 0x200000L;
                } else {
                    dirtyFlags |= 0x10000L | 0x100000L;
                }
            }

            // Example: when tripIsClicked is true, the address texts, time texts and divider get
            // colorWhite and both circles get their selected drawables; when it is false, the
            // addresses and divider get colorTextHint, the times get colorTextData and the circles
            // get their plain drawables.
            endTextColor = tripIsClicked ? ViewDataBinding.getColorFromResource(endText, R.color.colorWhite)
                    : ViewDataBinding.getColorFromResource(endText, R.color.colorTextHint);
            circleAIndicatorBackground = ViewDataBinding.getDrawableFromResource(circleAIndicator,
                    tripIsClicked ? R.drawable.ic_circle_a_selected : R.drawable.ic_circle_a);
            startTimeTextColor = tripIsClicked ? ViewDataBinding.getColorFromResource(startTimeText, R.color.colorWhite)
                    : ViewDataBinding.getColorFromResource(startTimeText, R.color.colorTextData);
            circleBIndicatorBackground = tripIsClicked ? ViewDataBinding.getDrawableFromResource(circleBIndicator, R.drawable.ic_circle_b_selected)
                    : ViewDataBinding.getDrawableFromResource(circleBIndicator, R.drawable.ic_circle_b);
            endTimeTextColor = tripIsClicked ? ViewDataBinding.getColorFromResource(endTimeText, R.color.colorWhite)
                    : ViewDataBinding.getColorFromResource(endTimeText, R.color.colorTextData);
            startTextColor = tripIsClicked ? ViewDataBinding.getColorFromResource(startText, R.color.colorWhite)
                    : ViewDataBinding.getColorFromResource(startText, R.color.colorTextHint);
            alertDividerColor = tripIsClicked ? ViewDataBinding.getColorFromResource(alertDivider, R.color.colorWhite)
                    : ViewDataBinding.getColorFromResource(alertDivider, R.color.colorTextHint);
            // safeUnbox turns a null alert count into 0, so the alert text becomes "0" instead of
            // the unboxing throwing.
            int alertCountValue = ViewDataBinding.safeUnbox(tripAlertCountValue);
            // The row and info backgrounds follow the clicked state; for example, a clicked trip
            // gets colorGrayTripSelectedBG for the row and colorGrayTripNotSelectedInfoBG for the
            // info block. The alert badge's background and start icon follow isAlertClicked alone.
            tripLayoutColor = ViewDataBinding.getColorFromResource(tripLayout,
                    tripClicked ? R.color.colorGrayTripSelectedBG : R.color.colorBGTrip);
            infoLayoutColor = ViewDataBinding.getColorFromResource(infoLayout,
                    tripClicked ? R.color.colorGrayTripNotSelectedInfoBG : R.color.colorGrayAlertSheetBG);
            alertTextBackground = ViewDataBinding.getDrawableFromResource(alertText,
                    tripAlertClicked ? R.drawable.bg_selected_trip_alert : R.drawable.bg_trip_alert);
            alertTextDrawableStart = ViewDataBinding.getDrawableFromResource(alertText,
                    tripAlertClicked ? R.drawable.ic_alert_line_red : R.drawable.ic_item_trip_alert_line);

            // Nested objects are checked level by level, so a missing Distance, Address or Time
            // gives null texts for just that part.
            tripDistanceDistanceText = tripDistance != null ? tripDistance.getText() : null;
            if (tripAddress != null) {
                tripAddressEnd = tripAddress.getEnd();
                tripAddressStart = tripAddress.getStart();
            } else {
                tripAddressStart = null;
                tripAddressEnd = null;
            }
            String tripTimeEnd;
            String tripTimeStart;
            if (tripTime != null) {
                tripTimeEnd = tripTime.getEnd();
                tripTimeStart = tripTime.getStart();
            } else {
                tripTimeEnd = null;
                tripTimeStart = null;
            }
            tripAlertCount = String.valueOf(alertCountValue);
            // Formatting goes through the trip, so it runs only when a trip exists;
            // getFormattedTime receives the raw time string, which is null when the trip has no
            // Time.
            if (trip != null) {
                tripTimeEndFormatted = trip.getFormattedTime(tripTimeEnd);
                tripTimeStartFormatted = trip.getFormattedTime(tripTimeStart);
            } else {
                tripTimeEndFormatted = null;
                tripTimeStartFormatted = null;
            }
        } else {
            // These are placeholders only; when neither bit is set, nothing below writes them to
            // the views.
            startTextColor = 0;
            endTextColor = 0;
            circleAIndicatorBackground = null;
            circleBIndicatorBackground = null;
            startTimeTextColor = 0;
            tripDistanceDistanceText = null;
            tripTimeStartFormatted = null;
            endTimeTextColor = 0;
            infoLayoutColor = 0;
            tripAddressStart = null;
            tripAddressEnd = null;
            tripTimeEndFormatted = null;
            alertDividerColor = 0;
            alertTextBackground = null;
            alertTextDrawableStart = null;
            tripAlertCount = null;
            tripLayoutColor = 0;
        }
        // All views are written together under one mask, so any rebind rewrites every text, color
        // and drawable. Colors are wrapped by convertColorToDrawable because setBackground takes a
        // Drawable.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.circleBIndicator, circleBIndicatorBackground);
            ViewBindingAdapter.setBackground(this.tripLayout, Converters.convertColorToDrawable(tripLayoutColor));
            TextViewBindingAdapter.setText(this.distanceText, tripDistanceDistanceText);
            TextViewBindingAdapter.setText(this.endText, tripAddressStart);
            this.endText.setTextColor(endTextColor);
            TextViewBindingAdapter.setText(this.endTimeText, tripTimeStartFormatted);
            this.endTimeText.setTextColor(endTimeTextColor);
            TextViewBindingAdapter.setText(this.startText, tripAddressEnd);
            this.startText.setTextColor(startTextColor);
            TextViewBindingAdapter.setText(this.startTimeText, tripTimeEndFormatted);
            this.startTimeText.setTextColor(startTimeTextColor);
            ViewBindingAdapter.setBackground(this.infoLayout, Converters.convertColorToDrawable(infoLayoutColor));
            ViewBindingAdapter.setBackground(this.circleAIndicator, circleAIndicatorBackground);
            ViewBindingAdapter.setBackground(this.alertText, alertTextBackground);
            TextViewBindingAdapter.setDrawableStart(this.alertText, alertTextDrawableStart);
            TextViewBindingAdapter.setText(this.alertText, tripAlertCount);
            ViewBindingAdapter.setBackground(this.alertDivider, Converters.convertColorToDrawable(alertDividerColor));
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
                // The flags are replaced rather than ORed, because bit 0x2 alone already selects
                // every binding in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no such
        // variable; for id 19, a value that is not a Trip makes the cast throw ClassCastException.
        if (19 == variableId) {
            setTrip((Trip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the binding was built with no observed fields, so no field change can
        // arrive here.
        return false;
    }
}

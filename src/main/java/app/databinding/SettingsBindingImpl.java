/*
 * Data binding for the settings layout: the constructor maps 11 views (slots 0 to 10) from the
 * root and hands the chips, chip groups, texts and separator to SettingsBaseBinding. The layout
 * carries no binding expressions, so executeBindings only clears dirtyFlags, and setVariable
 * accepts the settings view model under id 17.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.R;

import com.privilor.fleetmanger.viewmodels.main.menu.settings.SettingsVM;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public class SettingsBindingImpl extends SettingsBaseBinding  {

	/**
	 * Gives slots 1 to 10 to views found by id; slot 0 stays the root layout.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.text, 1);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chipGroup, 2);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chipLastDay, 3);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chip3Day, 4);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chip1Week, 5);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.view, 6);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.text1, 7);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chipGroupAlert, 8);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chipAllAlerts, 9);
		sViewsWithIds.put(com.privilor.fleetmanger.R.id.chipActiveAlerts, 10);
	}

	/**
	 * Pending-bind state: -1 until invalidateAll sets 2, and 0 once executeBindings has run.
	 */
	public long dirtyFlags = -1L;
	@NonNull
	public final ConstraintLayout rootLayout;

	public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings returns an 11-slot array indexed as in sViewsWithIds, which the private
		// constructor unpacks.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
	}

	// Receives the views found in the layout so they can be handed to the superclass constructor.
	private SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// The 0 is the observed-field count: nothing is observed, matching onFieldChange returning
		// false.
		super(bindingComponent, root, 0, (Chip)bindings[5], (Chip)bindings[4], (Chip)bindings[10], (Chip)bindings[9], (ChipGroup)bindings[2], (ChipGroup)bindings[8], (Chip)bindings[3], (TextView)bindings[1], (TextView)bindings[7], (View)bindings[6]);
		this.rootLayout = (ConstraintLayout)bindings[0];
		rootLayout.setTag(null);
		this.setRootTag(root);
		// Sets flag 2 and requests the first bind pass.
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any non-zero value marks a bind as pending for hasPendingBindings.
			this.dirtyFlags = 2;
		}

		this.requestRebind();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// No view values are computed; the pass only marks bindings as done.
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean handled = false;
		//noinspection SwitchIntDef
		switch(variableId) {
			// case 17 falls through to default and returns true; every other id returns false. A
			// value that is not a SettingsVM throws ClassCastException at the cast.
			case 17:
				SettingsVM settingsVM = (SettingsVM)variable;
				handled = true;
			default:
				return handled;
		}
	}
}

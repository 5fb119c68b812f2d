/*
 * Abstract data-binding base for a settings layout of chips, chip groups, texts and a separator;
 * its constructor forwards the binding component, root view and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class SettingsBaseBinding extends ViewDataBinding {
	public SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, Chip chip1Week, Chip chip3Day, Chip chipActiveAlerts, Chip chipAllAlerts, ChipGroup chipGroup, ChipGroup chipGroupAlert, Chip chipLastDay, TextView text, TextView text1, View separator) {
		super(bindingComponent, root, localFieldCount);

	}
}

/*
 * Abstract data-binding base for a layout with a chip group and three chips; of all the views,
 * callers can reach only the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class ChipBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The chip views come from the subclass's mapped bindings array but are not stored; only root is
   * kept.
   */
  public ChipBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chip1Week, Chip chip3Day, ChipGroup chipGroup, Chip chipLastDay,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}

/*
 * Concrete binding for the chip layout. The constructor maps the inflated views into a five-slot
 * array, passes them to the base class and schedules one rebind. No expressions are bound, so the
 * dirty-flag cycle only sets and clears a single full-rebind bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilor.fleetmanger.R;

public class ChipBindingImpl extends ChipBindingBase {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.chipGroup, 1);
    sViewsWithIds.put(R.id.chipLastDay, 2);
    sViewsWithIds.put(R.id.chip3Day, 3);
    sViewsWithIds.put(R.id.chip1Week, 4);
  }

  public ChipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ChipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.chip.Chip) bindings[4]
        , (com.google.android.material.chip.Chip) bindings[3]
        , (com.google.android.material.chip.ChipGroup) bindings[1]
        , (com.google.android.material.chip.Chip) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the root view's tag; setRootTag then receives the constructor's View parameter, not
    // the field of the same name.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this binding uses, and it means a full rebind.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 15 is the id of the interval item variable; the layout binds no expression to it
    if (15 == variableId) {
      com.privilor.fleetmanger.models.main.drawer.ReportingIntervalItem intervalItem = (com.privilor.fleetmanger.models.main.drawer.ReportingIntervalItem) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so a pass only resets the flags, after which hasPendingBindings reports
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * The all-ones start value is overwritten with 0x2 when the constructor calls invalidateAll.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

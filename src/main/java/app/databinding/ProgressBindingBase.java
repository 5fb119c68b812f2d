/*
 * Abstract data-binding base for a layout with one progress bar, which the constructor receives
 * but does not store.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {
  public ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

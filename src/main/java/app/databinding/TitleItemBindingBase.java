/*
 * Abstract data-binding base with no mapped views; it exposes only a bindable title item for
 * subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.drawer.TitleItem;

public abstract class TitleItemBindingBase extends ViewDataBinding {
  @Bindable
  public TitleItem titleItem;

  public TitleItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Abstract binding for the navigation menu, holding a bindable view model and declaring its
 * setter; the RecyclerView passed to the constructor is not kept as a field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel;

public abstract class NavMenuBinding extends ViewDataBinding {
    @Bindable
    public MainActivityViewModel mViewModel;

    public NavMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvMenu) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel ViewModel);

}

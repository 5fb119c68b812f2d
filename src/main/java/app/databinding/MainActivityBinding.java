/*
 * Abstract binding for the main screen. It exposes the drawer layout, the included navigation menu
 * binding and a bindable view model, and it registers the menu binding as contained in this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavMenuBinding menuBinding;

    @Bindable
    public MainActivityViewModel mViewModel;

    public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout drawerLayout, NavMenuBinding menuBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.menuBinding = menuBinding;
        // Marking the menu as contained makes this binding its parent, so a rebind request from
        // the menu is passed up to this binding.
        setContainedBinding(this.menuBinding);
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel ViewModel);

}

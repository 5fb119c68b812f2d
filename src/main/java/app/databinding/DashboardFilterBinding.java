/*
 * Abstract base for a dashboard filter binding. It holds the @Bindable mDashboardFilter and
 * exposes its single text view, received as txtFilter, under the name filterText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.dashboard.DashboardFilter;

public abstract class DashboardFilterBinding extends ViewDataBinding {
    @Bindable
    public DashboardFilter mDashboardFilter;

    @NonNull
    public final TextView filterText;

    public DashboardFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextView txtFilter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterText = txtFilter;
    }
}

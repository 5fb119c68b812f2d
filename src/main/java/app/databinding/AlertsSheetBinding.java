/*
 * Abstract base for the alerts sheet binding. Its constructor takes the progress view,
 * swipe-refresh layout, recycler view and no-results text, and forwards only the component, root
 * and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AlertsSheetBinding extends ViewDataBinding {
    public AlertsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,View llProgressBar,SwipeRefreshLayout refresh,RecyclerView rvAlertsSheet,TextView txtNoResults
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

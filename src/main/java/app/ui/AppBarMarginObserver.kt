/*
 * Shows or hides MainActivity's app bar from an observed visibility value and shifts the content
 * frame so it starts just below a visible bar. The value must be an Int visibility constant,
 * otherwise the cast throws.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.resources.ViewIds
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.google.android.material.appbar.AppBarLayout

class AppBarMarginObserver <T>(val activity : MainActivity) : Observer<T?> {

    override fun onChanged(data: T?) {
        val visibility = data as Int
        val appBar = activity.findViewById<AppBarLayout>(ViewIds.appbar)
        appBar.visibility = visibility

        val value = TypedValue()
        var actionBarHeight = 0

        // The content is pushed below the app bar only while the app bar is visible
        if (activity.theme.resolveAttribute(R.attr.actionBarSize, value, true))
        {
            if (visibility == View.VISIBLE)
            {
                // For example, an actionBarSize of 56dp at density 2.0 gives a 112 px top margin;
                // INVISIBLE or GONE leaves the margin at 0.
                actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics())
            }
        }

        val frameLayout = activity.findViewById<FrameLayout>(ViewIds.frame_layout)

        // Other layout params types are left alone, so the margin only changes inside a parent
        // that supports margins.
        if (frameLayout.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = frameLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, actionBarHeight, 0, 0);
            frameLayout.requestLayout();
        }
    }

}

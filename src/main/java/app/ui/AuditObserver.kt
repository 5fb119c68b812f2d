package app.ui

import androidx.lifecycle.Observer
import com.privilor.fleetmanger.ui.activities.MainActivity

class AuditObserver<T>(val activity : MainActivity) : Observer<T?> {
    override fun onChanged(data: T?) {
        // The data must be the audit's parameter map; a null value throws here.
        val audits = data as Map<String, Any>

        activity.mainActivityViewModel.addAudits(audits)
    }
}

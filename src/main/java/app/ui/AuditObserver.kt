package app.ui

import androidx.lifecycle.Observer
import com.privilor.fleetmanger.ui.activities.MainActivity

class AuditObserver<T>(val activity : MainActivity) : Observer<T?> {
    override fun onChanged(data: T?) {
        // The data must be a map keyed by audit event; a null value throws here.
        val audits = data as Map<MainViewModelBuilder.Companion.AuditEvent, String>

        val model = MainActivity.getActivityViewModel(activity = activity)
        model.addAudits(audits)
    }
}

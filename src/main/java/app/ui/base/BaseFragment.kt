package app.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.helpers.AlertDialogHelper
import com.privilor.fleetmanger.helpers.OnDialogActionClicked
import com.privilor.fleetmanger.viewmodels.main.HomeViewModel
import java.lang.ref.WeakReference

/**
 * Shared base for fragments: wires the activity-wide HomeViewModel and a dialog helper, and
 * receives dialog button callbacks itself.
 */
open class BaseFragment : Fragment(), OnDialogActionClicked {

    open lateinit var alertDialogHelper: AlertDialogHelper
    open lateinit var homeViewModel: HomeViewModel
    private var toast: Toast? = null

    open fun navigateTo(target: Class<*>) {
        // The host activity is finished, so the target replaces it instead of stacking above it,
        // with the transition animation turned off.
        activity?.finish()
        val intent = Intent(activity, target)
        activity?.overridePendingTransition(0, 0)
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A retained fragment skips onCreate when its activity is recreated, so the dialog helper
        // is made here, for each activity the fragment is attached to.
        alertDialogHelper = AlertDialogHelper(WeakReference(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so every fragment of this activity gets the same
            // HomeViewModel instance.
            homeViewModel = ViewModelProvider(it)[HomeViewModel::class.java]
            homeViewModel.enableHome(true)
            // homeViewModel is set only here and the dialog helper in onAttach, so subclasses
            // must call super.onCreate before touching them; a missing activity throws.
            retainInstance = true
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * show response dialog
     *
     * @param msg The message to show.
     * @param tag The tag passed to the dialog.
     */

    open fun showResponseDialog(msg: String, tag: String = "") {
        alertDialogHelper.showAlertDialog(
            getString(R.string.info),
            tag,
            msg,
            getString(R.string.ok),
            null,
            this
        )
    }

    /**
     * Default does nothing; subclasses override to react to dialog buttons.
     */
    override fun onActionClicked(action: String?) {

    }

    @SuppressLint("ShowToast", "InflateParams")
    fun showToast(activity: Activity?, msg: String) {
        if (activity != null) {
            var msgText = msg
            // An empty message is replaced by the generic error text.
            if (msgText == "")
               msgText = getString(R.string.something_went_wrong)
            // One Toast is reused per fragment; each call swaps in a freshly inflated layout as
            // its view.
            if (toast == null)
                toast = Toast.makeText(activity.applicationContext, msgText, Toast.LENGTH_SHORT)
            toast?.duration = Toast.LENGTH_SHORT
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.layout_toast, null)
            val text = layout.findViewById<TextView>(R.id.text)
            text.text = msgText
            toast?.view = layout
            toast?.show()
        }
    }

    open fun hideKeyboard(context: Context) {
        // Hides the keyboard only when some view in the activity has focus, using that view's
        // window token.
        if (activity?.currentFocus != null) {
            val imm: InputMethodManager = context.
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

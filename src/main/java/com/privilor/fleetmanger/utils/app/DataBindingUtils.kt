package com.privilor.fleetmanger.utils.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.utils.models.getUser
import com.google.android.material.textfield.TextInputLayout

/**
 * Sets the image resource given by the `setSrc` attribute on the [ImageView].
 * Nothing is set when [source] is null.
 */
@BindingAdapter("setSrc")
fun ImageView.setImageViewResource(source: Int?) {
    if (source == null) {
        return
    }
    setImageResource(source)
}


/**
 * Colors the [TextView] with the accent color when [tenantId] is the signed-in user's tenant,
 * and black otherwise. Bound to the `changeCompanySelectedColor` attribute.
 */
@BindingAdapter("changeCompanySelectedColor")
fun TextView.changeCompanySelectedColor(tenantId: String?) {
    val context = this.context
    // Throws when no user is signed in, so this attribute only works on screens shown after
    // sign-in.
    val accountModel = getUser(context)?: throw NullPointerException()
    // A null tenantId matches only when the user's tenantId is also null.
    if (tenantId == accountModel.tenantId ) {
        this.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
    } else {
        this.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }
}




/**
 * Shows the view only when [tenantId] is the signed-in user's tenant.
 */
@BindingAdapter("setCompanySelected")
fun View.setCompanySelected(tenantId: String?) {
    val context = this.context
    val accountModel = getUser(context)?: throw NullPointerException()
    if (tenantId == accountModel.tenantId ) {
        this.visibility = View.VISIBLE
    } else {
        // INVISIBLE keeps the view's space, so the layout does not shift between selected and
        // unselected rows.
        this.visibility = View.INVISIBLE
    }
}


@BindingAdapter("android:error")
fun TextInputLayout.setError(text: CharSequence?) {
    // Empty text clears the error as null does, so no blank error is shown.
    if (text == null || text.isEmpty()) {
        this.error = null
    } else {
        this.error = text
    }
}

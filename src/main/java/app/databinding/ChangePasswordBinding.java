/*
 * Abstract base for the change-password binding. It gives screens typed access to the old-password
 * field and the three input layouts, while the concrete subclass binds the view model. The
 * constructor assigns all four final fields, so they stay fixed for the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the change-password screen: it keeps the edit text and three input layouts, and drops
 * llProgressBar, txtCancel and txtChangePassword.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    @Bindable
    public ChangePasswordVM mChangePasswordVm;

    public ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextInputEditText edtOldPassword,TextInputLayout inputLayoutConfirmPassword,TextInputLayout inputLayoutNewPassword
        ,TextInputLayout inputLayoutOldPassword,View llProgressBar,TextView txtCancel,TextView txtChangePassword
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtOldPassword = edtOldPassword;
        this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
        this.inputLayoutNewPassword = inputLayoutNewPassword;
        this.inputLayoutOldPassword = inputLayoutOldPassword;
    }

    /**
     * Implemented by the concrete binding, which decides how a new or null view model reaches the
     * views.
     */
    public abstract void setChangePasswordVm(@Nullable ChangePasswordVM changePasswordVm);



    @NonNull
    public final TextInputEditText edtOldPassword;
    @NonNull
    public final TextInputLayout inputLayoutConfirmPassword;
    @NonNull
    public final TextInputLayout inputLayoutNewPassword;
    @NonNull
    public final TextInputLayout inputLayoutOldPassword;
}

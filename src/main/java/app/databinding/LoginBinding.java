/*
 * Holds the views of a login layout: the email and password inputs, their TextInputLayouts and the
 * login button, all as final fields, together with the bindable LoginViewModel. setViewModel is
 * left to the subclass that performs the rebinding. The constructor also receives imageView,
 * llProgressBar and txtForgotPassword but keeps only the five fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.viewmodels.registration.user.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextView loginButton;
    /**
     * Read by the listeners and click handler in the subclass when each event happens, and may be
     * null there.
     */
    @Bindable
    public LoginViewModel viewModel;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText etEmail, TextInputEditText etPassword, ImageView imageView, TextInputLayout emailLayout, TextInputLayout passwordLayout, View llProgressBar, TextView txtForgotPassword, TextView loginButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.loginButton = loginButton;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

}

/*
 * Abstract data-binding base for the forgot-password screen. It keeps the email input, its layout
 * and the send text view, and leaves assigning the view model to an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ForgotPasswordBindingBase extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView txtSend;

  @Bindable
  public ForgotPasswordVM viewModel;

  /**
   * The password field, logo, password layout and progress view are received but not stored;
   * layoutEmail is stored as emailLayout.
   */
  public ForgotPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailField, TextInputEditText passwordField, ImageView imageLogo,
      TextInputLayout layoutEmail, TextInputLayout layoutPassword, View llProgressBar,
      TextView txtSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailField = emailField;
    this.emailLayout = layoutEmail;
    this.txtSend = txtSend;
  }

  /**
   * Subclasses decide how assigning viewModel reaches the views.
   */
  public abstract void setViewModel(@Nullable ForgotPasswordVM viewModel);
}

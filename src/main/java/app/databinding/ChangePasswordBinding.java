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
 * divider, heading and title.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    @Bindable
    public ChangePasswordVM mChangePasswordVm;

    public ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextInputEditText TextInputEditText,TextInputLayout TextInputLayout,TextInputLayout TextInputLayout2
        ,TextInputLayout TextInputLayout3,View divider,TextView heading,TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // These fields are final and are assigned only here, so subclasses cannot replace them.
        this.inputText = TextInputEditText;
        this.inputLayout = TextInputLayout;
        this.inputLayoutSecond = TextInputLayout2;
        this.inputLayoutThird = TextInputLayout3;
    }

    /**
     * The implementation is expected to set the field and request a rebind.
     */
    public abstract void setChangePasswordVm(@Nullable ChangePasswordVM changePasswordVm);



    @NonNull
    public final TextInputEditText inputText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextInputLayout inputLayoutSecond;
    @NonNull
    public final TextInputLayout inputLayoutThird;
}

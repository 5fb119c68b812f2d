/*
 * Two-way binds email and password inputs to a LoginViewModel and routes the login button to it.
 * Four ObservableFields on the view model (email, email error, password error and password) are
 * registered in slots 0 to 3. A change to one reaches onFieldChange, which ORs the matching dirty
 * bit, and executeBindings then refreshes only the views whose masks include that bit. Edits flow
 * back through two InverseBindingListeners. A click on loginButton goes through
 * PositionClickListener to onItemClick, which passes the current email and password to login.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.utils.app.DataBindingUtilsKt;
import com.privilor.fleetmanger.viewmodels.registration.user.LoginViewModel;
import app.ui.listener.PositionClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginBindingImpl extends LoginBinding implements PositionClickListener.Listener {

    /**
     * Created once in the constructor with source id 1 and attached to loginButton only in a
     * full-refresh pass.
     */
    @Nullable
    public final View.OnClickListener clickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 email, 0x2 email error, 0x4 password error, 0x8 password, 0x10 view model
     * replaced, 0x20 full refresh. The starting value of -1 has every bit set.
     */
    public long dirtyFlags = -1;

    /**
     * Slot indexes 6 to 8 for views that have an id but no binding expression, read by the
     * constructor from the mapBindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Copies the edited email text into the view model's email field. Nothing happens when the
     * view model or that field is null.
     */
    public InverseBindingListener emailChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // new value after the change
            String newValue = TextViewBindingAdapter.getTextString(etEmail);
            LoginViewModel vm = viewModel;
            if ((vm != null)) {
                androidx.databinding.ObservableField<java.lang.String> email = vm.getEmail();
                if ((email != null)) {
                    email.set(newValue);
                }
            }
        }
    };

    static {
        sViewsWithIds.put(R.id.llProgressBar, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.txt_forgot_password, 8);
    }
    /**
     * Same as the email listener, but for etPassword and the view model's password field.
     */
    public InverseBindingListener passwordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // new value after the change
            String newValue = TextViewBindingAdapter.getTextString(etPassword);
            LoginViewModel vm = viewModel;
            if ((vm != null)) {
                androidx.databinding.ObservableField<java.lang.String> password = vm.getPassword();
                if ((password != null)) {
                    password.set(newValue);
                }
            }
        }
    };

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, bound views at 1 to 5, and id-only views at 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches the four registration slots used in executeBindings.
        super(bindingComponent, root, 4
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[4]
                , (ImageView) bindings[7]
                , (TextInputLayout) bindings[1]
                , (TextInputLayout) bindings[3]
                , (View) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        this.etEmail.setTag(null);
        this.etPassword.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Sets the full-refresh bit so the first pass installs both text watchers and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 falls inside all four masks (0x31, 0x32, 0x34 and 0x38), so a new view model
            // re-reads and re-registers every field.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask, and it is also the only bit that reinstalls the
            // watchers and the click listener.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot i matches dirty bit 1 << i: email 0x1, email error 0x2, password error 0x4,
        // password 0x8.
        switch (localFieldId) {
            case 0:
                return onEmailChanged(fieldId);
            case 1:
                return onEmailErrorChanged(fieldId);
            case 2:
                return onPasswordErrorChanged(fieldId);
            case 3:
                return onPasswordChanged(fieldId);
        }
        return false;
    }

    // field id 0 stands for a change of the whole observable
    public final boolean onEmailChanged(int fieldId) {
        // A true result makes the binding library request a rebind. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEmailErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPasswordErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPasswordChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing together under the lock keeps changes that arrive mid-pass for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelEmailGet = null;
        ObservableField<String> ViewModelEmail = null;
        java.lang.String viewModelEmailErrorGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordError = null;
        java.lang.String viewModelPasswordErrorGet = null;
        java.lang.String viewModelPasswordGet = null;
        LoginViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelEmailError = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPassword = null;

        // 0x3f covers all six bits, so this test fails only when nothing is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a password change sets only 0x8. 0x8 ANDed with 0x31, 0x32 or 0x34 is 0,
            // and only 0x38 matches, so only etPassword is re-read and rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.Email
                    ViewModelEmail = viewModel.getEmail();
                }
                // Registered even with null, so slot 0 always follows the current email field
                // rather than the field of a replaced view model.
                updateRegistration(0, ViewModelEmail);


                if (ViewModelEmail != null) {
                    // read ViewModel.Email.get()
                    viewModelEmailGet = ViewModelEmail.get();
                }

            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.EmailError
                    ViewModelEmailError = viewModel.getEmailError();
                }
                updateRegistration(1, ViewModelEmailError);


                if (ViewModelEmailError != null) {
                    // read ViewModel.EmailError.get()
                    viewModelEmailErrorGet = ViewModelEmailError.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.PasswordError
                    ViewModelPasswordError = viewModel.getPasswordError();
                }
                updateRegistration(2, ViewModelPasswordError);


                if (ViewModelPasswordError != null) {
                    // read ViewModel.PasswordError.get()
                    viewModelPasswordErrorGet = ViewModelPasswordError.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.Password
                    ViewModelPassword = viewModel.getPassword();
                }
                updateRegistration(3, ViewModelPassword);


                if (ViewModelPassword != null) {
                    // read ViewModel.Password.get()
                    viewModelPasswordGet = ViewModelPassword.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.etEmail, viewModelEmailGet);
        }
        // Watchers and the click listener do not depend on the view model, so only a full refresh
        // sets them.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, null, emailChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordChangeListener);
            this.loginButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        // Error texts go through the app's setError helper and are null when the view model or the
        // error field is absent.
        if ((dirtyFlags & 0x32L) != 0) {

            DataBindingUtilsKt.setError(this.emailLayout, viewModelEmailErrorGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            DataBindingUtilsKt.setError(this.passwordLayout, viewModelPasswordErrorGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // localize variables for thread safety
        // viewModel.Email != null
        boolean viewModelEmailJavaLangObjectNull = false;
        java.lang.String viewModelEmailGet;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        java.lang.String viewModelPasswordGet;
        // viewModel.Password != null
        boolean viewModelPasswordJavaLangObjectNull = false;
        // viewModel
        LoginViewModel viewModel = this.viewModel;


        // sourceId is not checked, because the single listener built here uses id 1. Login runs
        // only when the view model, its email field and its password field are all non-null, with
        // values read at click time.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            ObservableField<String> viewModelEmail = viewModel.getEmail();
            viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
            if (viewModelEmailJavaLangObjectNull) {

                viewModelEmailGet = viewModelEmail.get();

                ObservableField<String> viewModelPassword = viewModel.getPassword();
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPasswordGet = viewModelPassword.get();

                    viewModel.login(viewModelEmailGet, viewModelPasswordGet);
                }
            }
        }
    }
}

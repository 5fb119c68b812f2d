/*
 * Two-way binds an email input to a ForgotPasswordVM and wires a send button to it. The email text
 * and email error come from ObservableFields on the view model. updateRegistration hooks each
 * field so that a change reaches onFieldChange, which sets one dirty bit, and the next
 * executeBindings refreshes only the views that depend on that bit. Edits flow back through
 * emailChangeListener into the view model's email field. A click on txtSend goes through
 * PositionClickListener to onItemClick, which passes the current email to forgotPassword.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM;
import app.ui.listener.PositionClickListener;

public class ForgotPasswordBindingImpl extends ForgotPasswordBindingBase implements PositionClickListener.Listener {

    /**
     * Built once in the constructor with source id 1 and attached to txtSend only in a
     * full-refresh pass.
     */
    @Nullable
    public final android.view.View.OnClickListener clickListener;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Gives binding slots to views that have an id but no binding expression, so that mapBindings
     * puts them at indexes 4 to 7, where the constructor reads them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Reverse direction of the email binding: on each edit, the field's current text is written
     * into the view model's email ObservableField. The edit is dropped when the view model or that
     * field is null.
     */
    public InverseBindingListener emailChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // new value after the change
            String newValue = TextViewBindingAdapter.getTextString(emailField);
            ForgotPasswordVM vm = viewModel;
            if ((vm != null)) {
                androidx.databinding.ObservableField<java.lang.String> email = vm.getEmail();
                if ((email != null)) {
                    email.set(newValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 email error changed, 0x2 email changed, 0x4 view model replaced, 0x8 full refresh.
     * The starting value of -1 has every bit set.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.llProgressBar, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.inputLayoutPassword, 6);
        sViewsWithIds.put(R.id.edtPassword, 7);
    }

    public ForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root layout at 0, bound views at 1 to 3, and id-only views at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observables registered in executeBindings: the
        // email error in slot 0 and the email in slot 1.
        super(bindingComponent, root, 2
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.emailField.setTag(null);
        this.emailLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtSend.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.ui.listener.PositionClickListener(this, 1);
        // Sets the full-refresh bit so the first pass installs the text watcher and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls inside both the 0xd and 0xe masks, so a new view model re-reads and
            // re-registers both the email and the email error.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x8 alone still lies inside every mask in executeBindings,
            // so all views are rewritten.
            dirtyFlags = 0x8L;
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
        // localFieldId is the slot given to updateRegistration: 0 for the email error and 1 for
        // the email.
        switch (localFieldId) {
            case 0:
                return onEmailErrorChanged(fieldId);
            case 1:
                return onEmailChanged(fieldId);
        }
        return false;
    }

    // field id 0 stands for a change of the whole observable
    public final boolean onEmailErrorChanged(int fieldId) {
        // A true result tells the binding library to request a rebind. Any other field id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEmailChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelEmail = null;
        com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelEmailError = null;
        java.lang.String viewModelEmailErrorGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines the error bit 0x1, the view-model bit 0x4 and the refresh bit 0x8. For
            // example, a text edit sets only 0x2, and 0x2 & 0xd is 0, so the error is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.EmailError
                    ViewModelEmailError = viewModel.getEmailError();
                }
                // Called even with null, so slot 0 always follows the current error field rather
                // than the field of a replaced view model.
                updateRegistration(0, ViewModelEmailError);


                if (ViewModelEmailError != null) {
                    // read ViewModel.EmailError.get()
                    viewModelEmailErrorGet = ViewModelEmailError.get();
                }
            }
            // 0xe combines the email bit 0x2, the view-model bit 0x4 and the refresh bit 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.Email
                    ViewModelEmail = viewModel.getEmail();
                }
                updateRegistration(1, ViewModelEmail);


                if (ViewModelEmail != null) {
                    // read ViewModel.Email.get()
                    viewModelEmailGet = ViewModelEmail.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, viewModelEmailGet);
        }
        // The text watcher and click listener are fixed objects that do not depend on the view
        // model, so they are set only in a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, emailChangeListener);
            this.txtSend.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The error text goes through the app's setError helper on the layout and is null when
            // there is no view model or error field.
            com.privilor.fleetmanger.utils.app.DataBindingUtilsKt.setError(this.emailLayout, viewModelEmailErrorGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        java.lang.String viewModelEmailGet = null;
        // viewModel
        com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.Email != null
        boolean viewModelEmailJavaLangObjectNull = false;


        // sourceId is not checked, because the single PositionClickListener built here uses id 1.
        // The email is read when the click happens, and the click does nothing if the view model
        // or its email field is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = viewModel.getEmail();
            viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
            if (viewModelEmailJavaLangObjectNull) {

                viewModelEmailGet = viewModelEmail.get();

                viewModel.forgotPassword(viewModelEmailGet);
            }
        }
    }
}

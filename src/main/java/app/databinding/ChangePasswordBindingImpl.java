/*
 * Binds a change-password screen to a view model in both directions. The old, new and confirm
 * password fields show the view model's observable strings, and edits in those fields are written
 * back through three inverse listeners. Three input layouts show the view model's error strings.
 * Setting the view model, or a change in any of the six observed fields, sets a bit in mDirtyFlags
 * and requests a rebind; executeBindings then takes and clears those bits and refreshes only the
 * views whose bits are set. Observable fields are re-registered by slot number on each pass, so
 * the slots in onFieldChange must match the updateRegistration calls.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privilor.fleetmanger.R;

public class ChangePasswordBindingImpl extends app.databinding.ChangePasswordBinding  {

    /**
     * Views that carry an id but no binding expression, keyed by resource id to their slot in the
     * bindings array. Slots 7 to 9 sit after the seven tagged views, which take slots 0 to 6.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llProgressBar, 7);
        sViewsWithIds.put(R.id.txt_change_password, 8);
        sViewsWithIds.put(R.id.txt_cancel, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText newPasswordInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText confirmPasswordInput;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener oldPasswordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of changePasswordVm.oldPassword.get()
            //         is changePasswordVm.getOldPassword().set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtOldPassword);
            // localize variables for thread safety
            // changePasswordVm
            com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM changePasswordVm = mChangePasswordVm;
            // changePasswordVm.oldPassword != null
            boolean changePasswordVmOldPasswordJavaLangObjectNull = false;
            // changePasswordVm.oldPassword
            androidx.databinding.ObservableField<java.lang.String> changePasswordVmOldPassword = null;
            // changePasswordVm != null
            boolean changePasswordVmJavaLangObjectNull = false;
            // changePasswordVm
            changePasswordVmJavaLangObjectNull = (changePasswordVm) != (null);
            if (changePasswordVmJavaLangObjectNull) {


                changePasswordVmOldPassword = changePasswordVm.getOldPassword();

                changePasswordVmOldPasswordJavaLangObjectNull = (changePasswordVmOldPassword) != (null);
                if (changePasswordVmOldPasswordJavaLangObjectNull) {




                    // Setting the observable notifies this binding through slot 1, which marks bit
                    // 0x2 and rebinds. TextViewBindingAdapter.setText then finds the text already
                    // equal and leaves the field alone, so no loop of updates follows.
                    changePasswordVmOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as oldPasswordListener, but for the new-password field into the view model's
     * newPassword observable; a null view model or observable drops the text.
     */
    public androidx.databinding.InverseBindingListener newPasswordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of changePasswordVm.newPassword.get()
            //         is changePasswordVm.getNewPassword().set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordInput);
            // localize variables for thread safety
            // changePasswordVm
            com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM changePasswordVm = mChangePasswordVm;
            // changePasswordVm.newPassword != null
            boolean changePasswordVmNewPasswordJavaLangObjectNull = false;
            // changePasswordVm.getNewPassword()
            androidx.databinding.ObservableField<java.lang.String> changePasswordVmNewPassword = null;
            // changePasswordVm != null
            boolean changePasswordVmJavaLangObjectNull = false;
            // changePasswordVm
            changePasswordVmJavaLangObjectNull = (changePasswordVm) != (null);
            if (changePasswordVmJavaLangObjectNull) {


                changePasswordVmNewPassword = changePasswordVm.getNewPassword();

                changePasswordVmNewPasswordJavaLangObjectNull = (changePasswordVmNewPassword) != (null);
                if (changePasswordVmNewPasswordJavaLangObjectNull) {




                    changePasswordVmNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the confirm field into the view model's confirmPassword observable, with
     * the same null handling.
     */
    public androidx.databinding.InverseBindingListener confirmPasswordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of changePasswordVm.confirmPassword.get()
            //         is changePasswordVm.getConfirmPassword().set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // localize variables for thread safety
            // changePasswordVm
            com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM changePasswordVm = mChangePasswordVm;
            // changePasswordVm.confirmPassword != null
            boolean changePasswordVmConfirmPasswordJavaLangObjectNull = false;
            // changePasswordVm.getConfirmPassword()
            androidx.databinding.ObservableField<java.lang.String> changePasswordVmConfirmPassword = null;
            // changePasswordVm != null
            boolean changePasswordVmJavaLangObjectNull = false;
            // changePasswordVm
            changePasswordVmJavaLangObjectNull = (changePasswordVm) != (null);
            if (changePasswordVmJavaLangObjectNull) {


                changePasswordVmConfirmPassword = changePasswordVm.getConfirmPassword();

                changePasswordVmConfirmPasswordJavaLangObjectNull = (changePasswordVmConfirmPassword) != (null);
                if (changePasswordVmConfirmPasswordJavaLangObjectNull) {




                    changePasswordVmConfirmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 10-slot array, placing tagged views by their tag index
     * and the views listed in sViewsWithIds at slots 7 to 9.
     */
    public ChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    /**
     * Hands the superclass its views by slot and declares 6 observable field slots, one for each
     * view model field watched in executeBindings. Each tagged view's tag is then cleared, since
     * the layout used those tags to locate the views.
     */
    private ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.edtOldPassword.setTag(null);
        this.inputLayoutConfirmPassword.setTag(null);
        this.inputLayoutNewPassword.setTag(null);
        this.inputLayoutOldPassword.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newPasswordInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.confirmPasswordInput.setTag(null);
        setRootTag(root);
        // Marks a full rebind as pending, so the first executeBindings fills every view and
        // attaches the text watchers.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, but every mask tested in executeBindings includes 0x80, so all six
     * fields are read, all six views are updated and the three text watchers are attached. Bits
     * already set are replaced, which loses nothing because 0x80 covers them all.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, that is between a change being recorded and
     * executeBindings clearing the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 6 is the only one this layout accepts. Any other id leaves the binding untouched
     * and returns false, so the caller can tell the variable does not belong here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setChangePasswordVm((com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x40. Since 0x40 is in every field mask (0xc1, 0xc2,
     * 0xc4, 0xc8, 0xd0, 0xe0), the next pass re-reads all six observables from the new view model
     * and moves the slot registrations to them. notifyPropertyChanged(6) tells observers of this
     * binding that the variable changed.
     */
    @Override
    public void setChangePasswordVm(@Nullable com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM ChangePasswordVm) {
        this.mChangePasswordVm = ChangePasswordVm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Routes a change from an observed field to the handler for its slot. Slot numbers are those
     * given to updateRegistration in executeBindings: 0 confirmPasswordError, 1 oldPassword, 2
     * oldPasswordError, 3 confirmPassword, 4 newPassword, 5 newPasswordError. Returning true asks
     * for a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onConfirmPasswordErrorChanged(fieldId);
            case 1 :
                return onOldPasswordChanged(fieldId);
            case 2 :
                return onOldPasswordErrorChanged(fieldId);
            case 3 :
                return onConfirmPasswordChanged(fieldId);
            case 4 :
                return onNewPasswordChanged(fieldId);
            case 5 :
                return onNewPasswordErrorChanged(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole observable changed, so only then is bit 0x1 set. The five
     * handlers below follow the same pattern, each with its own bit from 0x2 to 0x20.
     */
    public final boolean onConfirmPasswordErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onOldPasswordChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onOldPasswordErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onConfirmPasswordChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNewPasswordChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNewPasswordErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so changes recorded while this runs set fresh
     * bits and schedule another pass instead of being lost. For example, if only the new-password
     * text changed, the copy is 0x10: only the 0xd0 block reads newPassword, and only
     * newPasswordInput gets setText. The other views are not touched because their masks miss
     * 0x10.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // changePasswordVm.confirmPasswordError.get()
        java.lang.String changePasswordVmConfirmPasswordErrorGet = null;
        // changePasswordVm.oldPassword.get()
        java.lang.String changePasswordVmOldPasswordGet = null;
        // changePasswordVm.oldPasswordError.get()
        java.lang.String changePasswordVmOldPasswordErrorGet = null;
        // changePasswordVm.confirmPassword.get()
        java.lang.String changePasswordVmConfirmPasswordGet = null;
        // changePasswordVm.newPassword.get()
        java.lang.String changePasswordVmNewPasswordGet = null;
        // changePasswordVm.newPasswordError.get()
        java.lang.String changePasswordVmNewPasswordErrorGet = null;
        // changePasswordVm.confirmPasswordError
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmConfirmPasswordError = null;
        // changePasswordVm.oldPassword
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmOldPassword = null;
        // changePasswordVm.oldPasswordError
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmOldPasswordError = null;
        // changePasswordVm.confirmPassword
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmConfirmPassword = null;
        // changePasswordVm.newPassword
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmNewPassword = null;
        // changePasswordVm.newPasswordError
        androidx.databinding.ObservableField<java.lang.String> changePasswordVmNewPasswordError = null;
        // changePasswordVm
        com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM changePasswordVm = mChangePasswordVm;

        if ((dirtyFlags & 0xffL) != 0) {
            // Each block below pairs one observable with bits 0x40 (view model) and 0x80 (full
            // rebind). It re-reads the field from the view model, re-registers it in its slot so
            // later changes reach onFieldChange, and reads its current string. A null view model
            // registers null, which clears that slot's listener, and the string stays null.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.confirmPasswordError
                        changePasswordVmConfirmPasswordError = changePasswordVm.getConfirmPasswordError();
                    }
                    updateRegistration(0, changePasswordVmConfirmPasswordError);


                    if (changePasswordVmConfirmPasswordError != null) {
                        // read changePasswordVm.confirmPasswordError.get()
                        changePasswordVmConfirmPasswordErrorGet = changePasswordVmConfirmPasswordError.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.oldPassword
                        changePasswordVmOldPassword = changePasswordVm.getOldPassword();
                    }
                    updateRegistration(1, changePasswordVmOldPassword);


                    if (changePasswordVmOldPassword != null) {
                        // read changePasswordVm.oldPassword.get()
                        changePasswordVmOldPasswordGet = changePasswordVmOldPassword.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.oldPasswordError
                        changePasswordVmOldPasswordError = changePasswordVm.getOldPasswordError();
                    }
                    updateRegistration(2, changePasswordVmOldPasswordError);


                    if (changePasswordVmOldPasswordError != null) {
                        // read changePasswordVm.oldPasswordError.get()
                        changePasswordVmOldPasswordErrorGet = changePasswordVmOldPasswordError.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.confirmPassword
                        changePasswordVmConfirmPassword = changePasswordVm.getConfirmPassword();
                    }
                    updateRegistration(3, changePasswordVmConfirmPassword);


                    if (changePasswordVmConfirmPassword != null) {
                        // read changePasswordVm.confirmPassword.get()
                        changePasswordVmConfirmPasswordGet = changePasswordVmConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.newPassword
                        changePasswordVmNewPassword = changePasswordVm.getNewPassword();
                    }
                    updateRegistration(4, changePasswordVmNewPassword);


                    if (changePasswordVmNewPassword != null) {
                        // read changePasswordVm.newPassword.get()
                        changePasswordVmNewPasswordGet = changePasswordVmNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (changePasswordVm != null) {
                        // read changePasswordVm.newPasswordError
                        changePasswordVmNewPasswordError = changePasswordVm.getNewPasswordError();
                    }
                    updateRegistration(5, changePasswordVmNewPasswordError);


                    if (changePasswordVmNewPasswordError != null) {
                        // read changePasswordVm.newPasswordError.get()
                        changePasswordVmNewPasswordErrorGet = changePasswordVmNewPasswordError.get();
                    }
            }
        }
        // The old-password text is written only when its own bit, the view model bit or the
        // full-rebind bit is set. Writing the value the field already shows does nothing, which
        // keeps the inverse listener from looping.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtOldPassword, changePasswordVmOldPasswordGet);
        }
        // Text watchers are attached only on a full rebind (bit 0x80), so once after construction
        // or after invalidateAll. Swapping the view model does not re-attach them, and the
        // listeners read mChangePasswordVm at the moment of each edit.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtOldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Pairing of layouts to errors comes from the constructor order:
            // inputLayoutConfirmPassword is slot 5 and carries the confirm error,
            // inputLayoutNewPassword is slot 3 and carries the new-password error, and
            // inputLayoutOldPassword is slot 1 and carries the old-password error.
            com.privilor.fleetmanger.utils.app.DataBindingUtilsKt.setError(this.inputLayoutConfirmPassword, changePasswordVmConfirmPasswordErrorGet);
        }
        // Each error layout gets the string read above under the same mask; when the view model or
        // its observable is null, that string is null.
        if ((dirtyFlags & 0xe0L) != 0) {

            com.privilor.fleetmanger.utils.app.DataBindingUtilsKt.setError(this.inputLayoutNewPassword, changePasswordVmNewPasswordErrorGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.privilor.fleetmanger.utils.app.DataBindingUtilsKt.setError(this.inputLayoutOldPassword, changePasswordVmOldPasswordErrorGet);
        }
        // New and confirm text follow the same rule as the old-password text, each gated by its
        // own field bit (0x10 or 0x8) plus 0x40 and 0x80.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordInput, changePasswordVmNewPasswordGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordInput, changePasswordVmConfirmPasswordGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changePasswordVm.confirmPasswordError
        flag 1 (0x2L): changePasswordVm.oldPassword
        flag 2 (0x4L): changePasswordVm.oldPasswordError
        flag 3 (0x8L): changePasswordVm.confirmPassword
        flag 4 (0x10L): changePasswordVm.newPassword
        flag 5 (0x20L): changePasswordVm.newPasswordError
        flag 6 (0x40L): changePasswordVm
        flag 7 (0x80L): null
    flag mapping end*/
}

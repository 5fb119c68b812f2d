package app.ui.base.fragments

import app.fleet.client.ui.screens.account.ResetPasswordFragment

/**
 * The screen a forgot-password or reset-password link opens ("KEY_TYPE" TYPE_FORGOT_PASSWORD or
 * TYPE_RESET_PASSWORD, "KEY_Q" the link's data): the new password is set as ResetPasswordFragment
 * does for those types.
 */
class CodeVerificationFragment : ResetPasswordFragment()

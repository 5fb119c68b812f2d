package com.privilor.fleetmanger.utils.app

import java.util.regex.Pattern

object ValidationUtils {
    fun isNotNull(txt: String?): Boolean {
        // Trims control characters and spaces, so whitespace-only text counts as null.
        return txt != null && txt.trim { it <= ' ' }.isNotEmpty()
    }

    /**
     * Validate email address using regex
     *
     * @param email the address to check
     * @return true if the email address is valid else false
     */
    fun validateEmail(email: String): Boolean {
        val pattern =
            Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }
    
    fun validatePassword(password: String?): Boolean {
        val PASSWORD_REGEX =
            Pattern.compile("^(?=.*[A-Za-z])(?=(.*[\\d]){1,})(?=(.*[\\W_]){1,})(?!.*\\s).{8,}$")
        return PASSWORD_REGEX.matcher(password).matches()
    }
    fun validatePasswordField(stPassword: String): Boolean {
        return validatePassword(stPassword)
    }

}

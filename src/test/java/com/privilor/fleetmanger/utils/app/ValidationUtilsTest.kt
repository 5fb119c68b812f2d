/*
 * Robolectric checks of ValidationUtils, in which each rejected input breaks exactly one rule, so
 * a change to a pattern shows which rule moved.
 */
package com.privilor.fleetmanger.utils.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The rules that sign-in, forgot password and password change check their fields with.
@RunWith(RobolectricTestRunner::class)
class ValidationUtilsTest {

    @Test
    fun emailNeedsNameAtDomainWithTopLevel() {
        assertTrue(ValidationUtils.validateEmail("ann.lee@fleet-demo.com"))
        // Rejected because of, in turn, no top-level part, a space in the name and an empty name.
        assertFalse(ValidationUtils.validateEmail("ann.lee@fleet"))
        assertFalse(ValidationUtils.validateEmail("ann lee@fleet.com"))
        assertFalse(ValidationUtils.validateEmail("@fleet.com"))
    }

    @Test
    fun passwordNeedsEightWithLetterDigitAndSymbolAndNoSpace() {
        assertTrue(ValidationUtils.validatePassword("Fleet#2024"))
        // Rejected in turn for seven characters, no symbol, no digit and an inner space, while
        // every other rule still holds.
        assertFalse(ValidationUtils.validatePassword("Fl#2024"))
        assertFalse(ValidationUtils.validatePassword("Fleet2024x"))
        assertFalse(ValidationUtils.validatePassword("Fleet#abcd"))
        assertFalse(ValidationUtils.validatePassword("Fleet #2024"))
    }

    @Test
    fun blankTextCountsAsMissing() {
        assertFalse(ValidationUtils.isNotNull(null))
        // A string of only whitespace counts as missing, but text with spaces around it does not.
        assertFalse(ValidationUtils.isNotNull(" \t"))
        assertTrue(ValidationUtils.isNotNull(" a "))
    }
}

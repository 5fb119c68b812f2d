/*
 * Data class wrapping a single mutable result string.
 */
package com.privilor.fleetmanger.models

data class DefaultResponse(var result: String)

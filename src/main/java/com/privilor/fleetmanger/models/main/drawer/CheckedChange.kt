/*
 * Callback each ReportingIntervalItem is built with; implementers receive that item itself.
 */
package com.privilor.fleetmanger.models.main.drawer

interface CheckedChange {
    fun onItemCheckChange(reportingIntervalItem: ReportingIntervalItem)
}

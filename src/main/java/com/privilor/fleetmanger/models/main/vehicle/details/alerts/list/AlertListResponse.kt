/*
 * Holds an alert list reply parsed by Moshi: a result string and a list of Alert objects, each
 * null when its key is missing.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.alerts.list

import com.privilor.fleetmanger.models.main.vehicle.details.alerts.Alert
import com.squareup.moshi.Json

data class AlertListResponse(

	@Json(name = "result")
	var result: String? = null,

	@Json(name = "alerts")
	var alerts: List<Alert>? = null

)

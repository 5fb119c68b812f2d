/*
 * Gson-mapped holder for a nullable integer result and string data, both defaulting to null.
 */
package com.privilor.fleetmanger.models.main.vehicle.streaming

import com.google.gson.annotations.SerializedName

data class StreamingResponse(
        @SerializedName(value = "result")
        var result: Int? = null,
        @SerializedName(value = "data")
        var data: String? = null
)

package com.privilor.fleetmanger.models.main.dashboard.chart;

import com.squareup.moshi.Json;

/**
 * Full SHA-256 of the payload. Hashing the same payload with a different charset gives a different
 * result.
 */
public class ChartResponse {

    @Json(name = "data")
    public ChartData data;

    @Json(name = "result")
    public String result;

}

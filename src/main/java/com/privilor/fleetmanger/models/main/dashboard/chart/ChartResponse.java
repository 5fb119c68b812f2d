/*
 * Moshi-mapped response body that pairs the chart data under the "data" key with the "result"
 * string.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart;

import com.squareup.moshi.Json;

public class ChartResponse {

    @Json(name = "data")
    public ChartData data;

    @Json(name = "result")
    public String result;

}

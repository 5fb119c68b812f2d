package com.privilor.fleetmanger.models.main.dashboard.chart;

import b.f.a.k;

/**
 * Full SHA-256 of the payload. Hashing the same payload with a different charset gives a different
 * result.
 */
public class ChartResponse {

    @k(name = "data")
    public ChartData data;

    @k(name = "result")
    public String result;

}

/*
 * Maps an OSM reverse geocoding reply with Moshi. It holds the nested Address, the coordinates,
 * the OSM ids and a single display_name line. Every property stays null when its key is absent.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.geocoding.osm

import com.squareup.moshi.Json

class OSMReverseGeocodingResponse {
    @Json(name = "address")
    var address: Address? = null

    /**
     * lon and lat are kept as strings, so callers must parse them before any numeric use.
     */
    @Json(name = "lon")
    var lon: String? = null

    @Json(name = "osm_type")
    var osmType: String? = null

    @Json(name = "licence")
    var licence: String? = null

    @Json(name = "place_id")
    var placeId: Long? = null

    @Json(name = "osm_id")
    var osmId: Long? = null

    @Json(name = "lat")
    var lat: String? = null

    @Json(name = "display_name")
    var displayName: String? = null
}

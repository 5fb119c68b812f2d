/*
 * Maps a reverse geocoding JSON reply onto mutable nullable properties through Moshi. Each
 * property reads the JSON key of the same name, so a key missing from the reply leaves its
 * property null. Country, subdivision, city, locality and continent come as separate fields, and
 * the caller picks which ones to show.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.geocoding

import com.squareup.moshi.Json

class ReverseGeocodingResponse {
    @Json(name = "countryName")
    var countryName: String? = null

    @Json(name = "principalSubdivision")
    var principalSubdivision: String? = null

    /**
     * Coordinates are read as Double here, while the OSM reply keeps lat and lon as strings.
     */
    @Json(name = "longitude")
    var longitude: Double? = null

    @Json(name = "city")
    var city: String? = null

    @Json(name = "locality")
    var locality: String? = null

    @Json(name = "postcode")
    var postcode: String? = null

    @Json(name = "continentCode")
    var continentCode: String? = null

    /**
     * Holds the language code the reply reports for its locality names.
     */
    @Json(name = "localityLanguageRequested")
    var localityLanguageRequested: String? = null

    @Json(name = "latitude")
    var latitude: Double? = null

    @Json(name = "principalSubdivisionCode")
    var principalSubdivisionCode: String? = null

    @Json(name = "continent")
    var continent: String? = null

    @Json(name = "countryCode")
    var countryCode: String? = null
}

/*
 * Holds the nested address object of the OSM reverse geocoding reply. Moshi maps its snake_case
 * keys, such as country_code and state_district, onto camelCase properties, and leaves any missing
 * key null.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.geocoding.osm

import com.squareup.moshi.Json

class Address {
    @Json(name = "country_code")
    var countryCode: String? = null

    @Json(name = "country")
    var country: String? = null

    @Json(name = "state_district")
    var stateDistrict: String? = null

    @Json(name = "neighbourhood")
    var neighbourhood: String? = null

    @Json(name = "postcode")
    var postcode: String? = null

    @Json(name = "town")
    var town: String? = null

    @Json(name = "state")
    var state: String? = null
}

/*
 * Declares the HTTP endpoints as a Retrofit interface covering sign-in and sign-out, password
 * recovery, audits, tenant header images, dashboard and alert figures, vehicles, trips, streaming
 * and map lookups. Retrofit builds the implementation at runtime from the annotations, and
 * relative paths resolve against the base URL while @Url methods take a full URL from the caller.
 * All but the last three return Deferred<Response<T>>, which needs a coroutine call adapter on the
 * Retrofit instance. Error status codes arrive as a Response rather than an exception, so callers
 * check isSuccessful before reading the body. The last three return Call objects that must be
 * executed or enqueued.
 */
package com.privilor.fleetmanger.network

import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.models.main.alert_sheet.AlertSheetResponse
import com.privilor.fleetmanger.models.main.dashboard.DashboardSettingsResponse
import com.privilor.fleetmanger.models.main.dashboard.chart.ChartResponse
import com.privilor.fleetmanger.models.main.dashboard.data.DashboardDataResponse
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.VehicleAlertResponse
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.image.VehicleAlertDetailsImageResponse
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.list.AlertListResponse
import com.privilor.fleetmanger.models.main.vehicle.details.geocoding.ReverseGeocodingResponse
import com.privilor.fleetmanger.models.main.vehicle.details.geocoding.osm.OSMReverseGeocodingResponse
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripsResponse
import com.privilor.fleetmanger.models.main.vehicle.details.trips.points.PointsResponse
import com.privilor.fleetmanger.models.main.vehicle.details.trips.snap.SnapToRoadResponse
import com.privilor.fleetmanger.models.main.vehicle.images.VehicleImageResponse
import com.privilor.fleetmanger.models.main.vehicle.map.MapVehiclesResponse
import com.privilor.fleetmanger.models.main.vehicle.streaming.StreamingResponse
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.models.user.User
import com.privilor.fleetmanger.models.user.tenant.HeaderImageResponse

import kotlinx.coroutines.Deferred

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Without this, Kotlin emits Map<String, ? extends Object> for the Map<String, Any> parameters,
 * and Retrofit and the JSON converter would see a wildcard type instead of Map<String, Object>.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * Sent as a form body to the relative path token, so it lands under the base URL's path.
     * softwareVersion is written as its decimal text, for example 42 becomes "42".
     */
    @FormUrlEncoded
    @POST("token")
    fun loginAsync(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("deviceName")deviceName:String,
        @Field("udid") udid:String,
        @Field("softwareVersion") softwareVersion:Int,
        @Field("registrationToken") registrationToken:String
    ): Deferred<Response<User>>

    /**
     * api-version and TenantId go in the URL query, while the other values form the body. With
     * Void? the body is not read, so only the status code matters.
     */
    @FormUrlEncoded
    @POST("api/Audits/Logout")
    fun logoutAsync(
        @Query("api-version") apiVersion: String,
        @Query("TenantId") tenantId: String,
        @Field("UserId") userId: String,
        @Field("DeviceType") deviceType: String,
        @Field("Platform") platform: String,
        @Field("SystemVersion") systemVersion: Int,
        @Field("udid") udid:String
    ): Deferred<Response<Void?>>

    /**
     * The converter serializes the map as a flat JSON object, so the keys and values the caller
     * puts in are exactly what the server receives.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Audits/AddActionAudit")
    fun addAuditsAsync(
        @Body map: Map<String, Any>
    ): Deferred<Response<DefaultResponse>>

    /**
     * The tenants argument goes out under the query name tenantIds. headerImages in the reply may
     * be null when the server omits it.
     */
    @GET("api/TenantResources/HeaderImage")
    fun getTenantsImageAsync(
        @Query("api-version") apiVersion:String,
        @Query("tenantIds") tenants:String
    ):Deferred<Response<HeaderImageResponse>>

    /**
     * Both filters are passed through as plain strings with no checking on this side.
     */
    @GET("api/Dashboard/Statistics")
    fun getDashboardDataAsync(
        @Query("api-version") apiVersion:String,
        @Query("tenantId") tenantId:String,
        @Query("periodFilter") periodFilter: String,
        @Query("alertFilter")alertFilter:String
    ):Deferred<Response<DashboardDataResponse>>

    @GET("api/Dashboard/GetUserSetting")
    fun getUserSettingAsync(
        @Query("api-version") apiVersion:String,
        @Query("tenantId") tenantId:String,
        @Query("userId") userId:String
    ):Deferred<Response<DashboardSettingsResponse>>

    @GET("api/Alerts/AlertSheet")
    fun getAlertSheetAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("periodFilter") periodFilter: String,
        @Query("alertFilter") alertFilter: String,
        @Query("timeZoneId") timeZoneId:String
    ):Deferred<Response<AlertSheetResponse>>

    /**
     * This endpoint names its zone parameter timeZone, while the alert, trip and alert-list calls
     * use timeZoneId.
     */
    @GET("api/Dashboard/ChartData")
    fun getChartDataAsync(
        @Query("api-version") apiVersion:String,
        @Query("tenantId") tenantId:String,
        @Query("timeZone") timeZone:String,
        @Query("periodFilter") periodFilter: String,
        @Query("alertFilter") alertFilter: String
    ):Deferred<Response<ChartResponse>>

    @GET("api/Vehicles/DeviceStreamingInfo")
    fun getDeviceStreamingInfoAsync(
        @Query("vehicleId") vehicleId: Int?,
        @Query("tenantId") tenantId: String
    ): Deferred<Response<DefaultResponse>>

    /**
     * The caller supplies the whole URL. Each map entry becomes a query parameter through its
     * toString, so no JSON body is built despite the header. Retrofit rejects a map that holds a
     * null value.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun openStreamingAsync(
        @Url url: String,
        @QueryMap paramMap: Map<String, Any>
    ): Deferred<Response<StreamingResponse>>

    /**
     * Same request shape as openStreamingAsync, differing only in the URL the caller passes.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun openPlayBack(
        @Url url: String,
        @QueryMap paramMap: Map<String, Any>
    ): Deferred<Response<StreamingResponse>>

    /**
     * The full URL comes from the caller, and serialNo and deviceCode are appended as query
     * parameters.
     */
    @GET
    fun getDeviceInfoAsync(
        @Url url: String,
        @Query("serialNo") serialNo:String,
        @Query("deviceCode") code:String
    ):Deferred<Response<DeviceInfoResponse>>

    @FormUrlEncoded
    @POST("api/Account/ForgotPassword")
    fun forgotPasswordAsync(
        @Field("email")email:String
    ):Deferred<Response<DefaultResponse>>

    @GET("api/Account/ForgotPasswordValidation")
    fun forgotPasswordValidationAsync(
        @Query("data") data: String
    ):Deferred<Response<DefaultResponse>>

    /**
     * The map is sent as a JSON body, and its value type allows nulls.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Account/ForgotPasswordConfirmed")
    fun forgotPasswordConfirmedAsync(
        @Body map: Map<String, Any?>
    ):Deferred<Response<DefaultResponse>>


    /**
     * Only api-version travels in the query. The map is serialized as the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Account/ResetPassword")
    fun resetPasswordAsync(
        @Query("api-version") apiVersion: String,
        @Body map: Map<String, Any?>
    ):Deferred<Response<DefaultResponse>>

    @GET("api/Account/ResetPasswordValidation")
    fun resetPasswordValidationAsync(
        @Query("api-version") apiVersion: String,
        @Query("data") data: String
    ):Deferred<Response<DefaultResponse>>

    /**
     * All account values travel in the form body, and api-version is the only query parameter.
     */
    @FormUrlEncoded
    @POST("api/Account/ChangePassword")
    fun changePasswordAsync(
        @Query("api-version") apiVersion: String,
        @Field("TenantId") tenantId: String,
        @Field("UserId") userId: String,
        @Field("OldPassword") oldPassword: String,
        @Field("NewPassword") newPassword: String,
        @Field("ConfirmPassword") confirmPassword: String
    ):Deferred<Response<DefaultResponse>>

    /**
     * pageNumber and pageSize select one page of trips. When all is null it is dropped from the
     * query.
     */
    @GET("api/routes/VehicleTrips")
    fun getVehicleTripsAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("vehicleId") vehicleId: Int,
        @Query("periodFilter") periodFilter: String,
        @Query("timeZoneId") timeZoneId: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("alertFilter") alertFilter: String,
        @Query("all") all: String?
    ): Deferred<Response<TripsResponse>>

    /**
     * The status argument is sent under the query name filter, so renaming the Kotlin parameter
     * does not change the request.
     */
    @GET("api/Vehicles/GetVehicles")
    fun getVehiclesAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("search") search: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("filter") status: String,
        @Query("periodFilter") periodFilter: String
    ): Deferred<Response<MapVehiclesResponse>>

    /**
     * No paging parameters here, yet it shares MapVehiclesResponse with getVehiclesAsync.
     */
    @GET("api/Vehicles/GetMapVehicles")
    fun getMapVehiclesAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("search") search: String
    ): Deferred<Response<MapVehiclesResponse>>

    /**
     * alertRuleId is passed as a string even though vehicleId is an Int.
     */
    @GET("api/Alerts/VehicleAlertList")
    fun getVehicleAlertListAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("vehicleId") vehicleId: Int,
        @Query("periodFilter") periodFilter: String,
        @Query("timeZoneId") timeZoneId: String,
        @Query("alertRuleId") alertRuleId: String,
        @Query("alertFilter") alertFilter: String
    ): Deferred<Response<AlertListResponse>>

    @GET("api/Alerts/VehicleAlerts")
    fun getVehicleAlertsAsync(
        @Query("api-version") apiVersion: String,
        @Query("tenantId") tenantId: String,
        @Query("vehicleId") vehicleId: Int,
        @Query("periodFilter") periodFilter: String,
        @Query("alertFilter") alertFilter: String
    ): Deferred<Response<VehicleAlertResponse>>

    /**
     * The caller gives the full URL. path and key are URL-encoded by Retrofit and appended as
     * query parameters.
     */
    @GET
    fun snapToRoads(
        @Url url: String,
        @Query("path") path: String,
        @Query("key") key: String

    ): Deferred<Response<SnapToRoadResponse>>

    /**
     * Coordinates are written through Double.toString, for example 51.5 becomes "51.5".
     */
    @GET
    fun reverseGeocode(
        @Url url: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("localityLanguage") localityLanguage: String

    ): Deferred<Response<ReverseGeocodingResponse>>

    /**
     * Uses lat and lon rather than latitude and longitude. addressdetails is sent as an integer
     * and accept-language as the caller's language string.
     */
    @GET
    fun OSMReverseGeocode(
        @Url url: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("addressdetails") addressDetails: Int,
        @Query("format") format: String,
        @Query("accept-language")lang:String,
    ): Deferred<Response<OSMReverseGeocodingResponse>>



    /**
     * Returns a Call instead of a Deferred. tripId is sent as routeId and is omitted when null.
     */
    @GET("api/Routes/GetPoints")
    fun getPointsAsync(
        @Query("api-version") apiVersion:String,
        @Query("tenantId") tenantId:String,
        @Query("routeId") tripId:Int?
    ):Call<PointsResponse>

    /**
     * Overloaded by argument count: this two-argument form sends makeName and modelName.
     */
    @GET("api/Models/Model")
    fun getVehicleImageAsync(
        @Query("makeName") makeName: String,
        @Query("modelName") modelName: String
    ):Call<VehicleAlertDetailsImageResponse>

    /**
     * The one-argument overload sends only make and reads a VehicleImageResponse.
     */
    @GET("api/Makes/Logo")
    fun getVehicleImageAsync(
        @Query("make") make:String // logo
    ):Call<VehicleImageResponse>
}

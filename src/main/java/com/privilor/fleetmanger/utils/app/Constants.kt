/*
 * Groups shared constant values. ResultStatus strings are compared against API result statuses.
 * AppMenu indices pair by name with AppMenuString keys. The filter groups hold the values used to
 * select vehicles, alerts and time ranges.
 */
package com.privilor.fleetmanger.utils.app

object Constants {


    /**
     * RESULT_OK and the "Normal" group mark expected outcomes; the "Error" group marks refusals or
     * missing data.
     */
    object ResultStatus {
        //API common responses with messages
        //Normal Statuses
        const val RESULT_OK = "OK"
        const val RESULT_PASSWORDS_NOT_MATCH = "PASSWORDS_NOT_MATCH"
        const val RESULT_INVALID_USER = "INVALID_USER"
        const val RESULT_INVALID_REQUEST = "INVALID_REQUEST"
        const val RESULT_FAILED_TO_CHANGE_PASSWORD = "FAILED_TO_CHANGE_PASSWORD"
        const val RESULT_PASSWORD_HAS_BEEN_CHANGED = "PASSWORD_HAS_BEEN_CHANGED"
        const val RESULT_ACCOUNT_MODEL_IS_REQUIRED = "ACCOUNT_MODEL_IS_REQUIRED"
        const val RESULT_FAILED_TO_RESET_PASSWORD = "FAILED_TO_RESET_PASSWORD"
        const val RESULT_EMAIL_DELIVERY_ERROR = "EMAIL_DELIVERY_ERROR"

        //Error Statuses
        const val RESULT_DEACTIVATED_USER = "DEACTIVATED_USER"
        const val RESULT_FORBIDDEN_USER = "FORBIDDEN_USER"
        const val RESULT_NO_RESULT = "NO_RESULT"
        const val RESULT_NO_VEHICLE_STATE = "NO_VEHICLE_STATE"
        const val RESULT_NO_STREAMING_DEVICE = "NO_STREAMING_DEVICE"
        const val RESULT_DEVICE_NOT_CONNECTED = "DEVICE_NOT_CONNECTED"
        const val RESULT_OLD_PASSWORD_IS_INCORRECT = "OLD_PASSWORD_IS_INCORRECT"

    }

    object HandlerSeconds {
        /**
         * 1000 * 4L evaluates to 4000, typed Long.
         */
        const val REFRESH_WS_STREAMING_HANDLER_SECONDS = 1000 * 4L

    }

    object AppConstants {
        const val API_VERSION = "2.0"
        /**
         * Sent as the value "password" for a grant type.
         */
        const val GRANT_TYPE = "password"
    }

    object AppMenu {
        /**
         * Indices 0 to 5, each with a same-named string key in AppMenuString.
         */
        const val MENU_FLEET_MAP = 0
        const val MENU_VEHICLES = 1
        const val MENU_LOGOUT = 2
        const val MENU_RESET_PASSWORD = 3
        const val MENU_SETTINGS = 4
        const val MENU_ABOUT = 5


    }

    object AppMenuString {
        const val MENU_FLEET_MAP = "MENU_FLEET_MAP"
        const val MENU_VEHICLES = "MENU_VEHICLES"
        const val MENU_LOGOUT = "MENU_LOGOUT"
        const val MENU_RESET_PASSWORD = "MENU_RESET_PASSWORD"
        const val MENU_SETTINGS = "MENU_SETTINGS"
        const val MENU_ABOUT = "MENU_ABOUT"

    }


    object VehicleFilters {
        const val ALL = "All"
        const val AVAILABLE = "Available"
        const val IDLING = "Idling"
        const val OFF = "Off"
        const val ON = "On"
        /**
         * The stored value "OnTrips" differs from the constant's name, so compare against the
         * constant, not a spelled-out name.
         */
        const val ON_TRIP = "OnTrips"
        /**
         * Value "ActiveAlerts", likewise not the constant's name.
         */
        const val ACTIVE_ALERT = "ActiveAlerts"
        const val STREAMING = "Streaming"


    }

    object AlertsFilters {
        /**
         * Same "All" value as VehicleFilters.ALL.
         */
        const val ALL = "All"
        const val ACTIVE = "Active"



    }


    object Filters {
        const val DAILY = "DAILY"
        const val WEEKLY = "WEEKLY"
        /**
         * Value is the word "THREE", not a number.
         */
        const val THREE = "THREE"

    }

    object Account {

        const val LOGOUT = "LOGOUT"
        const val CHANGE_PASSWORD = "CHANGE_PASSWORD"

    }


    object Audits {

        const val LIVE_STREAMING = "LIVE_STREAMING"
        const val VIDEO_PLAYBACK = "VIDEO_PLAYBACK"
        const val ACCOUNT = "ACCOUNT"

    }

    object Notifications {

        const val TYPE_ALERT = "ALERT"
        /**
         * Key for an extra whose value, for alerts, is TYPE_ALERT.
         */
        const val EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE"

    }
}

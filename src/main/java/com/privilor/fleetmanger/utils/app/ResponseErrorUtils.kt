/*
 * Reads the error_description field from a JSON error body.
 */
package com.privilor.fleetmanger.utils.app

import java.io.IOException
import org.json.JSONObject

object ResponseErrorUtils {

    @Throws(IOException::class)
    fun returnErrorMessage(responseBody : String): String {
        // Stays empty when the body is not JSON or lacks that field.
        var message = ""
        try {
            message = JSONObject(responseBody).getString("error_description")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return message
    }
}

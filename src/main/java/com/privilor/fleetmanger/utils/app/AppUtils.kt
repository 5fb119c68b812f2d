package com.privilor.fleetmanger.utils.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.edit
import com.privilor.fleetmanger.helpers.getPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject
import java.security.SecureRandom

var randomString = ""
var token = ""


fun clearRandom() {
    randomString = ""
}

/**
 * Returns the same cached six-digit code until clearRandom empties it.
 */
fun getRandomNumberString(): String? {

    return if (randomString == "") {
        val rnd = SecureRandom()
        // nextInt yields 0 to 999998, and %06d pads it, so 4821 becomes "004821".
        val n: Int = rnd.nextInt(999999)
        randomString = String.format("%06d", n)
        randomString
    } else {
        randomString
    }
}


/**
 * Used to build output as hex
 */
val DIGITS_UPPER =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

/**
 * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
 * The returned array will be double the length of the passed array, as it takes two characters to represent any
 * given byte.
 */
fun encodeHex(data: ByteArray, toDigits: CharArray): CharArray {
    val l = data.size
    // Two characters per byte, so 16 bytes give 32 characters.
    val out = CharArray(l shl 1)
    // two characters form the hex value.
    var i = 0
    var j = 0
    while (i < l) {
        // Masking with 0xF0 before the shift keeps only the high nibble and drops sign bits of
        // negative bytes; byte 0xAB gives 'A', then 'B' below.
        out[j++] = toDigits[0xF0 and data[i].toInt() ushr 4]
        out[j++] = toDigits[0x0F and data[i].toInt()]
        i++
    }
    return out
}

fun getFCMToken(): String {
    return token
}

fun generateFCMToken() {

    // Asynchronous: token stays at its previous value until the listener runs, and a failed task
    // leaves it unchanged.
    FirebaseInstanceId.getInstance().instanceId
        .addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("FCM Token", "getInstanceId failed", task.exception)
                return@OnCompleteListener
            }

            // Get new Instance ID token
            token = task.result?.token.toString()

            Log.d("FCM Token", "token received")

        })
}

@SuppressLint("HardwareIds")
fun Context.getAndroidId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

fun getDeviceId(context: Context): String {

    // Computed once and cached under "KEY_UDID", so later changes to its inputs do not change the
    // stored ID.
    var deviceID = context.getPreferences().getString("KEY_UDID", null)
    if (deviceID == null) {
        val sbUDID = String.format("%s %s %s", context.getAndroidId(), Build.SERIAL, getDeviceInformation())
        val bytes = HashUtils.calcHash(sbUDID).toByteArray()
        deviceID = String(encodeHex(bytes, DIGITS_UPPER))

        context.getPreferences().edit {
            putString("KEY_UDID", deviceID)
        }
    }

    return deviceID

}

fun getDeviceInformation(): String {

    val n = 10
    // "35" followed by one digit per Build field, each the field length mod 10; a 12-character
    // MODEL adds "2". The result is always 15 characters.
    return StringBuilder("35").apply {
        append(Build.BOARD.length % n)
        append(Build.BRAND.length % n)
        append(Build.CPU_ABI.length % n)
        append(Build.DEVICE.length % n)
        append(Build.DISPLAY.length % n)
        append(Build.HOST.length % n)
        append(Build.ID.length % n)
        append(Build.MANUFACTURER.length % n)
        append(Build.MODEL.length % n)
        append(Build.PRODUCT.length % n)
        append(Build.TAGS.length % n)
        append(Build.TYPE.length % n)
        append(Build.USER.length % n)
    }.toString()

}

//get device information in JSON like Device Type - Version - Platform
fun getDeviceInfo(): String {
    val deviceInfo = JSONObject()
    try {
        deviceInfo.apply {
            put("DeviceType", Build.MODEL)
            // These two keys end with a space, so readers must use the exact strings.
            put("Platform ", "Android")
            put("SystemVersion ", Build.VERSION.SDK_INT)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return deviceInfo.toString()
}

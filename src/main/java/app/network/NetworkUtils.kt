/*
 * Reports whether the device has an active network on Wi-Fi, cellular or Ethernet, and holds the
 * shared Moshi instance that every Retrofit built by RetrofitProvider uses for JSON. On API 23 and
 * later the check reads the active network's capabilities; below that it falls back to the older
 * NetworkInfo type.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object NetworkUtils {

    fun isNetworkAvailable(app : Application): Boolean {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager == null) return false
            val nw = connectivityManager.activeNetwork
            // Missing capabilities count as offline, and any transport other than the three below,
            // such as Bluetooth alone, also yields false.
            val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            if (connectivityManager == null) return false
            val nwInfo = connectivityManager.activeNetworkInfo ?: return false
            return when(nwInfo.type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                else -> false
            }
        }
    }
    /**
     * Built once with reflection-based Kotlin support, so Kotlin model classes can be parsed
     * without generated adapters.
     */
    val moshi : Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

}

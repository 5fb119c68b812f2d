/*
 * Builds and holds the app's Retrofit clients: a plain one that is cached after its first build,
 * and an OAuth one that is rebuilt on every request for it. Both paths first check connectivity
 * and, when asked, show a red custom "No Internet Connection" toast through ToastHolder, then
 * build the client anyway. Each client allows one request at a time, times out after thirty
 * seconds and runs the ServerSetting interceptor. The service getters create an ApiService from
 * the stored instance, so the matching create method must run before they are read.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.network.ApiService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    /**
     * Set by the first createRetrofit call only, so its base URL is fixed by whichever call came
     * first.
     */
    private var retrofit : Retrofit?= null
    /**
     * Overwritten by each createOAuthRetrofit call; oAuthService always reads the latest value.
     */
    var oauthRetrofit : Retrofit?= null

    // Adds the OAuth token as the Authorization header of every request
    private class AuthInterceptor(private val authToken: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()
            builder.header("Authorization", authToken)
            // Reusing the original method and body leaves the request unchanged apart from the
            // header, and header() replaces any Authorization value already present.
            builder.method(original.method(), original.body())
            val request = builder.build()
            return chain.proceed(request)
        }
    }

    fun createRetrofit(app : Application, baseurl : String, showToastOnFailure: Boolean) : Retrofit?
    {
        // The check only warns; a missing connection does not stop the client from being built and
        // returned.
        if (!NetworkUtils.isNetworkAvailable(app) && showToastOnFailure)
        {
            val textcolor = R.color.colorRed
            // The Toast is created once and kept in ToastHolder, so later warnings reuse it and
            // only get a freshly inflated view.
            if (ToastHolder.toast == null)
            {
                ToastHolder.toast = Toast.makeText(app, "No Internet Connection", Toast.LENGTH_SHORT)
            }
            val inflater = app.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the layout's root must be a TextView or the cast throws.
            val view = inflater.inflate(R.layout.layout_custom_toast, null) as TextView
            view.text = "No Internet Connection"
            view.setBackgroundResource(textcolor)
            ToastHolder.toast!!.setView(view)

            ToastHolder.toast!!.show()
        }

        // Later calls skip this block and return the cached client even if they pass a different
        // baseurl.
        if (retrofit == null) {

            val builder = OkHttpClient.Builder()

            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.callTimeout(30, TimeUnit.SECONDS)

            val dispatcher = Dispatcher()
            // Only one request runs at a time on this client; any further calls wait in the
            // dispatcher's queue.
            dispatcher.maxRequests = 1
            builder.dispatcher(dispatcher)
            builder.addInterceptor(ServerSetting)

            val client = builder.build()

            retrofit = Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(NetworkUtils.moshi))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(baseurl)
                .client(client)
                .build()
        }

        return retrofit
    }

    fun createOAuthRetrofit(app : Application, baseurl : String, showToastOnFailure: Boolean, oauthToken : String?) : Retrofit
    {
        if (!NetworkUtils.isNetworkAvailable(app) && showToastOnFailure)
        {
            val textcolor = R.color.colorRed
            if (ToastHolder.toast == null)
            {
                ToastHolder.toast = Toast.makeText(app, "No Internet Connection", Toast.LENGTH_SHORT)
            }
            val inflater = app.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.layout_custom_toast, null) as TextView
            view.text = "No Internet Connection"
            view.setBackgroundResource(textcolor)
            ToastHolder.toast!!.setView(view)
            ToastHolder.toast!!.show()
        }

        val builder = OkHttpClient.Builder()
        // With a null token no Authorization header is added; when present, this interceptor is
        // added before ServerSetting and so runs before it on outgoing requests.
        if (oauthToken != null) {
            builder.interceptors().add(AuthInterceptor(oauthToken))
        }

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.callTimeout(30, TimeUnit.SECONDS)

        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 1
        builder.dispatcher(dispatcher)
        builder.addInterceptor(ServerSetting)

        val client = builder.build()

        // Replaces any earlier OAuth client, so a service fetched after this targets this base URL
        // and token.
        oauthRetrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(NetworkUtils.moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(baseurl)
            .client(client)
            .build()

        return oauthRetrofit!!
    }


    /**
     * Created from whichever Retrofit exists at the time of the call; createRetrofit must run
     * before then, or the !! throws.
     */
    val service: ApiService
        get() = retrofit!!.create(ApiService::class.java)

    /**
     * Created from the latest createOAuthRetrofit at each call, so a new base URL or token (after
     * logout and another sign-in) takes effect.
     */
    val oAuthService: ApiService
        get() = oauthRetrofit!!.create(ApiService::class.java)
}

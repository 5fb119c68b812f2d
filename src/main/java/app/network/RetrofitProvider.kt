package app.network

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.network.ApiService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import g.a0
import g.c0
import g.g0.c
import g.g0.f.f
import g.m
import g.u
import g.x
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    private var retrofit : Retrofit?= null
    var oauthRetrofit : Retrofit?= null

    // Adds the OAuth token as the Authorization header of every request
    private class AuthInterceptor(private val authToken: String) : u {
        override fun intercept(chain: u.a): c0 {
            // The chain is cast to its concrete class to read the original request directly.
            val original = (chain as f).f
            val builder = a0.a(original)
            builder.a("Authorization", authToken)
            // Copies the original method and body onto the rebuilt request, so only the header
            // differs.
            builder.a(original.b_5, original.d_3)
            val request = builder.a()
            return chain.a(request, chain.b_5, chain.c, chain.d)
        }
    }

    /**
     * Returns the shared client, built once; later calls ignore a different base URL and only
     * repeat the connectivity toast.
     */
    fun createRetrofit(app : Application, baseurl : String, showToastOnFailure: Boolean) : Retrofit?
    {
        if (!NetworkUtils.isNetworkAvailable(app) && showToastOnFailure)
        {
            val textcolor = R.color.colorRed
            // One toast instance is reused across calls, so repeated failures update a single
            // toast rather than piling up new ones.
            if (ToastHolder.toast == null)
            {
                ToastHolder.toast = Toast.makeText(app, "No Internet Connection", Toast.LENGTH_SHORT)
            }
            val v = app.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = v.inflate(R.layout.layout_custom_toast, null) as TextView
            view.text = "No Internet Connection"
            view.setBackgroundResource(textcolor)
            ToastHolder.toast!!.setView(view)

            ToastHolder.toast!!.show()
        }

        if (retrofit == null) {

            val builder = x.b_2()

            // Both timeouts are 30 seconds.
            builder.y = c.a("timeout", 30, TimeUnit.SECONDS)
            builder.x_2 = c.a("timeout", 30, TimeUnit.SECONDS)

            val dispatcher = m()
            // The dispatcher limit is set to 1, so requests run one at a time.
            dispatcher.a(1)
            builder.a = dispatcher

            val client = x(builder)

            retrofit = Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(NetworkUtils.moshi))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(baseurl)
                .client(client)
                .build()
        }

        return retrofit
    }

    /**
     * Unlike createRetrofit, this rebuilds the client on every call, so the latest base URL and
     * token replace the previous ones.
     */
    fun createOAuthRetrofit(app : Application, baseurl : String, showToastOnFailure: Boolean, oauthToken : String?) : Retrofit
    {
        if (!NetworkUtils.isNetworkAvailable(app) && showToastOnFailure)
        {
            val textcolor = R.color.colorRed
            if (ToastHolder.toast == null)
            {
                ToastHolder.toast = Toast.makeText(app, "No Internet Connection", Toast.LENGTH_SHORT)
            }
            val v = app.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = v.inflate(R.layout.layout_custom_toast, null) as TextView
            view.text = "No Internet Connection"
            view.setBackgroundResource(textcolor)
            ToastHolder.toast!!.setView(view)
            ToastHolder.toast!!.show()
        }

        val builder = x.b_2()
        // With a null token, requests go out without an Authorization header.
        if (oauthToken != null) {
            builder.e.add(AuthInterceptor(oauthToken))
        }

        builder.y = c.a("timeout", 30, TimeUnit.SECONDS)
        builder.x_2 = c.a("timeout", 30, TimeUnit.SECONDS)

        val dispatcher = m()
        dispatcher.a(1)
        builder.a = dispatcher

        val client = x(builder)

        oauthRetrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(NetworkUtils.moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(baseurl)
            .client(client)
            .build()

        return oauthRetrofit!!
    }


    /**
     * The service is created lazily, once, from whichever Retrofit exists at first access;
     * createRetrofit must run before then, or the !! throws.
     */
    private val serviceLazy : Lazy<ApiService> = lazy { retrofit!!.create(ApiService::class.java) }
    /**
     * Because this service is cached after first use, later createOAuthRetrofit calls with a new
     * base URL or token do not change it.
     */
    private val oauthServiceLazy : Lazy<ApiService> = lazy{oauthRetrofit!!.create(ApiService::class.java) }
    val service: ApiService
        get() = serviceLazy.value

    val oAuthService: ApiService
        get() = oauthServiceLazy.value
}

package app.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The server setting: when the system property "fleet.server" holds a URL (such as
 * http://127.0.0.1:8099/), every request's scheme, host and port become its own, with path and
 * query kept. Unset, the URLs written in the code stand.
 */
object ServerSetting : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The property is read on every request, so a change applies from the next call. A value
        // HttpUrl cannot parse leaves the request as it is.
        val server = System.getProperty("fleet.server")?.let { HttpUrl.parse(it) }
            ?: return chain.proceed(chain.request())
        val url = chain.request().url().newBuilder()
            .scheme(server.scheme()).host(server.host()).port(server.port()).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}

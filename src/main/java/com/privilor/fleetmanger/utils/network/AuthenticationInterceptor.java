/*
 * OkHttp interceptor that stamps every outgoing request with a fixed Authorization header value
 * given at construction, then passes the rebuilt request down the chain.
 */
package com.privilor.fleetmanger.utils.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class AuthenticationInterceptor implements Interceptor {

    public String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        // header replaces any Authorization value the request already carried.
        builder.header("Authorization", authToken);

        return chain.proceed(builder.build());
    }
}

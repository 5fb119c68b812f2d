/*
 * Builds Retrofit service proxies against one base URL with Gson conversion. A shared client and
 * Retrofit instance, both using the ServerSetting interceptor, serve unauthenticated calls. The
 * username/password overload turns credentials into a Basic token, and the token overload derives
 * a separate client that adds an AuthenticationInterceptor. Empty or null credentials or tokens
 * fall through to the shared instance.
 */
package com.privilor.fleetmanger.utils.network;

import android.text.TextUtils;

import app.network.ServerSetting;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okio.ByteString;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://service.example/";

    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(ServerSetting.INSTANCE);

    public static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * Built once at class load from the static builder and reused by every unauthenticated
     * createService call.
     */
    public static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(
            Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            // For "user" and "pass" this yields "Basic dXNlcjpwYXNz".
            String authToken = "Basic " + ByteString.encodeString(username + ":" + password, StandardCharsets.UTF_8).base64();
            return createService(serviceClass, authToken);
        }

        // If either credential is null or empty, no token is built and the service uses no
        // Authorization header.
        return createService(serviceClass, null);
    }

    public static <S> S createService(
            Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(authToken);

            // The shared client and retrofit stay without credentials; each token gets its own
            // client and retrofit.
            return retrofit.newBuilder().client(httpClient.build().newBuilder().addInterceptor(interceptor).build())
                    .build().create(serviceClass);
        }

        // An empty or null token reaches this line, so services share one client here.
        return retrofit.create(serviceClass);
    }

}

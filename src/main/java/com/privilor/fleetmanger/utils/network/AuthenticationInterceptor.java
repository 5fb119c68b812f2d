package com.privilor.fleetmanger.utils.network;

import g.a0;
import g.c0;
import g.g0.f.f;
import g.u;

import java.io.IOException;

public class AuthenticationInterceptor implements u {

    public String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public c0 intercept(u.a chain) throws IOException {

        a0.a builder = new a0.a(((f) chain).f);

        // The token is sent exactly as given, so it must already carry its scheme, e.g. "Basic
        // ...".
        builder.a("Authorization", authToken);

        a0 request = builder.a();
        return ((f) chain).a(request);
    }
}

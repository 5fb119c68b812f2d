/*
 * Exercises the network layer against a local FleetBackEnd that TestApp starts and points the
 * app's server setting at. Each test first signs in through RetrofitProvider's plain service and
 * stores the returned user. It then builds further services from what was stored: a Basic-auth
 * ServiceGenerator service, or an OAuth service made from the stored header and tenant ids. Checks
 * are made on the parsed models and on the back end's request log. A new back end comes with each
 * test instance and is stopped after the test, and stored state is cleared before it, so every
 * test starts signed out.
 */
package com.privilor.fleetmanger

import app.network.RetrofitProvider
import com.privilor.fleetmanger.models.user.User
import com.privilor.fleetmanger.network.ApiService
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantIds
import com.privilor.fleetmanger.utils.models.setUser
import com.privilor.fleetmanger.utils.network.ServiceGenerator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The network layer (RetrofitProvider, ServiceGenerator, the server setting) against the stand-in.
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * JUnit 4 makes a new instance of the class for every test method, so each test gets its own
     * back end, and tearDown stops it.
     */
    private val backEnd = TestApp.startBackEnd()
    private val app = TestApp.app

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()

    /**
     * Posts the credentials with grant type "password" and unwraps the body with !!, so a failed
     * sign-in throws here. fillTenantsArray is called before setUser, so whatever it fills is part
     * of the user that getOAuth and getTenantIds later read.
     */
    private fun signIn(email: String, password: String): User = runBlocking {
        RetrofitProvider.createRetrofit(app, "https://api.fleet.example/", false)
        RetrofitProvider.service.loginAsync(email, password, "password", "model", "udid", 35, "").await().body()!!
    }.also { it.fillTenantsArray(); setUser(it, app) }

    @Test
    fun placeholderHostsReachTheStandInAndAnswersComeBackAsModels() {
        val user = signIn("ann@acme.example", "Ann#2024")
        assertEquals(listOf("t-acme", "t-blue"), user.tenantList!!.map { it.tenantId })
        // The last logged request must be the token POST answered with 200. Cutting at "POST "
        // compares only the path and status.
        assertEquals("/token -> 200", backEnd.log().last().substringAfter("POST "))
        // Basic credentials through ServiceGenerator, Gson on the way back.
        val logo = ServiceGenerator.createService(ApiService::class.java, "YOUR_USERNAME", "YOUR_PASSWORD")
            .getVehicleImageAsync("Ford").execute().body()
        // Only the presence of the base64 brand image inside makes is checked, which shows Gson
        // mapped the answer onto the model.
        assertNotNull(logo?.makes?.brandBase64String)
    }

    @Test
    fun theOAuthServiceSendsTheLatestSignInsToken() {
        signIn("ann@acme.example", "Ann#2024")
        // getOAuth is the token type, a space, then the token. Cutting the token off the whole
        // header leaves "bearer ", which checks the type without pinning the token's value.
        assertEquals("bearer ", getOAuth(app).substringBefore(getOAuth(app).substringAfter(" ")))
        RetrofitProvider.createOAuthRetrofit(app, "https://fleet-api.example/", false, getOAuth(app))
        val ann = runBlocking { RetrofitProvider.oAuthService.getTenantsImageAsync("2.0", getTenantIds(app)).await() }
        // The stored tenant ids of the first user bring back two header images.
        assertEquals(2, ann.body()!!.headerImages!!.size)
        runBlocking { RetrofitProvider.oAuthService.logoutAsync("2.0", "t-acme", "u-101", "m", "Android", 35, "udid").await() }
        // Logout revokes Ann's token; Bob's sign-in must be what the rebuilt service sends.
        signIn("bob@blueline.example", "Bob#2024")
        // createOAuthRetrofit is handed the header as it stands now, so it is called again after
        // the second sign-in to carry the new token.
        RetrofitProvider.createOAuthRetrofit(app, "https://fleet-api.example/", false, getOAuth(app))
        val bob = runBlocking { RetrofitProvider.oAuthService.getTenantsImageAsync("2.0", getTenantIds(app)).await() }
        assertEquals(200, bob.code())
        // Only the second user's tenant is answered, which shows the request carried the second
        // sign-in's token.
        assertEquals(listOf("t-blue"), bob.body()!!.headerImages!!.map { it.tenantId })
    }
}

package testing

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.api.PlayerController
import auth.AuthService
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import ru.telvolin.profile.TestSdk
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.signin.SignInServer
import stubs.signin.SsoStandIn

/**
 * A later launch (after the first, which shows the onboarding dialog) of a customer signed in as
 * [subject], in Moscow, online. With [withAccessToken] the session is the one that a sign-in stand-in
 * (running until the test ends) gives after a login with [subject]: its JWT carries the SSO access token
 * that the stand-in issued, as the cashback SDK takes it.
 */
fun LaunchedApp.launchSignedIn(subject: String, withAccessToken: Boolean = false): MineZoActivity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    SsoStandIn.initialize(context)
    val intent = Intent(context, MineZoActivity::class.java)
    Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { idle() }.close()
    val payload = """{"sub":"$subject","customer_role":"customer","customer_profile_id":"$subject"}"""
    if (withAccessToken) signIn = SignInServer.start()
    GlobalContext.get().get<AuthService>().apply {
        saveToken(signIn?.let { runBlocking { exchangeToken(it.loginCode(subject)) } } ?: jwt(payload))
        notifyAuthenticated()
    }
    // The user's city: without one the Feed tab asks for it first, over the bar.
    GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
    return Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get().also {
        idle()
        goOnline(it)
        // The profile SDK (process-wide) keeps the token source of the init that first builds its clients, as the
        // More tab does: the tests' one, at its stand-in, so that later profile tests get theirs.
        TestSdk.init(context, TestSdk.server.url, null)
    }
}

/** The code that the sign-in stand-in's login form gives for [msisdn], as its redirect carries it. */
fun SignInServer.loginCode(msisdn: String): String {
    val form = FormBody.Builder().add("msisdn", msisdn).add("redirect_uri", "https://tvservice.example/login").add("state", "s").build()
    val response = client().newCall(Request.Builder().url("$url/amserver/oauth2/authorize").post(form).build()).execute()
    return requireNotNull(response.header("Location")).substringAfter("code=").substringBefore('&')
}

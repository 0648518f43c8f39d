package testing

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.api.PlayerController
import auth.AuthService
import java.util.Base64
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import ru.telvolin.profile.TestSdk
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.signin.SsoStandIn

/**
 * A later launch (after the first, which shows the onboarding dialog) of a customer signed in as
 * [subject], in Moscow, online. With [withAccessToken] the session carries an SSO access token for
 * the subject (a JWT whose `sub` is the subject), valid for an hour, as the cashback SDK takes it.
 */
fun LaunchedApp.launchSignedIn(subject: String, withAccessToken: Boolean = false): MineZoActivity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    SsoStandIn.initialize(context)
    val intent = Intent(context, MineZoActivity::class.java)
    Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { idle() }.close()
    fun encode(json: String) = Base64.getEncoder().encodeToString(json.toByteArray())
    val sso = if (!withAccessToken) "" else
        ""","access_token":"e30.${encode("""{"sub":"$subject"}""")}.sig""""
    val payload = """{"sub":"$subject","customer_role":"customer","customer_profile_id":"$subject"$sso}"""
    GlobalContext.get().get<AuthService>().apply { saveToken(jwt(payload)); notifyAuthenticated() }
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

/*
 * Adapts SdkSessionApi onto global singletons. Construction stores the platform, with a _profile
 * suffix, and the certificate resource ids in EcoModuleConfig; each later call forwards to
 * EcoModuleConfig, LogoutHandler or DialogLauncher. Because this state is global, a second session
 * overwrites the first one's settings.
 */
package app.sdk

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.cashback.core.DialogLauncher
import app.cashback.core.EcoModuleConfig
import app.cashback.core.LogoutHandler
import app.state2.Platform2
import sdkapi.SdkSessionApi

class SdkSession(
    platform: String,
    trustedCertificates: List<Int> = emptyList(),
) : SdkSessionApi {

    init {
        // For platform "android" the stored value is Platform2("android_profile").
        EcoModuleConfig.setAppPlatform(Platform2("${platform}_profile"))
        EcoModuleConfig.resourceIds = trustedCertificates
    }

    override fun setAccessToken(accessToken: String) {
        LogoutHandler.stringCallback(accessToken)
    }

    override fun initialize(context: Context) {
        EcoModuleConfig.initComponent(context)
    }

    override fun attachFragmentManager(fragmentManager: FragmentManager) {
        DialogLauncher.show(fragmentManager)
    }

    override fun setAccessTokenListener(accessTokenLambda: () -> Unit) {
        LogoutHandler.logoutCallback = accessTokenLambda
    }
}

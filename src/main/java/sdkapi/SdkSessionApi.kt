package sdkapi

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * The cashback SDK as the profile SDK drives it: MtsProfile.init initializes it and keeps its
 * access token current; the profile view opens its dialog.
 */
interface SdkSessionApi {
    fun initialize(context: Context)

    fun setAccessToken(accessToken: String)

    /** [accessTokenLambda] runs whenever the SDK needs a fresh token. */
    fun setAccessTokenListener(accessTokenLambda: () -> Unit)

    fun attachFragmentManager(fragmentManager: FragmentManager)
}

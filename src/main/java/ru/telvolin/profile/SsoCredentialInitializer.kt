/*
 * Reads the SSO log credential string resource and Base64-decodes it. ProfileSdk.ssoCredential
 * runs this once, lazily, after init().
 */
package ru.telvolin.profile

import ru.dortavo.mtsliveapp.R

import ru.telvolin.profile.utils.decodeBase64

object SsoCredentialInitializer : () -> String {
    override fun invoke(): String {
        return ProfileSdk.getContext()
            .getString(R.string.mts_profile_ssolog_credential)
            .decodeBase64()
    }
}

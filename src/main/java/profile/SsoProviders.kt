package profile

import ru.dortavo.mtsliveapp.R

/**
 * The TLS certificates (raw resources) of the SSO providers' hosts, which the SSO SDK and the
 * profile SDK trust.
 */
object SsoProviders {
    val prod: Int = R.raw.sso_provider_prod
    val devStandGoogle: Int = R.raw.sso_provider_dev_stand_google
    val devStandMecom: Int = R.raw.sso_provider_dev_stand_mecom
}

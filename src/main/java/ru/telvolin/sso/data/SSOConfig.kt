/*
 * Gson-mapped config: keys useIptoms and iptomsBaseUrl; default() disables IPTOMS with no base
 * URL.
 */
package ru.telvolin.sso.data

import com.google.gson.annotations.SerializedName

internal data class SSOConfig (
    @SerializedName("useIptoms")
    val useIpToms: Boolean = false,

    @SerializedName("iptomsBaseUrl")
    val iptomsBaseUrl: String? = null
) {

    internal companion object {

        fun default(): SSOConfig =
            SSOConfig(useIpToms = false, iptomsBaseUrl = null)
    }
}

package ru.telvolin.sso.data

import f7.c_2

/**
 * Serialized names differ from the properties, e.g. "useIptoms" maps to useIpToms.
 */
internal data class SSOConfig (
    @c_2("useIptoms")
    val useIpToms: Boolean = false,

    @c_2("iptomsBaseUrl")
    val iptomsBaseUrl: String? = null
) {

    internal companion object {

        fun default(): SSOConfig =
            SSOConfig(useIpToms = false, iptomsBaseUrl = null)
    }
}

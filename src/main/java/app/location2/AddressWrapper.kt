/*
 * Holds a locality and country code, both empty strings unless given.
 */
package app.location2

data class AddressWrapper(
        val locality: String = "",
        val countryCode: String = "")

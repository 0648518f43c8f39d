/*
 * Holds a numeric id, zero by default, and an optional install id.
 */
package app.prefs2

data class PreferenceEntity (
    val id: Long = 0L,
    val installId: String? = null
)

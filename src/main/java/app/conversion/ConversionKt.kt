/*
 * Converts between PreferenceEntity and Preference, in each direction passing only id and
 * installId to the new object's constructor.
 */
package app.conversion

import app.preference.Preference
import app.prefs2.PreferenceEntity

fun PreferenceEntity.toExtent(): Preference =
        Preference(
                id = id,
                installId = installId,
        )

fun Preference.toBounds(): PreferenceEntity =
        PreferenceEntity(
                id = id,
                installId = installId,
        )

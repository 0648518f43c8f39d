/*
 * Immutable SortOption value; key and status may be null, title is required.
 */
package app.event

import app.content.SortOption
import app.content.Status2

data class SortingGqlModel(
    override val key: String?,
    override val status: Status2?,
    override val title: String,
) : SortOption

/*
 * Immutable data holder implementing CollectionFilter from a key, a title and a list of values.
 */
package app.event

import app.content.CollectionFilter

data class CollectionFilterGqlModel(
    override val key: String,
    override val title: String,
    override val values: List<FilterValueGqlModel>,
) : CollectionFilter

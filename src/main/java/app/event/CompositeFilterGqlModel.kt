/*
 * Immutable data holder implementing CompositeFilter by holding a list of Filter2 instances under
 * one title.
 */
package app.event

import app.content.CompositeFilter
import app.content.Filter2

data class CompositeFilterGqlModel(
    override val title: String,
    override val filters: List<Filter2>,
) : CompositeFilter

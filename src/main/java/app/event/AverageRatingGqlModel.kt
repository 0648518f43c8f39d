/*
 * Holds four nullable float averages as an immutable FloatQuadLike value compared by its fields.
 */
package app.event

import app.content.FloatQuadLike

data class AverageRatingGqlModel(
    override val actor: Float?,
    override val general: Float?,
    override val story: Float?,
    override val venue: Float?
) : FloatQuadLike

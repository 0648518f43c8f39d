/*
 * Collection-like feed item with an optional description and modalName; its URLs default to null
 * and may be omitted, and toKey yields PersonalRecommendationKey.
 */
package app.collection2

import app.content.Event

data class PersonalRecommendation(
    override val id: Long,
    override val title: String,
    override val events: List<Event>,
    override val eventsTotalCount: Int?,
    val description: String?,
    val modalName: String?,
    override val topUrl: String? = null,
    override val middleUrl: String? = null,
    override val bottomUrl: String? = null
) : EventsCollection

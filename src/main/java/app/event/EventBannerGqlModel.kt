/*
 * Event banner data: an image URL and an optional link target.
 */
package app.event

import app.content.Banner

data class EventBannerGqlModel(
    override val imageUrl: String,
    override val url: String?
) : Banner

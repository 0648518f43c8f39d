/*
 * Immutable Cashback value; only url may be null, the other fields are required.
 */
package app.event

import app.content.Cashback

data class CashbackGqlModel(
    override val description: String,
    override val title: String,
    override val rate: Int,
    override val url: String?
) : Cashback

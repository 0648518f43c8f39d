/*
 * Groups an optional cashback amount with optional presale and primary promotions, each of which
 * carries a required title.
 */
package app.collection

data class Promotions (
	val cashbackValue: Int?,
	val presalePromotion: PresalePromotion?,
	val primaryPromotion: PrimaryPromotion?
) {
	data class PresalePromotion(
		val title: String
	)

	data class PrimaryPromotion(
		val title: String
	)
}

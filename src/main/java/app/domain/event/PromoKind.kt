/*
 * Promotion kinds by code; fromCode returns null, not a default, for unknown or null codes.
 */
package app.domain.event

enum class PromoKind(val code: Int) {
	Bartello(1), PhotoZone(4), WhereToEat(-3);

	companion object {
		fun fromCode(code: Int?) = when (code) {
			Bartello.code -> Bartello
			PhotoZone.code -> PhotoZone
			WhereToEat.code -> WhereToEat
			else -> null
		}
	}
}

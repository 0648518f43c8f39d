/*
 * Star ratings ordered from none to five, so ordinal equals star count.
 */
package app.domain.event

enum class Rating {
	NoStars, OneStar, TwoStars, ThreeStars, FourStars, FiveStars;

	companion object {
		private val allValues = values()
	}
}

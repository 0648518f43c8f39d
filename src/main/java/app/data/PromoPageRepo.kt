package app.data

/** The promo page source as the promo deep link coordinator calls it. */
typealias PromoPageRepo = app.data.api.DetailsSource

/*
 * QA toggle "toggle:promo_badges"; instances with the same enabled value are equal and have equal
 * hashes.
 */
package app.experiments

data class PromoBadgesQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:promo_badges",
    ) {

    companion object
}

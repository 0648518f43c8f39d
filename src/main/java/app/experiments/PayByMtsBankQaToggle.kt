/*
 * QA toggle with a fixed name and one enabled flag, which alone decides equality.
 */
package app.experiments

data class PayByMtsBankQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:pay_by_mts_bank",
    ) {

    companion object
}

/*
 * Wraps premium data for the UI, with DEFAULT wrapping PremiumInfo.DEFAULT.
 */
package ru.telvolin.profile.view

import ru.telvolin.profile.data.model.PremiumInfo

data class PremiumInfoUi(val data: PremiumInfo) {
    companion object {
        val DEFAULT = PremiumInfoUi(PremiumInfo.DEFAULT)
    }
}

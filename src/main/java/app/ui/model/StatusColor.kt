/*
 * Picks a drawable resource id for each status based on a background state, and decodes an integer
 * into a status by ordinal, returning null when nothing matches.
 */
package app.ui.model

import androidx.annotation.ColorRes
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import app.ui.BackgroundState

enum class StatusColor {
    SUCCESS,
    INFO,
    ERROR,
    WARNING;

    @ColorRes
    fun getColorRes(state: BackgroundState): Int {
        return when (this) {
            SUCCESS -> when (state) {
                BackgroundState.INVERTED -> DrawableRes.successInverted
                else -> DrawableRes.success
            }
            INFO -> when (state) {
                BackgroundState.INVERTED -> DrawableRes.infoInverted
                else -> DrawableRes.info
            }
            ERROR -> when (state) {
                BackgroundState.INVERTED -> DrawableRes.errorInverted
                else -> DrawableRes.error
            }
            WARNING -> when (state) {
                BackgroundState.INVERTED -> DrawableRes.warningInverted
                else -> DrawableRes.warning
            }
        }
    }

    companion object {
        fun lookup(value: Int): StatusColor? = fromValue(value)

        /**
         * There is no fallback: values outside 0..3 return null, and lookup passes that null
         * through to its caller.
         */
        fun fromValue(value: Int): StatusColor? {
            return when (value) {
                SUCCESS.ordinal -> SUCCESS
                INFO.ordinal -> INFO
                ERROR.ordinal -> ERROR
                WARNING.ordinal -> WARNING
                else -> null
            }
        }
    }
}

package app.model3

import androidx.annotation.AnimRes

/** The host's screen transition animations for the support screens. */
data class StyleProvider(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
)

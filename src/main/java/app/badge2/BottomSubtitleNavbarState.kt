package app.badge2

/**
 * Navbar state showing a title with a subtitle below it.
 */
data class BottomSubtitleNavbarState(
    val title: String,
    val subtitle: String,
) : NavbarState

/** The screens name the title-over-subtitle state so too. */
typealias BottomSubtitleNavbarState2 = BottomSubtitleNavbarState

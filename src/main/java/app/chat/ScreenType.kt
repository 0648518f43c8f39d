package app.chat

/** The support screens, by the keys of their back stack entries. */
enum class ScreenType {
    HOME,
    CHAT,
    FAQ,
    APPEALS,
    APPEAL_DETAILS,
    CALLS,
    CAMERA_PREVIEW,
}

typealias Screen = ScreenType

typealias FragmentKeys = ScreenType

package navigation

/**
 * What the app start asks the root of the navigation to do. RootCoordinator takes these. The
 * startup binder names them after the launch outcome (OpenFirstLaunched ...), back handling names
 * the exit Back; those names point at the same actions.
 */
sealed class NavAction : NavEvent {
    object ShowOnboarding : NavAction()
    class ShowUpdate(val uri: String) : NavAction()
    object ToWelcome : NavAction()
    object ToMain : NavAction()
    class ShowPoll(val url: String) : NavAction()
    object Exit : NavAction()

    companion object {
        val OpenFirstLaunched get() = ShowOnboarding
        val OpenAnonymous get() = ToWelcome
        val OpenNotRestored get() = ToMain
        val Back get() = Exit
        fun OpenGooglePlay(uri: String) = ShowUpdate(uri)
        fun OpenUrl(url: String) = ShowPoll(url)
    }
}

package app.chat

/** Opens the help (FAQ) page of the support screens. */
internal object ChatEventsFactory : () -> WebFragment {
    override fun invoke(): WebFragment = WebFragment()
}

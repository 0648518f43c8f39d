package app.chat

/** Taps on the content pane's retry or error buttons, by the button's text. */
interface ContentClickListener {
    fun onTitleSelected(title: String)
}

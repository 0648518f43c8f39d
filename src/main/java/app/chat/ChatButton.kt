package app.chat

/** A button of a bot message: its text, and the link it opens (null for a reply button). */
data class ChatButton(val text: String, val link: String?) {
    /** The text whose links a keyboard's button marks: the button's link. */
    val message: String? get() = link
}

package app.chat

internal object NewInstanceProvider : Function0<SupportFragment> {
    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    override fun invoke(): SupportFragment = SupportFragment()

    /** This object, under the name the host reads it by. */
    val instance: NewInstanceProvider get() = this
}

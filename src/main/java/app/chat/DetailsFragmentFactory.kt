/*
 * Creates a new ChatInviteFragment on each call and hands the id to putValue under "details", the
 * key DetailsArgumentProvider reads.
 */
package app.chat

internal class DetailsFragmentFactory(
    private val id: String,
) : () -> ChatInviteFragment {

    override operator fun invoke(): ChatInviteFragment {
        return ChatInviteFragment().putValue("details" to id)
    }
}

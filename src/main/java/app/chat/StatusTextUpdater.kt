/*
 * Sets the file message's sizeView to the agent's name when the holder shows an avatar and the
 * agent has a name. In every other case it uses the default operator name string.
 */
package app.chat

class StatusTextUpdater(
    private val binding: FileMessageBinding,
    private val holder: AttachmentViewHolder,
    private val model: Document2
) : () -> Unit {
    override fun invoke() {
        val textView = binding.sizeView
        // Three cases fall back to defaultOperatorName: no avatar, no agent, or an agent whose
        // name is null.
        val text = if (holder.showAvatar) {
            val operator = model.agent
            if (operator != null) {
                operator.name ?: holder.itemView.context.getString(AppStrings.defaultOperatorName)
            } else {
                holder.itemView.context.getString(AppStrings.defaultOperatorName)
            }
        } else {
            holder.itemView.context.getString(AppStrings.defaultOperatorName)
        }
        textView.text = text
    }
}

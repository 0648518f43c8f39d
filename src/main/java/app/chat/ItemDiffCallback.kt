/*
 * Tells DiffUtil how to compare DialogInfo chat items: same item by id, same contents by full
 * equality, and a true payload for isNew-only changes.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<DialogInfo>() {

    override fun areItemsTheSame(oldItem: DialogInfo, newItem: DialogInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DialogInfo, newItem: DialogInfo): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: DialogInfo, newItem: DialogInfo): Any? {
        // Example: isNew goes from true to false with equal statuses, giving payload true for a
        // partial rebind; if the status also changed, null asks for a full rebind.
        return if (oldItem.isNew != newItem.isNew && !areMessageStatusDifferent(oldItem, newItem)) true else null
    }

    private fun areMessageStatusDifferent(oldItem: DialogInfo, newItem: DialogInfo): Boolean {
        // An old item of any other type never counts as a status change.
        return when (oldItem) {
            is ClientTextMessage -> oldItem.status != (newItem as? ClientTextMessage)?.status
            is BaseMessage -> oldItem.status != (newItem as? BaseMessage)?.status
            else -> false
        }
    }
}

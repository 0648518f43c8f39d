/*
 * Tells DiffUtil that two appeal items are the same row when their numbers match.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil

object MessageDiffCallback : DiffUtil.ItemCallback<AppealItem>() {
    override fun areItemsTheSame(oldItem: AppealItem, newItem: AppealItem): Boolean {
        return oldItem.number == newItem.number
    }

    override fun areContentsTheSame(oldItem: AppealItem, newItem: AppealItem): Boolean {
        // A row with the same number is redrawn whenever equals finds any difference.
        return oldItem == newItem
    }
}

/*
 * Binds one AppealItem to an appeal list row. The whole row forwards clicks to the given listener,
 * and which text lands in which view depends on allProductsStyleEnable.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import androidx.recyclerview.widget.RecyclerView

class AppealViewHolder(val binding: AppealItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(appeal: AppealItem, onAppealClickListener: TryEmitAdapter) {
        binding.root.setOnClickListener { onAppealClickListener(appeal) }
        // Long numbers keep only their first 6 and last 4 characters
        val appealNumberImportant = if (appeal.number.length > 13) {
            "${appeal.number.substring(0, 6)}...${appeal.number.substring(appeal.number.length - 4)}"
        } else appeal.number
        // In the all-products style the shortened number gets its own view, so a 14-character
        // number shows as its first 6 characters, "...", then its last 4, while a 13-character one
        // stays whole; otherwise the theme takes the service-name slot and the full number goes
        // into the theme view.
        if (appeal.allProductsStyleEnable) {
            binding.serviceName.text = appeal.serviceName
            binding.theme.text = appeal.theme
            binding.appealNumber.text = binding.root.context.getString(R.string.appeals_appeal_number, appealNumberImportant)
            binding.appealNumber.makeVisible()
        } else {
            binding.serviceName.text = appeal.theme
            binding.theme.text = binding.root.context.getString(R.string.appeals_appeal_number, appeal.number)
        }
        // Icon and status text both come from the appeal's status, whichever style is used.
        binding.icon.setImageResource(appeal.status.iconRes)
        binding.statusText.setText(appeal.status.textRes)
        binding.dateText.text = appeal.createDate
    }
}

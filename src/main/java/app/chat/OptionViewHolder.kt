/*
 * Binds one answer option to a chip in a RecyclerView list. The chip shows the option's
 * description, and a tap marks it ACTIVE and passes the option to the callback.
 */
package app.chat

import android.content.res.Configuration
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.ChipState

class OptionViewHolder(
    val binding: ChipBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        option: AnswerOption,
        onOptionSelected: OptionSelectedFunction,
    ) {
        with(binding) {
            chip.title = option.description
            chip.setOnClickListener {
                chip.state = ChipState.ACTIVE
                onOptionSelected(option)
            }
            val orientation = rootLayout.context.resources.configuration.orientation
            // Only a tablet in landscape moves the chip to START. Otherwise the layout's gravity
            // stays, and it is also left alone when the params are not FrameLayout params.
            if (rootLayout.context.isTablet() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (chip.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.START
            }
        }
    }
}

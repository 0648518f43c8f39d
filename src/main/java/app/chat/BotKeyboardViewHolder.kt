package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dortavo.mtsliveapp.R
import ru.telvolin.support_chat.customviews.CustomFlexBoxLayout

/** A bot's keyboard row (sc_sdk_msg_keyboard): its buttons, whose taps go out on [buttonClicks]. */
class BotKeyboardViewHolder(
    itemView: View,
    linkifyDelegate: LinkFormatter,
    val buttonClicks: MutableSharedFlow<Any>,
) : RecyclerView.ViewHolder(itemView) {

    /** Hands a tapped button on. */
    fun interface ButtonClickListener {
        fun onButtonClick(button: ChatButton)
    }

    var buttonClickListener: ButtonClickListener = ButtonClickListener { buttonClicks.tryEmit(it) }

    val buttonsBinder = ChatBotKeyboardStyle(
        itemView.findViewById<CustomFlexBoxLayout>(R.id.chatBotKeyboardView),
        linkifyDelegate,
        ButtonClickHandler(this)
    )
}

/*
 * Binds an already inflated view to the FAQ fragment's view binding, so it can be passed as a
 * function.
 */
package app.chat

import android.view.View
import ru_telvolin.chat_domain.databinding.ChatSdkFaqFragmentBinding

object FaqFragmentBinder : (View) -> ChatSdkFaqFragmentBinding {
    override fun invoke(p1: View): ChatSdkFaqFragmentBinding {
        return ChatSdkFaqFragmentBinding.bind(p1)
    }

}

/*
 * Registers one ChatEventReceiver, built with this registrar, for the five actions in
 * intentFilter, and holds the shared flow of events. Both register and unregister use the
 * application context, so callers may pass any Context. Unregister must follow a register, because
 * Android throws for a receiver that is not registered.
 */
package app.chat

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MessageEventReceiverRegistrar() {
  val eventReceiver: ChatEventReceiver = ChatEventReceiver(this)

  @JvmField
  val events: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 1)

  val intentFilter: IntentFilter = IntentFilter().apply {
      this.addAction("ru.telvolin.chat_app.message_event_action")
      this.addAction("ru.telvolin.chat_app.settings_event_action")
      this.addAction("ru.telvolin.chat_app.close_chat_event_action")
      this.addAction("ru.telvolin.chat_app.file_message_event_action")
      this.addAction("ru.telvolin.chat_app.buttons_event_action")
  }

  public fun register(context: Context) {
    val ctx = context.applicationContext
    // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
    ContextCompat.registerReceiver(ctx, eventReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  public fun unregister(context: Context) {
    context.applicationContext.unregisterReceiver(eventReceiver)
  }
}

/** The demo product's event receiver, as the conversation screen registers it while it shows. */
internal typealias XgService = MessageEventReceiverRegistrar

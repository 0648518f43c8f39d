/*
 * Reads the fragment's "buttons" argument list, using the class-typed getter on API 33 and later.
 */
package app.chat

import android.os.Build

internal class ChatModalActionsProvider(private val fragment: ChatModalFragment) :
    Function0<ArrayList<ChatModalActionItem>> {
  override fun invoke(): ArrayList<ChatModalActionItem> {
    val actions = if (Build.VERSION.SDK_INT >= 33) {
      fragment.getArguments()?.getParcelableArrayList("buttons", ChatModalActionItem::class.java)
    } else {
      fragment.getArguments()?.getParcelableArrayList<ChatModalActionItem>("buttons")
    }
    // Absent arguments or key yield null, which this cast rejects with an exception.
    return actions as ArrayList<ChatModalActionItem>
  }
}

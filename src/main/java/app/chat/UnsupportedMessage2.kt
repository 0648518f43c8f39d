/*
 * Chat list item passing 0 to ChatListItem; isNew defaults to false.
 */
package app.chat

data class UnsupportedMessage2(
  override val id: String,
  override val timestamp: Long,
  override val date: ChatDate,
  override val isNew: Boolean = false,
) : ChatListItem(0)

/*
 * Decides whether chat items group together: a non-null item of the right type, a signed sendAt
 * difference of at most 600000 ms (ten minutes), and for messages matching createQuery ids.
 */
package app.chat

class RecentEventChecker(val dateTimeHelper: DateFormatter) {
        fun isSameClientGroup(item: ChatItem?, timestamp: Long): Boolean {
            return item != null && item.sendAt - timestamp <= 10 * 60 * 1000 && item is BaseValue
        }

        fun isSameUser(item: ChatItem?, message: ChatBaseStore): Boolean {
            return item != null && item.sendAt - message.sendAt <= 10 * 60 * 1000 && item is ChatBaseStore && message.createQuery()?.id == item.createQuery()?.id
        }

        fun isSameUserRecent(item: ChatItem?, message: ChatBaseStore): Boolean {
            // The difference is reversed here, so the message may be at most ten minutes after the
            // item.
            return item != null && message.sendAt - item.sendAt <= 10 * 60 * 1000 && item is ChatBaseStore && message.createQuery()?.id == item.createQuery()?.id
        }
}

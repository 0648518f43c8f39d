/*
 * Maps the owner's current items into display cells, each carrying a callback that opens the
 * owner's dialog for that item.
 */
package app.chat

class AppealItemsProvider(
    private val owner: AppealsViewModel2,
) : () -> List<AppealItemCell> {

    /**
     * Reads _items anew on every call; an empty list gives an empty result.
     */
    override fun invoke(): List<AppealItemCell> = {

        owner._items
            .map { item ->
                AppealItemCell(
                    appealId = item.id,
                    createdAt = item.createdAt,
                    lastMessage = item.lastMessage,

                    launchAppealDialog = {
                        owner.launchAppealDialog(
                            item,
                        )
                    }
                )
            }
    }()
}

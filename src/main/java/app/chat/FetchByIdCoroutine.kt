/*
 * Looks up the UI item at a position in the controller's data source.
 */
package app.chat

suspend fun fetchByIdCoroutine(controller: ChatController, position: Int): UiItem? {
    return controller.dataSource.getItem(position)
}

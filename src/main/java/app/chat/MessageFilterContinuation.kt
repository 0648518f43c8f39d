package app.chat

// Handles the new items that follow the first initialCount ones.
internal suspend fun ChatFragmentViewModel.filterNewMessages(initialCount: Int, items: List<DialogInfo>) {
    val takenItems = items.takeUnless { it.isEmpty() } ?: return
    // For example, 12 items with initialCount 10 give the last 2. A list that is the same size or
    // smaller gives nothing.
    val dropped = takenItems.size - initialCount
    if (dropped <= 0) return
    val newItems = takenItems.takeLast(dropped)
    newItems.filter { it.isNew }.forEach { args: DialogInfo ->
        this.markMessageAsOld(args)
    }
}

/*
 * Stores a new count in the fragment's adapter and redraws the whole list only when it changed;
 * without an adapter nothing happens.
 */
package app.chat

class SelectionUpdater(
    private val owner: SupportFragment
) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        val adapter = owner.adapter ?: return
        if (adapter.counter == null || adapter.counter != count) {
            adapter.counter = count
            adapter.notifyDataSetChanged()
        }
    }
}

package persondetails

import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState

/** [ui.loadstate.toContent] in the call form the person's store uses: the list as receiver. */
internal fun <T> T.toContent(hasMore: Boolean): LoadState<T, LoadMoreState> = ui.loadstate.toContent(this, hasMore)

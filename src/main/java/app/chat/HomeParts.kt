package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model3.Phone
import kotlinx.coroutines.channels.trySendBlocking
import ru.dortavo.mtsliveapp.R

/** The support home's steps under the names its fragment gives them. */
internal typealias SupportViewModelFactoryProducer = LazyChatViewModelGetter
internal typealias HelperProvider = ChatMarker2Factory
internal typealias ExtraBackPressAction = BackPressedAction
typealias NavScreen = FragmentScreen

/** The dispatcher a support screen's back callbacks go to: its host's. */
val Fragment.backPressedDispatcher: OnBackPressedDispatcher get() = getBackPressedDispatcher()

/** The home's cells, once they are loaded; none before. */
val SupportUiState.items: List<Cell2>? get() = (this as? ChatCellsSuccess)?.cells

/** The phones a home cell lists. */
@Suppress("UNCHECKED_CAST")
val MessageListHolder.items: List<Phone> get() = messages as List<Phone>

/** Opens [screen] over the current one, as the support screens' navigator does. */
fun Router.navigateTo(screen: FragmentScreen) {
    (this as ChannelFlowHolder).channel.trySendBlocking(NavigationCommand(NavigationType.PUSH, screen, null))
}

/** Goes back to [popBackStackTo]'s screen, then opens [targetScreen] over it. */
fun Router.pushWithPop(targetScreen: FragmentScreen, popBackStackTo: ScreenType) {
    (this as ChannelFlowHolder).channel.trySendBlocking(NavigationCommand(NavigationType.PUSH_WITH_POP, targetScreen, popBackStackTo))
}

/** The home's list: a row per service; the chat's row shows the unread [counter]. */
internal class CellsAdapter2 : ListAdapter<Cell2, ItemViewHolder2>(Cell2Diff) {
    var counter: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.support_home_cell, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder2, position: Int) {
        val cell = getItem(position)
        holder.bind(cell, counter.takeIf { cell.icon == R.drawable.support_home_chat })
    }

    private object Cell2Diff : DiffUtil.ItemCallback<Cell2>() {
        override fun areItemsTheSame(oldItem: Cell2, newItem: Cell2) = oldItem.icon == newItem.icon
        override fun areContentsTheSame(oldItem: Cell2, newItem: Cell2) = oldItem == newItem
    }
}

/** Carries out one of the home's events. */
internal fun SupportFragment.navigate(event: Any?) = NavEventCollector(this).navigate(event)

/** Java's String.concat, as the appeals list's error text is built with it. */
internal fun String.concat(other: String): String = this + other

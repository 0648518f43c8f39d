/*
 * Shows a screen for picking a sort option, built with Compose inside a view binding, and turns
 * taps into actions. bindView hands the binding's compose view and button to delegated properties.
 * Each setter subscribes to the state's selector list, filtered by distinctUntilChanged. On each
 * change the content is redrawn or the submit button is bound again. Radio taps send SelectItem,
 * the toolbar's navigation icon sends Close, and the button sends Submit with the title of the
 * first selected option.
 */
package sorting

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ui.binding.ReceiveBalanceBinding
import components.AppToolbar
import app.calendar.RadioButton
import app.content.SortOption
import flower.LifecycleAwareFlowerUi
import view.clicks.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.telvolin.design.Button
import app.badge2.DesignSystemTheme as AppTheme

class SortingUi : LifecycleAwareFlowerUi<SortingUi.Action, SortingUi.State, ReceiveBalanceBinding>(
    State(
        sortSelectors = listOf()
    )
) {

    // The toolbar's close icon.
    private val sortToolbarIcon = R.drawable.ic_close

    // Each time the selection changes, submit clicks are bound with the currently selected sort
    private var submitButton: Button by object : ReadWriteProperty<Any?, Button> {
        // Stays null until bindView assigns it, so reading the property earlier throws
        // IllegalStateException.
        private var current: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            // Assigning the same Button instance again does nothing, so binding twice with one
            // button adds no second subscription.
            if (current != value) {
                current = value
                // The sort is the title of the first pair flagged true. For example [(A, false),
                // (B, true)] gives B's title. With no flagged pair the safe calls yield null, and
                // Kotlin's nullable toString turns that into the text "null".
                stateFlow.map { it.sortSelectors }.distinctUntilChanged().subscribeUi { sortSelectors ->
                    val sort = sortSelectors.firstOrNull { it.second }?.first?.title.toString()
                    value.clicks().observeFlow {
                        Action.Submit(sort = sort)
                    }
                }
            }
        }
    }

    private var composeView: ComposeView by object : ReadWriteProperty<Any?, ComposeView> {
        private var current: ComposeView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ComposeView =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ComposeView) {
            // Same guard as the button: a repeated assignment of one view creates no extra
            // subscription.
            if (current != value) {
                current = value
                val view = value
                // Each distinct selector list replaces the whole Compose content through
                // setContent, rebuilding the toolbar and the list.
                stateFlow.map { it.sortSelectors }.distinctUntilChanged().subscribeUi { sortSelectors ->
                    view.setContent {
                        AppTheme {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                AppToolbar(
                                    title = view.context.getString(R.string.feed_search_sort_title),
                                    showDivider = false,
                                    navigationIcon = sortToolbarIcon,
                                    onNavigationClick = {
                                        react(Action.Close)
                                    }
                                )
                                // Receives the list captured for this emission, so the rendered
                                // checks always match the latest distinct state.
                                SingleSelectorList(
                                    sortSelectors = sortSelectors,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both assignments go through the delegates, so the subscriptions above are set up here.
     */
    override fun bindView(view: ReceiveBalanceBinding) {
        composeView = view.composeView
        submitButton = view.button
    }

    @Composable
    fun SingleSelectorList(
        sortSelectors: List<Pair<SortOption, Boolean>>,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .verticalScroll(state = rememberScrollState())
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One radio row per pair, in list order. Its checked mark comes from the pair's flag,
            // and tapping sends SelectItem for that option whatever its current flag.
            sortSelectors.forEach { (item, isSelected) ->
                RadioButton(
                    modifier = modifier
                        .height(dimensionResource(R.dimen.feed_search_sort_item_height)),
                    text = item.title,
                    checked = isSelected,
                    onCheckedChange = {
                        react(Action.SelectItem(item))
                    }
                )
            }
        }
    }

    /**
     * Events passed to react or produced from button clicks.
     */
    sealed interface Action {
        object Close : Action
        class SelectItem(val item: SortOption) : Action
        class Submit(val sort: String) : Action
    }

    /**
     * Pairs each option with whether it is selected. Submit reads only the first selected pair.
     */
    class State(val sortSelectors: List<Pair<SortOption, Boolean>>)

}

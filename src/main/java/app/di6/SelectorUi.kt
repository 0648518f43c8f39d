/*
 * Draws a selection screen with Jetpack Compose from the state flow that BaseUi holds, and turns
 * each user interaction into an Action passed to sendAction. bindViews draws only when the state
 * is Content. Content stacks a top bar, an optional search field, a middle region and a submit
 * button. The middle region chooses between a loader, an error placeholder, nothing, or the list.
 * List draws each SelectorItem variant as a subtitle, a checkbox row, a radio row or a divider.
 * Select and submit actions carry the key from the Content they were drawn with.
 */
package app.di6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.badge2.DesignSystemTheme as DesignTheme
import app.content.Selectable
import errors.ErrorType
import selectable.SelectableItem as SelectorItem
import selectable.OptionType as SelectorItemType
import selectable.SelectableContent as SelectorTitle
import app.badge2.DesignSystemTheme as AppTheme
import ui.BaseUi
import app.calendar.drawCheckBox as CheckboxRow
import uikit.ErrorPlaceholder
import app.calendar.PrimaryButton
import app.calendar.RadioButton as RadioButtonRow
import app.calendar.MineZoSearchCompose as SearchField
import uikit.TopBar

/**
 * The screen starts in ScreenState.Loading, the initial value passed to BaseUi, until a Content
 * state is emitted.
 */
class SelectorUi : BaseUi<SelectorUi.Action, SelectorUi.ScreenState, ComposeView>(
    ScreenState.Loading
) {

    override fun bindViews(view: ComposeView) {
        view.setContent {
            AppTheme {
                // collectAsState subscribes to the flow and recomposes the tree whenever a new
                // state is emitted.
                val state by stateFlow().collectAsState()
                // The safe cast leaves the theme empty for ScreenState.Loading, so the screen is
                // blank until the first Content arrives.
                val content = state as? ScreenState.Content
                if (content != null) {
                    Content(content)
                }
            }
        }
    }

    @Composable
    private fun Content(content: ScreenState.Content) {
        // The fallback string is read here, outside remember, because the remember lambda is not
        // composable and cannot call stringResource.
        val fallbackTitle = stringResource(id = SelectorStrings.defaultTitle)
        val padding = dimensionResource(id = SelectorDimens.contentPadding)
        val modifier = Modifier.padding(horizontal = padding)

        // Заголовок вычисляется один раз при первом показе
        val title = remember {
            // An EmptyContent title falls back to the default string resource, and a TextContent
            // title uses its own text.
            when (val title = content.title) {
                SelectorTitle.EmptyContent -> fallbackTitle
                is SelectorTitle.TextContent -> title.text
            }
        }

        Column {
            TopBar(
                title = title,
                showDivider = false,
                navigationIcon = SelectorIcons.navigationIcon,
                onNavigationClick = { sendAction(Action.CloseAction) }
            )

            if (content.searchable) {
                SearchField(
                    modifier = modifier,
                    onQueryChanged = { text -> sendAction(Action.SearchAction(query = text)) }
                )
            }

            // weight(1f) gives this column all height left after the top bar, search field and
            // bottom button, so the button stays pinned at the bottom.
            Column(modifier = Modifier.weight(1f)) {
                // Branch order sets priority: loading beats failed, and failed beats no
                // connection. With loading=true and failed=true the loader shows, and with
                // failed=false and connected=false the NoInternet placeholder shows.
                when {
                    content.loading -> {
                        Loader()
                    }
                    content.failed -> {
                        ErrorPlaceholder(
                            onRetryClick = { sendAction(Action.RetryAction) }
                        )
                    }
                    // Both error placeholders send the same RetryAction, and only the placeholder
                    // type differs.
                    !content.connected -> {
                        ErrorPlaceholder(
                            type = ErrorType.NoInternet,
                            onRetryClick = { sendAction(Action.RetryAction) }
                        )
                    }
                    // Empty data draws nothing, but the weighted column still reserves the space.
                    content.data.isEmpty() -> {
                    }
                    else -> {
                        // The key is taken from the Content being drawn, so each SelectAction
                        // carries the key of that state.
                        List(
                            modifier = modifier,
                            items = content.data,
                            onCheckedChange = { selectable ->
                                sendAction(Action.SelectAction(selectable = selectable, key = content.key))
                            }
                        )
                    }
                }
            }

            // The button is drawn in every Content state, including loading and error. Only
            // submitEnabled decides whether it can be pressed.
            BottomButton(
                modifier = modifier,
                enabled = content.submitEnabled,
                onClick = {
                    sendAction(Action.SubmitAction(selectedId = content.selected?.value, key = content.key))
                }
            )
        }
    }

    @Composable
    fun List(
        modifier: Modifier = Modifier,
        items: List<SelectorItem>,
        onCheckedChange: (Selectable) -> Unit
    ) {
        // Checkbox rows use this height as a minimum, so they can grow with longer text. Radio
        // rows use it as a fixed height.
        val itemHeight = dimensionResource(id = SelectorDimens.itemHeight)

        LazyColumn(modifier = modifier) {
            // A leading spacer is the first lazy item, so it scrolls away with the list instead of
            // staying fixed.
            item {
                Spacer(modifier = Modifier.height(dimensionResource(id = SelectorDimens.innerPadding)))
            }
            // No key is supplied, so items are tracked by position.
            items(items) { item ->
                when (item) {
                    is SelectorItem.TextItem -> {
                        Subtitle(text = item.text)
                    }
                    is SelectorItem.Option -> {
                        // Both option types forward the option's selectable to the same callback.
                        // The caller decides how a checkbox toggle differs from a radio choice.
                        when (item.type) {
                            SelectorItemType.Checkbox -> {
                                CheckboxRow(
                                    modifier = Modifier.defaultMinSize(minHeight = itemHeight),
                                    text = item.text,
                                    checked = item.checked,
                                    onCheckedChange = { onCheckedChange(item.selectable) }
                                )
                            }
                            SelectorItemType.RadioButton -> {
                                RadioButtonRow(
                                    modifier = Modifier.height(itemHeight),
                                    text = item.text,
                                    checked = item.checked,
                                    onCheckedChange = { onCheckedChange(item.selectable) }
                                )
                            }
                        }
                    }
                    // EmptyItem carries no data and is drawn as a thin divider line.
                    SelectorItem.EmptyItem -> {
                        Divider()
                    }
                }
            }
        }
    }

    @Composable
    fun Loader() {
        // fillMaxSize fills the weighted middle column, so the progress indicator is centred in
        // the space between the header and the button.
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = DesignTheme.colors.accent
            )
        }
    }

    @Composable
    fun BottomButton(
        modifier: Modifier = Modifier,
        enabled: Boolean,
        onClick: () -> Unit
    ) {
        // The full-width surface background sits behind both the top divider line and the button,
        // separating the footer from the scrolling list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(DesignTheme.colors.surface)
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = SelectorDimens.dividerHeight))
                    .background(DesignTheme.colors.divider)
            )

            // The caller's modifier supplies the horizontal padding. Vertical padding is added
            // here, with innerPadding above and contentPadding below.
            PrimaryButton(
                text = stringResource(id = SelectorStrings.submitButton),
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(id = SelectorDimens.innerPadding),
                        bottom = dimensionResource(id = SelectorDimens.contentPadding)
                    ),
                enabled = enabled,
                onClick = { onClick.invoke() }
            )
        }
    }

    @Composable
    fun Subtitle(modifier: Modifier = Modifier, text: String) {
        // Subtitles use secondary text colour and centred alignment. The padding is larger above
        // than below, so each subtitle groups with the options that follow it.
        Text(
            text = text,
            modifier = modifier.padding(
                top = dimensionResource(id = SelectorDimens.contentPadding),
                bottom = dimensionResource(id = SelectorDimens.innerPadding)
            ),
            color = DesignTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = DesignTheme.typography.subtitle.medium
        )
    }

    @Composable
    fun Divider(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .height(dimensionResource(id = SelectorDimens.dividerHeight))
                .fillMaxWidth()
                .background(DesignTheme.colors.divider)
        )
    }

    /**
     * Back presses send BackAction, which is separate from the CloseAction sent by the top bar's
     * navigation icon.
     */
    fun onBackClick() = sendAction(Action.BackAction)

    sealed interface ScreenState {

        // Every field except title has a default. A bare Content(title) is connected, not loading,
        // not failed, with no data, no search field and a disabled button.
        class Content(
            /**
             * Заголовок экрана
             */
            val title: SelectorTitle,
            /**
             * Доступна ли нижняя кнопка
             */
            val submitEnabled: Boolean = false,
            /**
             * Показывать ли поле поиска
             */
            val searchable: Boolean = false,
            /**
             * Список данных
             */
            val data: List<SelectorItem> = emptyList(),
            /**
             * Загрузка
             */
            val loading: Boolean = false,
            /**
             * Произошла ошибка
             */
            val failed: Boolean = false,
            /**
             * Есть ли подключение к интернету
             */
            val connected: Boolean = true,
            /**
             * Текущая выбранная позиция
             */
            val selected: Selectable? = null,
            val key: String? = null
        ) : ScreenState

        // Loading carries no data, and bindViews draws nothing for it.
        object Loading : ScreenState
    }

    /**
     * Each Action goes through sendAction. Actions that take arguments are classes and the others
     * are singletons.
     */
    sealed interface Action {

        /**
         * Sent with the selected value and the content key, either of which may be null.
         */
        class SubmitAction(
            val selectedId: String?,
            val key: String?
        ) : Action

        /**
         * Sent each time a checkbox or radio row is toggled, with that row's selectable.
         */
        class SelectAction(
            val selectable: Selectable,
            val key: String?
        ) : Action

        /**
         * Sent on every change of the search text with the full current query, not only on submit.
         */
        class SearchAction(
            val query: String
        ) : Action

        object CloseAction : Action

        object BackAction : Action

        /**
         * Sent from both the general error placeholder and the no-internet placeholder.
         */
        object RetryAction : Action
    }
}

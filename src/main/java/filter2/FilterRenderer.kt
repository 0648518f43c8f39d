/*
 * Draws a Compose filter screen whose content follows a state flow that starts at Loading, and
 * turns each user action into an Event passed to react. A toolbar is always drawn, with a loader,
 * an error view or sectioned chip groups with a submit button below it. The renderer is also an
 * EventBus of Effect; collected ShowChipDate effects open a Material date range picker, whose
 * confirmed range comes back through react as DateRangeSelected. Because the renderer observes the
 * host lifecycle, each onResume is reported as ResumeEvent. The init block wires these parts in
 * order: lifecycle observer, then Compose content, then the effect collector.
 */
package filter2

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.calendar.AppButton
import app.calendar.AppChip
import app.calendar.ErrorView
import app.calendar.drawToolbar
import app.core.common.ErrorType2
import app.badge2.DesignSystemTheme as DesignTheme
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer
import app.badge2.DesignSystemTheme as AppTheme
import ui.compose.flowrow.FlowRowAlignment as FlowItemAlignment
import ui.compose.flowrow.FlowRow
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The same lifecycleOwner goes to the base Renderer and is observed in init. EventBus is delegated
 * to an EventChannel created per renderer instance, and the fragmentManager is kept only through
 * the effect collector.
 */
internal class FilterRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<FilterRenderer.Event, FilterRenderer.State>(
    lifecycleOwner = lifecycleOwner,
    initialState = State.Loading,
),
    EventBus<FilterRenderer.Effect> by EventChannel(),
    DefaultLifecycleObserver {

    /**
     * Loading is the initial state, and the when block in init picks one of the three screen
     * bodies for each state.
     */
    internal sealed interface State {

        object Loading : State

        data class Content(
            // Секции фильтра.
            val sections: List<FilterSection>,

            // Показывать кнопку "Сбросить".
            val showReset: Boolean,
        ) : State

        /**
         * Error defaults to Unexpected. Unlike Content, it is a plain class, so two Error
         * instances with the same type are equal only if they are the same object.
         */
        class Error(
            val errorType: ErrorType2 = ErrorType2.Unexpected,
        ) : State
    }
    /**
     * These effects are read by configureEvents, which maps each one to an Android-side action
     * that Compose cannot perform by itself.
     */
    internal sealed interface Effect {
        // Один одноразовый side-effect в экране: открыть date picker для конкретного чипа.
        class ShowChipDate(val chipId: ChipId) : Effect
    }
    /**
     * This file sends every one of these events through react: toolbar callbacks, chip clicks,
     * picker open and confirm, error display, retry, submit and onResume.
     */
    internal sealed interface Event {

        // Нажатие на кнопку "Сбросить" в тулбаре.
        object ResetClick : Event

        // Нажатие на чип отображает диалог с выбором данных
        object OpenDatePicker : Event

        // Нажатие/сброс выбора меню или toggle-чипа - пользователь меняет фильтр.
        class ChipSelected(val chipId: ChipId, val selected: Boolean) : Event

        // Возврат из диалогового окна с выбранным диапазоном дат
        class DateRangeSelected(val chipId: ChipId, val from: LocalDate, val to: LocalDate) : Event

        // Прокидывает сообщение об ошибке
        class ErrorMessage(val error: String) : Event

        // Показывает кнопку сброс
        object ShowReset : Event

        // Экран возобновлён (onResume)
        object ResumeEvent : Event

        /**
         * Sent from the ErrorView action button.
         */
        object RetryClick : Event

        //Нажатие кнопки - пользователь хочет получить результаты
        object SubmitClick : Event
    }
    /**
     * Bundles the same three values the constructor takes.
     */
    data class Dependencies(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    /**
     * - регистрирует lifecycle observer;
     * - подключает Compose content к переданной View;
     * - запускает collect effect.
     */
    init {
        // Регистрируем renderer в lifecycle-owner'е экрана.
        // Это нужно, чтобы DefaultLifecycleObserver получил жизненные колбэки (onResume).
        lifecycleOwner.lifecycle.addObserver(this)

        // Подключаем Compose UI в ComposeView, который передал Fragment/Activity.
        // Root content контейнер внутри renderer'а.
        view.setContent {
            // AppTheme and DesignTheme alias the same DesignSystemTheme. AppTheme wraps the
            // content, and DesignTheme is used to read typography and colors.
            AppTheme {
                // Toolbar и далее, в зависимости от состояния, нижняя часть экрана.
                val state by stateFlow.collectAsState()
                // This is null unless the state is Content with showReset true, so the reset label
                // is computed only in that case.
                val contentState = (state as? State.Content)?.takeIf { it.showReset }
                // In Loading, Error, or Content without reset, drawToolbar receives null as
                // filterText.
                val filterText = if (contentState != null) stringResource(R.string.filter_reset) else null

                // The toolbar sits above the state-dependent area in every state, so Loading and
                // Error fill only the space under it.
                Column {
                    drawToolbar(
                        title = stringResource(R.string.filter_title),
                        onBackClick = { react(Event.ResetClick) },
                        filterText = filterText,
                        clickFilter = { react(Event.ShowReset) },
                        navigationIcon = R.drawable.ic_close,
                        backgroundColor = R.color.filter_toolbar_background,
                    )
                    // The local currentState is needed because state is a delegated property,
                    // which Kotlin cannot smart-cast inside the branches.
                    when (val currentState = state) {
                        State.Loading -> {
                            Loader()
                        }

                        is State.Error -> {
                            // Ошибка/empty: показываем `Error` под toolbar'ом.
                            Error(errorType = currentState.errorType)
                        }

                        is State.Content -> {
                            // Happy-path: toolbar уже отрисован выше, рендерим основной контент фильтра.
                            Content(
                                sections = currentState.sections,
                                submitButtonText = stringResource(R.string.filter_submit),
                            )
                        }
                    }
                }
            }
        }

        // Подписываемся на одноразовые ui-side-effect'ы.
        // Navigation/dialog сейчас обрабатываются внутри renderer'а как мост Compose -> Android host.
        configureEvents(fragmentManager = fragmentManager)
    }

    /**
     * The fragmentManager given at construction is captured by this collector, so every picker is
     * shown through it.
     */
    private fun configureEvents(fragmentManager: FragmentManager) {
        // getEvents() is a one-time UI-side-effect channel inside renderer.
        launchCollect(events) { event ->
            when (event) {
                is Effect.ShowChipDate -> {
                    // Each ShowChipDate effect opens a new picker bound to that chipId, and the
                    // chipId is echoed back in DateRangeSelected.
                    showDatePicker(
                        chipId = event.chipId,
                        fragmentManager = fragmentManager,
                    )
                }
            }
        }
    }
    /**
     * Today is taken from LocalDate.now() in the device zone and then expressed as midnight UTC.
     * For a local day D, the bound is D 00:00 UTC, the form the picker uses for its day values.
     */
    private fun showDatePicker(
        chipId: ChipId,
        fragmentManager: FragmentManager,
    ) {
        // MaterialDatePicker uses UTC midnight timestamps for range selection.
        val minDateUtcMidnightMillis = LocalDate.now()
            .atStartOfDay()
            .toInstant(ZoneOffset.UTC)
            .toEpochMilli()

        // setStart makes the calendar begin at the month of that bound.
        // DateValidatorPointForward.from disables every day before it, so only today onward can be
        // picked.
        val datePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("") // Убираем стандартный заголовок
            .setPositiveButtonText(R.string.date_picker_positive)
            .setNegativeButtonText(R.string.date_picker_negative)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(minDateUtcMidnightMillis)
                    .setValidator(DateValidatorPointForward.from(minDateUtcMidnightMillis))
                    .build()
            )
            .build()

        // The listener is attached before show, so a confirmation is never missed. The selection
        // is a pair of UTC-midnight millis that are converted back to dates in UTC.
        datePicker.addOnPositiveButtonClickListener { dateRange ->
            val dateFrom = dateRange.first.toLocalDate()
            // Both ends are read with the same UTC conversion, so a single-day range gives equal
            // from and to.
            val dateTo = dateRange.second.toLocalDate()
            // Пользователь выбрал диапазон дат, поэтому renderer публикует DateRangeSelected.
            react(
                Event.DateRangeSelected(
                    chipId = chipId,
                    from = dateFrom,
                    to = dateTo
                )
            )
        }
        // The tag identifies the dialog in the fragment manager.
        datePicker.show(fragmentManager, "date-range-picker")
        // OpenDatePicker is sent right after show is called, on every opening, without waiting for
        // the user to confirm or cancel.
        react(Event.OpenDatePicker)
    }

    /**
     * Reads millis as a UTC instant so the picker's midnight values keep their calendar day in any
     * device zone. For example, 0 maps to the epoch day and 86_400_000 maps to the day after it.
     */
    private fun Long.toLocalDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

    /**
     * Renders the title followed by a wrapping row of chips. Each chip variant sends a fixed or
     * derived boolean through onSelectedChanged: PlainChip and MenuChip always send false,
     * ToggleChip sends the negation of enabled, and ActionChip sends true.
     */
    @Composable
    fun ChipGroup(
        title: String,
        chips: List<Chip2>,
        modifier: Modifier = Modifier,
        onSelectedChanged: (ChipId, Boolean) -> Unit,
    ) {
        // The vertical padding separates consecutive groups when several sections are stacked in
        // Content.
        Column(
            modifier = modifier.padding(vertical = 16.dp)
        ) {
            Text(
                text = title,
                style = DesignTheme.typography.title.medium,
                fontWeight = FontWeight.Medium,
                color = DesignTheme.colors.textPrimary,
                modifier = Modifier.padding(top = 12.dp),
            )
            // The 16dp gaps apply both between chips in a row and between wrapped rows.
            FlowRow(
                horizontalSpacing = 16.dp,
                verticalSpacing = 16.dp,
                modifier = Modifier.padding(top = 12.dp),
            ) {
                // Рендерим конкретный чип по его типу и подключаем переданный onSelectedChanged.
                chips.forEach { chip ->
                    val chipModifier = Modifier
                        .align(FlowItemAlignment.Center)
                    // Every chip gets the same modifier, centering it within its row.
                    when (chip) {
                        is Chip2.PlainChip -> {
                            // chip.selected is passed as the fourth positional argument, and a
                            // click always reports false, whatever the current selection is.
                            AppChip(
                                chipModifier,
                                chip.text,
                                true,
                                chip.selected,
                                { onSelectedChanged(chip.chipId, false) },
                            )
                        }

                        is Chip2.MenuChip -> {
                            // In the same position as selected for PlainChip, MenuChip passes
                            // chip.closable. Its callback also reports false, and it adds a menu
                            // icon.
                            AppChip(
                                chipModifier,
                                chip.text,
                                true,
                                chip.closable,
                                { onSelectedChanged(chip.chipId, false) },
                                endImage = painterResource(R.drawable.ic_chip_menu),
                            )
                        }

                        is Chip2.ToggleChip -> {
                            // The callback reports the opposite of the current state. For example,
                            // a chip with enabled = true sends ChipSelected(id, false).
                            AppChip(
                                chipModifier,
                                chip.text,
                                true,
                                chip.enabled,
                                { onSelectedChanged(chip.chipId, !chip.enabled) },
                                endImage = painterResource(
                                    if (chip.chipId.key.value == "Date"
                                        && !chip.enabled
                                    ) {
                                        // The date icon is shown only when the chip key value is
                                        // exactly "Date" and the chip is not enabled.
                                        R.drawable.ic_chip_date
                                    } else {
                                        // Every other toggle chip, including an enabled "Date"
                                        // chip, gets the check icon.
                                        R.drawable.ic_chip_check
                                    }
                                ),
                            )
                        }

                        is Chip2.ActionChip -> {
                            // Here the callback is bound to the end image through onEndImageClick
                            // rather than to the chip body, and it always reports true.
                            AppChip(
                                chipModifier,
                                chip.text,
                                selected = true,
                                endImage = painterResource(R.drawable.ic_chip_check),
                                onEndImageClick = { onSelectedChanged(chip.chipId, true) },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Рендерит полезное содержимое экрана
     * - список из [sections] с его секциями и чипами
     * - кнопка с подписью [submitButtonText]
     *
     * Параметры:
     * [sections] список секций с чипами
     * [submitButtonText] текст кнопки
     * [modifier] модификатор
     */
    @Composable
    fun Content(
        sections: List<FilterSection>,
        submitButtonText: String,
        modifier: Modifier = Modifier,
    ) {
        // SpaceBetween with weight(1f, fill = false) lets the section list take only the height it
        // needs, up to the space left over. This keeps the submit block at the bottom whether the
        // list is short or scrolls.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // This one modifier is reused for the list and the button, so both share the 20dp side
            // inset.
            val horizontalPadding = Modifier.padding(horizontal = 20.dp)
            // Каждая секция получает заголовок и набор чипов.
            Column(
                modifier = horizontalPadding
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false)
            ) {
                // ChipGroup decides the boolean, and this lambda only wraps it into ChipSelected
                // without changing it.
                sections.forEach { section ->
                    ChipGroup(
                        title = section.title,
                        chips = section.chips,
                        onSelectedChanged = { filterId, selected ->
                            react(
                                Event.ChipSelected(
                                    chipId = filterId,
                                    selected = selected
                                )
                            )
                        },
                    )
                }
            }

            // Submit-кнопка рендерится снизу content-блока.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DesignTheme.colors.background)
            ) {
                // A 1dp divider marks where the scrolling list ends and the fixed button block
                // begins.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(DesignTheme.colors.divider)
                )

                // The button is inset like the list and fills the width. It has extra bottom
                // padding and sends SubmitClick.
                AppButton(
                    submitButtonText,
                    horizontalPadding
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 20.dp),
                    onClick = { react(Event.SubmitClick) },
                )
            }
        }
    }

    /**
     * Рендерит экран ошибки с типом [errorType]
     */
    @Composable
    fun Error(modifier: Modifier = Modifier, errorType: ErrorType2) {
        // Ошибка загрузки/настройки: рендерим общий ErrorView с типом ошибки.
        val error = when (errorType) {
            // Each ErrorType2 maps to its own string resource, and this message is used only for
            // the ErrorMessage event.
            ErrorType2.NotFound -> stringResource(R.string.filter_error_not_found)
            ErrorType2.NoInternet -> stringResource(R.string.filter_error_no_internet)
            ErrorType2.Unexpected -> stringResource(R.string.filter_error_unexpected)
        }
        // The resolved localized message is sent as ErrorMessage once each time it is shown.
        LaunchedEffect(error) {
            react(Event.ErrorMessage(error))
        }
        // ErrorView receives the error type itself, not the resolved message, and its action sends
        // RetryClick.
        ErrorView(
            modifier = modifier,
            errorType = errorType,
            onAction = { react(Event.RetryClick) }
        )
    }

    /**
     * Рендерит экран загрузки
     */
    @Composable
    fun Loader(modifier: Modifier = Modifier) {
        // The box fills the area below the toolbar so the indicator can be centered in it.
        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = DesignTheme.colors.accent,
            )
        }
    }

    /**
     * This callback exists because init registered the renderer with addObserver. That call
     * replays missed lifecycle events, so if the owner is already resumed at construction, this
     * runs during init, before setContent.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Renderer сообщает VM о жизненном цикле экрана через mvi/eventbus событие.
        react(Event.ResumeEvent)
    }

    companion object
}

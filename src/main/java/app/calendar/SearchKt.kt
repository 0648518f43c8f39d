/*
 * Renders a single-line search field with a leading icon, a placeholder, a fading clear button and
 * a cancel label, keeping its own saveable copy of the query. Typed edits update that copy and are
 * forwarded through onQueryChanged, while text passed in by the caller flows back into it through
 * a keyed effect only when the caller's value actually changes. A saved focus flag decides when
 * the clear button and the cancel label are shown. The keyboard's search action hides the keyboard
 * and calls onSubmit, and cancel calls onDismiss or, without one, drops focus itself.
 */
package app.calendar

import ru.dortavo.mtsliveapp.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme

/**
 * Компактная полоса поиска.
 *
 * @param text Начальный текст поиска
 * @param onQueryChanged Колбэк изменения запроса
 * @param onSubmit Действие кнопки "Поиск" на клавиатуре
 * @param onDismiss Обработчик кнопки "Отмена"; если не задан, снимается фокус и скрывается клавиатура
 * @param onFocusChanged Колбэк изменения фокуса поля ввода
 */
@Composable
fun MineZoSearchCompose(
    modifier: Modifier = Modifier,
    text: String = "",
    onQueryChanged: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
    onDismiss: (() -> Unit)? = null,
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Holds text together with cursor position, and TextFieldValue.Saver lets both survive
    // recreation; for an initial text "abc" the cursor starts at index 3, after the last
    // character.
    var value by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(text, selection = TextRange(text.length)))
    }
    val focus = remember { FocusRequester() }
    // The keyboard controller can be null, so every hide call below goes through a safe call and
    // is simply skipped then.
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    // Both callbacks are wrapped so the keyboard action and the cancel click, which are long-lived
    // lambdas, call whatever the caller passed on the latest recomposition.
    val onSubmitState = rememberUpdatedState(onSubmit)
    val onDismissState = rememberUpdatedState(onDismiss)
    // Shared by the clear button and the cancel label; it is saved so both keep their visibility
    // after recreation.
    var hasFocus by rememberSaveable { mutableStateOf(false) }

    // Keyed on text, this runs on first composition and whenever the caller passes a different
    // string. The comparison skips the caller echoing back what was just typed, which would
    // otherwise move the cursor to the end.
    // The last text seen from the caller is saved, so a restore with the same initial text keeps
    // the restored query.
    var lastText by rememberSaveable { mutableStateOf(text) }
    LaunchedEffect(text) {
        if (text == lastText) return@LaunchedEffect
        lastText = text
        // Example: the field shows "ab" and the caller now passes "abc", so the value becomes
        // "abc" with the cursor at 3; this path does not call onQueryChanged, so the caller is not
        // told about its own change.
        if (text != value.text) value = value.copy(text = text, selection = TextRange(text.length))
    }

    // Fixed 44dp row: the 36dp rounded field takes all free width and the cancel label takes what
    // it needs at the end.
    Row(
        modifier = modifier.height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field and the clear button are stacked in this box; the decoration's 40dp end
        // padding keeps typed text from running under the button aligned to the end.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(36.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.colors.searchFieldBackground)
        ) {
            // Поле ввода
            BasicTextField(
                value = value,
                onValueChange = {
                    value = it
                    onQueryChanged(it.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focus)
                    .onFocusChanged { state ->
                        hasFocus = state.isFocused
                        // The new focus state is stored before it is reported, so the caller and
                        // this composable's own visibility logic see the same value.
                        onFocusChanged(hasFocus)
                    },
                textStyle = AppTheme.typography.body.regular.merge(TextStyle(color = AppTheme.colors.textPrimary)),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        keyboard?.hide()
                        onSubmitState.value.invoke()
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.colors.textPrimary),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(start = 12.dp, end = 40.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_search_24),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                            tint = AppTheme.colors.searchIconTint
                        )
                        Box(modifier = Modifier.weight(1f)) {
                            // The placeholder is drawn only for empty text and sits in the same
                            // box as the real text, so it takes the text's place without shifting
                            // the layout.
                            if (value.text.isEmpty()) {
                                Text(
                                    "Поиск",
                                    color = AppTheme.colors.placeholderText,
                                    style = AppTheme.typography.body.regular
                                )
                            }
                            // The inner text field has to be emitted from the decoration box,
                            // otherwise the editable text is not shown.
                            innerTextField()
                        }
                    }
                }
            )

            // Кнопка очистки
            androidx.compose.animation.AnimatedVisibility(
                visible = hasFocus && value.text.isNotEmpty(),
                modifier = Modifier.align(Alignment.CenterEnd),
                enter = fadeIn(tween(300)),
                exit = fadeOut(tween(300))
            ) {
                // A dedicated interaction source with no indication makes the clear icon clickable
                // without a ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Icon(
                    painter = painterResource(id = R.drawable.ic_clear_24),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Replacing the whole value also puts the cursor back at 0; since this
                            // change does not pass through onValueChange, the caller is told
                            // separately.
                            value = TextFieldValue("")
                            // If the caller then passes "" back as text, the keyed effect records
                            // it as the last seen text and leaves the value alone, because it is
                            // already empty.
                            onQueryChanged("")
                        },
                    tint = AppTheme.colors.clearIconTint
                )
            }
        }

        // Отмена
        AnimatedVisibility(
            visible = hasFocus
        ){
            // Shown only while the field has focus, so it disappears together with the clear
            // button once focus is lost.
            Text(
                "Отмена",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable {
                        // Если есть внешний обработчик — используем его
                        onDismissState.value?.invoke() ?: run {
                            // Clearing focus fires the field's focus listener with false, which
                            // hides both this label and the clear button; the typed text is left
                            // as it is.
                            focusManager.clearFocus()
                            keyboard?.hide()
                        }
                    },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body.regular
            )
        }
    }
}

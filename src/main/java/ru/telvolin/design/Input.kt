/*
 * Wraps an inflated InputBinding layout (edit text, edit, action and state buttons, top, bottom
 * and optional labels) in a FrameLayout and configures it from XML attributes through property
 * setters that update the views at once. The textType setter picks the key listener and IME input
 * type and attaches at most one masking TextWatcher for phone, date or time text; the currency
 * watcher is attached by the currencyLocale setter. The phone and currency watchers detach
 * themselves around setText, while the date and time watchers return early when the text equals
 * what they last wrote. Button visibility is recomputed by setters and by runnables posted 50 ms
 * after focus or text changes, and the configuration survives recreation through WidgetSavedState.
 */
package ru.telvolin.design

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import databinding.InputBinding
import ru.dortavo.mtsliveapp.R
import resources.Separator
import util.setOnSingleClickListener
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

/**
 * Open so subclasses can override the exposed view getters below. The AttributeSet is non-null
 * because readAttributes passes it straight to obtainStyledAttributes.
 */
open class Input(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Assigned once by inflateBinding from the init block; every property setter writes to these
     * views, so none of them may run before inflation.
     */
    private lateinit var binding: InputBinding

    /**
     * Caret position remembered when the edit text loses focus and reapplied on the next focus
     * gain, clamped to the text length. -1 and 0 both count as nothing saved, because the focus
     * listener reuses only values above zero. It is also written to and read from the saved
     * instance state.
     */
    private var savedCursorPosition: Int = -1

    /**
     * Caller hooks for the action button, the state button, and the edit button in its disabled
     * modes (copy when there is text, info when it is empty). Null means the click does nothing
     * beyond the built-in handling.
     */
    var mainButtonAction: (() -> Unit)? = null
    var stateButtonAction: (() -> Unit)? = null
    var copyButtonAction: (() -> Unit)? = null
    var infoButtonAction: (() -> Unit)? = null
    /**
     * Called at the end of the focus listener with the new focus flag, after padding, caret and
     * soft keyboard have been handled.
     */
    var additionalFocusChangeAction: ((Boolean) -> Unit)? = null

    /**
     * Forwarded from whichever masking watcher is attached. Every masking watcher passes the
     * reformatted text rather than the raw edit, and passes the integers in the order before,
     * count, start.
     */
    private var onTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var beforeTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterTextChangedCallback: ((Editable?) -> Unit)? = null

    /**
     * Kept so clearWatchers can detach them. After a textType assignment at most one is non-null;
     * currencyWatcher is set only by the currencyLocale setter, so currencyLocale has to be
     * assigned after textType = MONEY, because a later textType assignment clears it.
     */
    private var phoneWatcher: TextWatcherDefaults? = null
    private var currencyWatcher: TextWatcherDefaults? = null
    private var dateWatcher: TextWatcherDefaults? = null
    private var timeWatcher: TextWatcherDefaults? = null

    /**
     * Side of the hint text on which setInputHint places the currency symbol.
     */
    private enum class HintPosition {
        START, END
    }

    var currencyLocale: Locale? = null
        set(value) {
            field = value
            // Nothing happens for a null locale or for non-money types; the stored value is still
            // read by moneySymbol.
            if (value != null && textType == InputType2.MONEY) {
                // The watcher of an earlier locale is removed, so only one formats the text.
                binding.editText.removeTextChangedListener(currencyWatcher)
                addCurrencyWatcher(binding.editText, value)
                // The symbol side is found by formatting zero: a leading digit means the symbol
                // trails. For example Locale.US formats 0.0 as "$0.00", whose first character is
                // not a digit, so the hint gets HintPosition.START.
                val isEndPos = formatMoney(
                    0.0, value
                )[0].isDigit()
                // The current hint is rebuilt so it carries the new locale's symbol on the
                // matching side.
                setInputHint(
                    hint, if (isEndPos) HintPosition.END else HintPosition.START
                )
            }
        }
    /**
     * Backing values returned by the label getters; an empty string goes with a hidden label view.
     */
    private var bottomLabelText: String = ""
    private var hintText: String = ""
    private var topLabelText: String = ""

    /**
     * Backing values for the typed properties below; each enum is saved to and restored from
     * instance state by ordinal.
     */
    private var textTypeValue: InputType2 = InputType2.TEXT
    private var actionTypeValue: DrawableKind = DrawableKind.NONE
    private var backgroundTypeValue: BackgroundStyle = BackgroundStyle.PRIMARY
    private var stateValue: InputState = InputState.NONE
    private var optionalLabelText: String = ""
    private var sizeValue: InputSize = InputSize.LARGE

    /**
     * Order matters: the binding is inflated before readAttributes because every setter it calls
     * writes to binding views, and the backing fields above are declared before this block so they
     * already hold their defaults when those setters read them.
     */
    init {
        inflateBinding()
        readAttributes(attrs)
    }

    var textType: InputType2
        get() = textTypeValue
        set(value) {
            // Stored first, because the helpers called below (the text setter, updateEditButton,
            // setInputHint) read textType.
            textTypeValue = value

            binding.editText.apply {
                // Detaches the four masking watchers and lifts any length filter before the new
                // type's watcher is chosen.
                clearWatchers(this)
                // Masked types accept only the ten digits from the keyboard, since their watchers
                // insert separators and signs themselves; DECIMAL uses DecimalDigitsFilter as its
                // listener.
                keyListener = when (value) {
                    InputType2.MONEY, InputType2.PHONE_NUMBER, InputType2.DATE, InputType2.TIME ->
                        DigitsKeyListener.getInstance("0123456789")
                    InputType2.DECIMAL ->
                        DecimalDigitsFilter()
                    else ->
                        TextKeyListener.getInstance()
                }

            }

            // The typeface is captured before inputType changes and written back after, because a
            // password input type makes TextView switch to a monospace typeface.
            val typeface = binding.editText.typeface
            val keyListener = binding.editText.keyListener
            binding.editText.apply {
                inputType = when (value) {
                    // For MONEY, DATE and TIME the digits-only listener chosen above is reinstated
                    // after this assignment, so these flags affect the keyboard shown rather than
                    // the accepted characters.
                    InputType2.MONEY, InputType2.DATE, InputType2.TIME, InputType2.DECIMAL ->
                        InputType.TYPE_CLASS_NUMBER or
                                InputType.TYPE_NUMBER_FLAG_SIGNED or
                                InputType.TYPE_NUMBER_FLAG_DECIMAL
                    InputType2.PHONE_NUMBER ->
                        InputType.TYPE_CLASS_NUMBER
                    InputType2.TEXT ->
                        InputType.TYPE_CLASS_TEXT
                    InputType2.PASSWORD ->
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or
                                InputType.TYPE_CLASS_TEXT
                }
            }
            binding.editText.typeface = typeface
            // Setting inputType also replaces the key listener, so a digit listener is set again.
            if (keyListener is DigitsKeyListener) binding.editText.keyListener = keyListener

            // PASSWORD toggles between hidden and visible text; any other type clears the text
            // through the text setter, which writes the phone prefix back for PHONE_NUMBER.
            // updateEditButton and setEnabled later replace this listener.
            binding.editButton.apply {
                setDrawable(getDrawableValue(this.context, value.iconRes))
                setOnSingleClickListener {
                    if (value == InputType2.PASSWORD) {
                        swapInputType(binding.editText, binding.editButton)
                        binding.editButton.contentDescription =
                            binding.editButton.context.getString(R.string.input_show_password)
                    } else {
                        this@Input.text = ""
                        binding.editButton.contentDescription = ""
                    }
                }
            }

            when (value) {
                InputType2.MONEY -> addEditTextWatcher()
                InputType2.PHONE_NUMBER -> {
                    // An empty or too-short field gets the prefix before the phone watcher is
                    // attached, so this write is not reformatted.
                    if (this.text.isEmpty() ||
                        text.length < InputType2.PHONE_NUMBER.cursorOffset) {
                        this.text = "+7"
                    }
                    addPhoneWatcher(
                        editText = binding.editText
                    )
                    // The clear-button watcher is added for phones only when no action icon is
                    // set; DATE and TIME never get it, and every other type does.
                    if (actionType == DrawableKind.NONE) addEditTextWatcher()
                }
                InputType2.DATE -> addDateWatcher(binding.editText)
                InputType2.TIME -> addTimeWatcher(binding.editText)
                else -> addEditTextWatcher()
            }
        }

    /**
     * Plain TYPE_CLASS_TEXT means the text is currently visible, so it switches to the password
     * variation with the show-password icon; any other input type switches to plain text with the
     * hide-password icon.
     */
    private fun swapInputType(editText: EditText, editButton: IconButton) {
        // The caret is read first and set again at the end, so toggling does not move it.
        val cursorPosition = editText.selectionEnd

        if (editText.inputType == InputType.TYPE_CLASS_TEXT) {
            editButton.apply {
                setDrawable(getDrawableValue(editText.context, R.drawable.ic_show_password))
                contentDescription = editText.context.getString(R.string.input_show_password)
            }
            // Typeface preserved across the inputType change, as in the textType setter.
            val typeface = editText.typeface
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.typeface = typeface
        } else {
            editButton.apply {
                setDrawable(getDrawableValue(editText.context, R.drawable.ic_hide_password))
                contentDescription = editText.context.getString(R.string.input_hide_password)
            }
            val typeface = editText.typeface
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.typeface = typeface
        }
        editText.setSelection(cursorPosition)
    }

    /**
     * Masks a phone number as prefix, space, three digits, space, three digits, dash, two digits,
     * dash, two digits: 16 characters in total with the default prefix.
     */
    private fun addPhoneWatcher(editText: EditText, numberPrefix: String = "+7") {

        phoneWatcher = object : TextWatcherDefaults {
            // Snapshot taken in beforeTextChanged and used after reformatting to place the caret;
            // -1 until the first change.
            private var previousDigitCount = -1
            private var cursorBefore = -1
            private var lengthBefore = -1

            // Separators go in left to right, each index counted in the already-separated text.
            // Example: "+79161234567" becomes "+7 9161234567" at 2, "+7 916 1234567" at 6, "+7 916
            // 123-4567" at 10 and "+7 916 123-45-67" at 13. A shorter number stops where its
            // length runs out, e.g. "+7916" gives "+7 916".
            private fun formatPhoneSeparators(builder: StringBuilder) {
                if (builder.length > numberPrefix.length) {
                    builder.insert(numberPrefix.length, ' ')
                }
                if (builder.length > numberPrefix.length + 4) {
                    builder.insert(numberPrefix.length + 4, ' ')
                }
                if (builder.length > numberPrefix.length + 8) {
                    builder.insert(numberPrefix.length + 8, '-')
                }
                if (builder.length > numberPrefix.length + 11) {
                    builder.insert(numberPrefix.length + 11, '-')
                }
            }

            // Dashes are counted with digits, so the before-and-after difference reflects inserted
            // separators as well as typed digits.
            private fun countDigitsAndDashes(str: String): Int {
                return str.count { it.isDigit() } + str.count { it == '-' }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // The length filter is reset to unlimited at the start of every change;
                // onTextChanged installs the 16-character cap again once the text reaches that
                // length.
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Int.MAX_VALUE))
                cursorBefore = editText.selectionStart
                lengthBefore = text.toString().length
                previousDigitCount = countDigitsAndDashes(text.toString())
                beforeTextChangedCallback?.invoke(text, start, count, after)
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (text == null) return

                // The watcher removes itself so its own setText calls below do not re-enter it;
                // every exit path below adds it back.
                editText.removeTextChangedListener(this)

                // Text without a leading '+' gets one prepended; text led by an 8 (for example a
                // pasted 89161234567) gets the whole prefix, so the 8 is dropped below as after
                // "+7". The listener is attached again before the same text is reassigned, so
                // that second change goes through the full formatting below.
                if (text.isNotEmpty() && text[0] != '+') {
                    editText.setText(if (text[0] == '8') "$numberPrefix$text" else "+${text}")
                    editText.setSelection(editText.text.length)
                    editText.addTextChangedListener(this)
                    editText.text = editText.text
                    return
                }

                // Deleting into the prefix, e.g. leaving only "+", restores the full prefix with
                // the caret at the end.
                if (text.length < numberPrefix.length) {
                    editText.setText(numberPrefix)
                    onTextChangedCallback?.invoke(numberPrefix, before, count, start)
                    editText.setSelection(editText.text.length)
                    editText.addTextChangedListener(this)
                    return
                }

                // Если после префикса осталась лишняя 7 или 8 — убираем её
                if (text.length == 13 &&
                    text[numberPrefix.length] in PHONE_PREFIX_DIGITS) {
                    // Reached only at exactly 13 characters, the prefix followed by eleven
                    // unseparated characters. Example: "+789161234567" has '8' at index 2, so it
                    // is rebuilt from "+7" and "9161234567" into "+7 916 123-45-67".
                    val formattedText = buildString {
                        append(numberPrefix)
                        append(
                            text.subSequence(
                                numberPrefix.length + 1,
                                text.length
                            )
                        )
                        formatPhoneSeparators(this)
                    }
                    editText.setText(formattedText)
                    onTextChangedCallback?.invoke(formattedText, before, count, start)
                    editText.setSelection(editText.text.length)
                    editText.addTextChangedListener(this)
                    return
                }

                // Убираем форматирование для вставляемых значений, например +7 из "+78005" и "-" из строки
                val unformattedText = text.toString().stripPhoneFormatting()

                // Stripping leaves nothing when only the prefix and separators remain, e.g. "+7 "
                // after the last digit is deleted; the field falls back to the bare prefix with
                // the caret after it.
                if (unformattedText.isEmpty()) {
                    editText.setText(numberPrefix)
                    onTextChangedCallback?.invoke(numberPrefix, before, count, start)
                    editText.setSelection(numberPrefix.length)
                    editText.addTextChangedListener(this)
                    return
                }

                // Worked example of this path: typing 9 into a bare "+7" gives "+79", which strips
                // to "9" and is formatted as "+7 9".
                val formattedText = buildString {
                    append(numberPrefix + unformattedText)
                    formatPhoneSeparators(this)
                }

                editText.setText(formattedText)

                // A complete number is 16 characters; anything longer, such as a digit typed at
                // the end of a full number, is cut to 16 and the filter then caps further input.
                // Below 16 the filter is unlimited. The callback below still receives the uncut
                // string.
                val maxLength = if (formattedText.length >= 16) {
                    editText.setText(formattedText.substring(0, 16))
                    16
                } else {
                    Int.MAX_VALUE
                }
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

                onTextChangedCallback?.invoke(formattedText, before, count, start)

                // Positive when the edit added digits or dashes, negative when it removed them,
                // measured against the snapshot from beforeTextChanged.
                val digitDifference = countDigitsAndDashes(formattedText) - previousDigitCount

                // Equal old and new lengths move the caret one left, or to the end if it sat
                // inside the prefix; a caret at 0 goes to the end; a shorter text moves it back;
                // added digits move it past the insertion; otherwise one right. Example: typing 5
                // at the end of "+7 916 123-4" gives 13 characters with digitDifference 1, so
                // start + count + 1 = 14 is out of range and the catch puts the caret at the end,
                // 13.
                when {
                    formattedText.length == lengthBefore -> {
                        val cursorPos = if (cursorBefore <= numberPrefix.length) {
                            editText.text.length
                        } else {
                            (cursorBefore - 1).coerceAtLeast(0)
                        }
                        editText.setSelection(cursorPos)
                    }
                    cursorBefore == 0 -> editText.setSelection(editText.text.length)
                    lengthBefore > formattedText.length -> {
                        if (digitDifference < 0) {
                            // setSelection throws IndexOutOfBoundsException for positions beyond
                            // the text, and these catches turn that into a caret at the end.
                            try {
                                editText.setSelection(cursorBefore - 1)
                            } catch (e: IndexOutOfBoundsException) {
                                editText.setSelection(editText.text.length)
                            }
                        } else {
                            try {
                                editText.setSelection(cursorBefore + digitDifference - 1)
                            } catch (e: IndexOutOfBoundsException) {
                                editText.setSelection(editText.text.length)
                            }
                        }
                    }
                    digitDifference > 0 -> {
                        try {
                            editText.setSelection(start + count + digitDifference)
                        } catch (e: IndexOutOfBoundsException) {
                            editText.setSelection(editText.text.length)
                        }
                    }
                    else -> editText.setSelection(cursorBefore + 1)
                }

                editText.addTextChangedListener(this)
            }

            override fun afterTextChanged(text: Editable?) {
                afterTextChangedCallback?.invoke(text)
            }
        }

        editText.addTextChangedListener(phoneWatcher)
    }

    /**
     * Formats typed digits as an amount in minor units for the given locale, keeping the caret
     * beside the digits instead of on the currency symbol.
     */
    private fun addCurrencyWatcher(editText: EditText, locale: Locale) {
        currencyWatcher = object : TextWatcherDefaults {
            // Last formatted string produced; an incoming text equal to it is ignored.
            private var lastValue = ""
            private var previousDigitCount = -1
            private var cursorBefore = -1
            private var lengthBefore = -1

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(text, start, count, after)
                cursorBefore = editText.selectionStart
                lengthBefore = text.toString().length
                // Digit count of the old text minus one; the diffInStringSize formulas below are
                // written against this offset.
                previousDigitCount = text.toString().count { it.isDigit() } - 1
                beforeTextChangedCallback?.invoke(text, start, count, after)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.toString() != lastValue) {
                    editText.removeTextChangedListener(this)

                    // Every non-digit is dropped, including the decimal separator of the earlier
                    // formatted value, so the digits read as minor units. Example with Locale.US:
                    // "$1.23" plus a typed 4 gives "1234", formatted as "$12.34".
                    val digitsOnly = text.toString().replace("\\D".toRegex(), "")
                    val amount = if (digitsOnly.isBlank()) 0.0 else {
                        digitsOnly.toDouble()
                    }

                    val formatted = formatMoney(amount, locale)
                    lastValue = formatted

                    // A zero amount, such as after deleting the last digit, empties the field so
                    // the hint shows instead of a formatted zero.
                    if (amount == 0.0) {
                        editText.setText("")
                    } else {
                        // Used only to keep the caret off the symbol; the amount itself is already
                        // formatted.
                        val currencySymbolLength = Currency.getInstance(locale).symbol.length
                        // Обработка ввода для EditText, где символ валюты расположен в конце
                        if (Character.isDigit(formatted[0])) {
                            // Trailing-symbol branch: the string is shown as NumberFormat produced
                            // it, and caret positions are computed so they stop before the space
                            // and symbol at the end.
                            editText.setText(formatted)
                            onTextChangedCallback?.invoke(formatted, before, count, start)
                            // Символ валюты вместе с пробелом перед ним
                            val symbolWithSpaceLength = currencySymbolLength + 1
                            // Находим изменения в кол-ве цифр после того как отформатировали значение в валюте
                            val diffInStringSize =
                                formatted.count { it.isDigit() } - previousDigitCount - 1

                            // позиция может съехать на величину изменения кол-ва символов в строке
                            when {
                                // Text got shorter: a caret beyond the new length goes just before
                                // the symbol, a caret at 0 stays at 0, and any other caret shifts
                                // by the change in digit count.
                                formatted.length < lengthBefore -> {
                                    when {
                                        cursorBefore > formatted.length -> {
                                            editText.setSelection(formatted.length - symbolWithSpaceLength)
                                        }
                                        cursorBefore == 0 -> {
                                            editText.setSelection(0)
                                        }
                                        else -> {
                                            val addPosition = cursorBefore + 1 + diffInStringSize
                                            editText.setSelection(addPosition - symbolWithSpaceLength)
                                        }
                                    }
                                }
                                else -> {
                                    // Text kept its length or grew: a caret at 0 goes just before
                                    // the symbol, and any other caret moves right by one plus the
                                    // digit change.
                                    when {
                                        cursorBefore == 0 -> {
                                            editText.setSelection(formatted.length - symbolWithSpaceLength)
                                        }
                                        // не даём курсору зайти на символ валюты
                                        cursorBefore + diffInStringSize + 1 > digitsOnly.length -> {
                                            editText.setSelection(formatted.length - symbolWithSpaceLength)
                                        }
                                        else -> {
                                            val addPosition = cursorBefore + diffInStringSize
                                            editText.setSelection(addPosition + 1)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Обработка ввода для EditText, где символ валюты расположен в начале
                            val formattedWithSpaceInPlaceCurrency = insertChar(formatted, ' ', currencySymbolLength)
                            // Leading-symbol branch: a space is inserted after the symbol, commas
                            // and the ’ grouping mark become spaces, and only then does the dot
                            // become a comma, so the new decimal comma is not turned into a space.
                            // Example with Locale.US: "$1,234.50" becomes "$ 1 234,50". lastValue
                            // keeps the string from before these replacements.
                            editText.setText(formattedWithSpaceInPlaceCurrency.replace(",", " ").replace("’", " ").replace(".", ","))
                            onTextChangedCallback?.invoke(
                                editText.text,
                                before,
                                count,
                                start,
                            )
                            val diffInStringSize =
                                formatted.count { it == ',' } - previousDigitCount
                            // formatted.length + 1 is the displayed length because of the inserted
                            // space, so a shrunken text puts the caret near the end or shifts it
                            // by diffInStringSize, and a caret at 0 otherwise goes to the very
                            // end.
                            when {
                                formatted.length + 1 < lengthBefore -> {
                                    when {
                                        cursorBefore > formatted.length -> {
                                            editText.setSelection(formatted.length) // в самом конце
                                        }
                                        else -> {
                                            val addPosition = cursorBefore + diffInStringSize
                                            editText.setSelection(addPosition - 1)
                                        }
                                    }
                                }
                                else -> {
                                    if (cursorBefore == 0) {
                                        editText.setSelection(formatted.length + 1)
                                    } else {
                                        try {
                                            val addPosition = cursorBefore + diffInStringSize
                                            editText.setSelection(addPosition + 1)
                                        } catch (e: IndexOutOfBoundsException) {
                                            // позиция вне строки — оставляем курсор там, где он был
                                            editText.setSelection(cursorBefore)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reattached only inside the changed-text branch; an unchanged text never
                    // detached it.
                    editText.addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(text: Editable?) {
                afterTextChangedCallback?.invoke(text)
            }
        }

        editText.addTextChangedListener(currencyWatcher)
    }

    /**
     * Masks input as day, month and four-digit year separated by dots, with unfilled positions
     * shown by mask characters, and clamps a complete date to a real calendar day.
     */
    private fun addDateWatcher(editText: EditText) {
        // One Calendar per watcher, used only to ask how many days the clamped month and year
        // have.
        val calendar = Calendar.getInstance()
        dateWatcher = object : TextWatcherDefaults {
            // The last text this watcher wrote; its own setText call comes back here with equal
            // text and returns early, which is how it avoids recursion without detaching.
            private var lastValue = ""

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                beforeTextChangedCallback?.invoke(text, start, count, after)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.toString() == lastValue) return

                // Убираем все нецифровые символы и точки
                val cleanString = text.toString().replace("[^\\d.]|\\.".toRegex(), "")
                // The pattern removes every non-digit and every dot, so only digits remain; e.g.
                // "12.05.2024" gives "12052024". Mask characters count as non-digits.
                val cleanLastValue = lastValue.replace("[^\\d.]|\\.".toRegex(), "")

                // Вычисляем позицию курсора с учетом точек
                var cursorPos = cleanString.length
                // One position is added for each dot preceding the last digit, i.e. the dots after
                // day and month: 3 digits give 4 ("12.3"), 5 give 7, 8 give 10. If the digits did
                // not change, e.g. a dot or mask character was deleted, the position drops by one.
                for (i in 2..cleanString.length step 2) {
                    if (i < 6) cursorPos++
                }

                // Корректируем позицию курсора при удалении символов
                if (cleanString == cleanLastValue) cursorPos--

                // Дополняем строку до 8 символов (ДДММГГГГ)
                val clean = if (cleanString.length < 8) {
                    // Fewer than 8 digits are padded with the mask's remaining characters, so 3
                    // digits keep the last 5 mask characters; no clamping happens until all 8
                    // digits exist.
                    val maskChars = "ддммгггг"
                    cleanString + maskChars.substring(cleanString.length)
                } else {
                    // With 8 or more digits only the first 8 are read, so a ninth typed digit is
                    // discarded.
                    var day = cleanString.substring(0, 2).toInt()
                    var month = cleanString.substring(2, 4).toInt()
                    var year = cleanString.substring(4, 8).toInt()

                    // Валидация месяца (01-12)
                    month = if (month < 1) 1 else if (month > 12) 12 else month
                    // Month and year are both set on the calendar before getActualMaximum is read,
                    // so the day cap depends on both. The day is set to 1 first, so today's day
                    // (29 to 31) can't roll a shorter month over into the next.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.MONTH, month - 1)

                    // Валидация года (1900-2100)
                    year = if (year < 1900) 1900 else if (year > 2100) 2100 else year
                    // The year is clamped before getActualMaximum is read, so leap years decide
                    // February's length.
                    calendar.set(Calendar.YEAR, year)

                    // Ограничение дня с учетом месяца
                    day = day.coerceAtMost(calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

                    // Worked example: "31022023" gives day 31, month 2, year 2023; February 2023
                    // has 28 days, so the result is "28022023", shown as "28.02.2023". Month 00
                    // becomes 01 and 13 becomes 12; the day is only capped from above, so 00
                    // passes through. %02d leaves the four-digit year intact.
                    String.format(Locale.getDefault(), "%02d%02d%02d", day, month, year)
                }

                // Форматируем в ДД.ММ.ГГГГ
                lastValue = String.format(
                    Locale.getDefault(),
                    "%s.%s.%s",
                    clean.substring(0, 2),
                    clean.substring(2, 4),
                    clean.substring(4, 8),
                )

                // Устанавливаем значение
                editText.setText(lastValue)

                // Вызываем колбэк
                onTextChangedCallback?.invoke(lastValue, before, count, start)

                // Меняем цвет текста: placeholder или реальное значение
                val color = if (lastValue == editText.hint) {
                    // The hint colour is used while the written text equals the edit text's hint,
                    // otherwise the normal text colour.
                    ContextCompat.getColorStateList(editText.context, R.color.input_hint_text)
                } else {
                    ContextCompat.getColorStateList(editText.context, R.color.input_text)
                }
                editText.setTextColor(color)

                // Устанавливаем позицию курсора (без выхода за границы)
                editText.setSelection(cursorPos.coerceAtLeast(0).coerceAtMost(lastValue.length))
            }

            override fun afterTextChanged(text: Editable?) {
                afterTextChangedCallback?.invoke(text)
            }
        }

        editText.addTextChangedListener(dateWatcher)
    }

    /**
     * Masks input as hours and minutes separated by a colon, with unfilled positions shown by mask
     * characters, clamping hours to 23 and minutes to 59 once four digits exist.
     */
    private fun addTimeWatcher(editText: EditText) {
        // Captured by the watcher object below and shared across its calls; equal incoming text
        // returns early, so the watcher's own setText does not recurse.
        var lastValue = ""

        timeWatcher = object : TextWatcherDefaults {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                beforeTextChangedCallback?.invoke(text, start, count, after)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.toString() == lastValue) return

                // Убираем все нецифровые символы и двоеточия
                val cleanString = stripNonTimeChars(text.toString())
                // Both strings are reduced to digits so a change that left the digits alone can be
                // detected below.
                val cleanLastValue = stripNonTimeChars(lastValue)

                // Вычисляем позицию курсора с учетом двоеточий
                var cursorPos = cleanString.length
                // Only the colon after the hours adds a position: 1 digit gives 1, 3 digits give 4
                // ("12:3"); if the digits did not change, the position drops by one.
                for (i in 2..cleanString.length step 2) {
                    if (i < 4) cursorPos++
                }

                // Корректируем позицию курсора при удалении символов
                if (cleanString == cleanLastValue) cursorPos--

                // Дополняем строку до 4 символов (ЧЧММ)
                val clean = if (cleanString.length < 4) {
                    // Under 4 digits the remaining mask characters pad the string, so 2 digits are
                    // followed by the last two mask characters.
                    val maskChars = "ччмм"
                    cleanString + maskChars.substring(cleanString.length)
                } else {
                    // Digits beyond the fourth are ignored. Example: "2975" gives hour 29 capped
                    // to 23 and minute 75 capped to 59, so 23:59.
                    val hour = parseHour(cleanString)
                    val minute = parseMinute(cleanString)

                    formatTime("%02d%02d", hour, minute)
                }

                // Форматируем в ЧЧ:ММ
                val hour = clean.substring(0, 2)
                // Minutes take everything after the first two characters, which is exactly two
                // because clean has four.
                val minute = clean.substring(2)
                lastValue = formatTime("%s:%s", hour, minute)

                // Устанавливаем значение
                editText.setText(lastValue)

                // Вызываем колбэк
                onTextChangedCallback?.invoke(lastValue, before, count, start)

                // Меняем цвет текста: placeholder или реальное значение
                val color = if (lastValue == editText.hint) {
                    ContextCompat.getColorStateList(editText.context, R.color.input_hint_text)
                } else {
                    ContextCompat.getColorStateList(editText.context, R.color.input_text)
                }
                editText.setTextColor(color)

                // Устанавливаем позицию курсора (без выхода за границы)
                editText.setSelection(cursorPos.coerceAtLeast(0).coerceAtMost(lastValue.length))
            }

            override fun afterTextChanged(text: Editable?) {
                afterTextChangedCallback?.invoke(text)
            }

            /**
             * Удаляет все нецифровые символы и двоеточия из строки времени.
             * Используется, чтобы извлечь только числовые значения часов и минут.
             */
            private fun stripNonTimeChars(value: String) = value.replace("[^\\d:]|:".toRegex(), "")

            /**
             * Ограничивает часовое значение допустимым диапазоном (минимум 0, максимум 23).
             * @param cleanString Очищенная строка времени в формате "ЧЧММ".
             * @return Ограниченное значение часа.
             */
            private fun parseHour(cleanString: String): Int =
                cleanString.substring(0, 2).toInt().coerceAtLeast(0).coerceAtMost(23)

            /**
             * Ограничивает минутное значение допустимым диапазоном (минимум 0, максимум 59).
             * @param cleanString Очищенная строка времени в формате "ЧЧММ".
             * @return Ограниченное значение минут.
             */
            private fun parseMinute(cleanString: String): Int =
                cleanString.substring(2, 4).toInt().coerceAtLeast(0).coerceAtMost(59)

            /**
             * Форматирует часы и минуты по заданному формату.
             * @param format Формат вывода (например, "%02d%02d" или "%s:%s").
             * @param hour Значение часов.
             * @param minute Значение минут.
             * @return Отформатированная строка времени.
             */
            private fun formatTime(format: String, hour: Any, minute: Any): String =
                String.format(Locale.getDefault(), format, hour, minute)
        }

        editText.addTextChangedListener(timeWatcher)
    }

    /**
     * Runs on every attach to a window: gives the edit text a fresh generated id, installs the
     * focus listener and the action and state click handlers, and sets the first button
     * visibility.
     */
    private fun bindListeners() {
        binding.editText.id = View.generateViewId()
        setupFocusListener()

        binding.actionButton.setOnSingleClickListener {
            mainButtonAction?.invoke()
        }
        binding.stateButton.setOnSingleClickListener {
            stateButtonAction?.invoke()
        }

        // isFocused here is the FrameLayout's own flag. The state icon shows only while unfocused
        // with a state set; the action button yields to it and is also hidden without a drawable.
        // FocusVisibilityUpdater and StateVisibilityUpdater apply the same rule later.
        binding.stateButton.visibility =
            if (isFocused || stateValue == InputState.NONE) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.actionButton.visibility =
            if ((binding.stateButton.visibility == View.VISIBLE) || binding.actionButton.drawable == null) {
                View.GONE
            } else {
                View.VISIBLE
            }

    }


    /**
     * Inflated without a parent and then added, so the root gets FrameLayout's default layout
     * params (match_parent both ways) rather than any set on the root in the layout file.
     */
    private fun inflateBinding() {
        binding = InputBinding.inflate(
            LayoutInflater.from(context),
        )

        addView(binding.root)
    }

    /**
     * Attribute order matters: textType precedes text so the phone prefix and masking watcher
     * exist when the XML text is written; hint follows textType so a MONEY hint gets its spans;
     * actionType precedes state because state's padding reads it; topLabel precedes optionalLabel
     * so the shared container ends up visible when either label is set. The typed array is
     * recycled even if a setter throws.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val attr = context.obtainStyledAttributes(attrs, Separator.Input)
        try {
            topLabel = attr.getString(Separator.Input_topLabel) ?: ""
            // A missing textType falls back to ordinal 0; the other enums fall back to explicit
            // defaults.
            textType = InputType2.fromOrdinal(
                attr.getInteger(
                    Separator.Input_textType,
                    0
                )
            )

            text = attr.getString(Separator.Input_text) ?: ""
            bottomLabel = attr.getString(Separator.Input_bottomLabel) ?: ""
            hint = attr.getString(Separator.Input_hint) ?: ""
            actionType =
                DrawableKind.fromOrdinal(attr.getInteger(Separator.Input_actionType, DrawableKind.NONE.ordinal))
            backgroundType = BackgroundStyle.fromOrdinal(
                attr.getInteger(
                    Separator.Input_backgroundType,
                    BackgroundStyle.PRIMARY.ordinal
                )
            )
            state = InputState.fromOrdinal(attr.getInteger(Separator.Input_state, InputState.NONE.ordinal))
            optionalLabel = attr.getString(Separator.Input_optionalLabel) ?: ""
            size = InputSize.fromOrdinal(attr.getInteger(Separator.Input_size, InputSize.LARGE.ordinal))
        } finally {
            attr.recycle()
        }
    }

    /**
     * Each call attaches a new EditButtonWatcher.
     */
    private fun addEditTextWatcher() {
        binding.editText.addTextChangedListener(EditButtonWatcher(binding, this))
    }

    /**
     * Enabled gives the password icon matching the current visibility or the type's own icon, and
     * a click toggles or clears; disabled gives info for empty text or copy otherwise, and a click
     * invokes infoButtonAction or copies and invokes copyButtonAction.
     */
    private fun updateEditButton(editButton: IconButton, enabled: Boolean) {
        val drawableResId = if (enabled) {
            if (textType == InputType2.PASSWORD) {
                if (editText.inputType == InputType.TYPE_CLASS_TEXT) {
                    getDrawableValue(editButton.context, R.drawable.ic_hide_password)
                } else {
                    getDrawableValue(editButton.context, R.drawable.ic_show_password)
                }
            } else {
                getDrawableValue(editButton.context, textType.iconRes)
            }
        } else {
            if (text.isEmpty()) {
                getDrawableValue(editButton.context, R.drawable.ic_info)
            } else {
                getDrawableValue(editButton.context, R.drawable.ic_copy)
            }
        }
        editButton.setDrawable(drawableResId)
        editButton.setOnSingleClickListener {
            if (enabled) {
                if (textType == InputType2.PASSWORD) {
                    swapInputType(editText, editButton)
                } else {
                    binding.editText.setText("", TextView.BufferType.EDITABLE)
                }
            } else {
                if (text.isEmpty()) {
                    infoButtonAction?.invoke()
                } else {
                    copyToClipboard()
                    copyButtonAction?.invoke()
                }
            }
            // After a click the button stays visible when disabled, or when focused with no state
            // and non-empty text.
            editButton.visibility =
                if (
                    !enabled ||
                    (
                            binding.editText.hasFocus() &&
                                    state == InputState.NONE &&
                                    text.isNotEmpty()
                            )
                ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads and writes the edit text directly, so a write passes through whatever masking watcher
     * is attached. Example for PHONE_NUMBER: text = "9161234567" is first rewritten to
     * "+9161234567", then stripped to "9161234567" and shown as "+7 916 123-45-67".
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            // Blank values, including whitespace only, clear the field; for PHONE_NUMBER the
            // prefix is written back with the caret after it. A non-blank write leaves the caret
            // at the end.
            if (value.isNotBlank()) {
                binding.editText.apply {
                    setText(value)
                    setSelection(text?.length ?: value.length)
                }
            } else {
                binding.editText.apply {
                    text?.clear()
                    if (textType == InputType2.PHONE_NUMBER) {
                        setText("+7")
                        setSelection(text?.length ?: value.length)
                    }
                }
            }
            // The edit button is refreshed after every write, since copy versus info depends on
            // whether the text is empty.
            updateEditButton(binding.editButton, isEnabled)
        }

    /**
     * Open accessors for the inner views; most internal code uses binding directly, so an override
     * affects callers and only the few internal uses such as updateEditButton.
     */
    open val editText: AppCompatEditText
        get() = binding.editText

    open val editButton: IconButton
        get() = binding.editButton

    open val actionButton: IconButton
        get() = binding.actionButton

    open val stateButton: IconButton
        get() = binding.stateButton

    open val topLabelTextView: TextView
        get() = binding.topLabelTextView

    open val bottomLabelTextView: TextView
        get() = binding.bottomLabelTextView


    /**
     * Click listeners go to the inner edit text so taps on the field reach the caller; the
     * FrameLayout itself keeps none.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.editText.setOnClickListener(listener)
    }

    /**
     * On focus the edit text uses the focused end padding, the caret goes to the saved position or
     * textType.cursorOffset, and the soft keyboard is requested; on blur the caret is saved and
     * moved to cursorOffset and the padding depends on actionType and state. Button visibility is
     * settled by a FocusVisibilityUpdater posted 50 ms later, after this callback has returned.
     */
    private fun setupFocusListener() {
        // устанавливаем слушатель фокуса
        binding.editText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            val padding =
                resources.getDimensionPixelOffset(R.dimen.input_focused_padding_end)
            val editPadding = focusPadding

            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                if (view.isFocused) padding else editPadding,
                binding.editText.paddingBottom,
            )

            if (view.isFocused) {
                // Zero counts as nothing saved, so a caret saved at the very start falls back to
                // cursorOffset.
                if (savedCursorPosition > 0) {
                    val pos = savedCursorPosition.coerceAtMost(binding.editText.length())
                    binding.editText.setSelection(pos)
                } else {
                    binding.editText.setSelection(textType.cursorOffset)
                }

                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                savedCursorPosition = binding.editText.selectionEnd
                binding.editText.setSelection(textType.cursorOffset)
            }

            additionalFocusChangeAction?.invoke(hasFocus)
            Handler(Looper.getMainLooper()).postDelayed(
                FocusVisibilityUpdater(binding, view, this@Input),
                50
            )
        }
    }

    /**
     * The hint setter passes HintPosition.START for money, so a locale with a trailing symbol gets
     * it on the right side only when currencyLocale is assigned after the hint.
     */
    var hint: String
        get() = hintText
        set(value) {
            hintText = value
            setInputHint(value)
        }

    /**
     * Правый отступ поля ввода без фокуса.
     *
     * Зависит от того, заданы ли тип действия и состояние ввода.
     */
    private val focusPadding: Int
        get() = if (actionType == DrawableKind.NONE && state == InputState.NONE) {
            // Read by the focus listener for the unfocused state and by the state setter; the icon
            // padding applies when either actionType or state is not NONE.
            resources.getDimensionPixelOffset(R.dimen.input_padding_end)
        } else {
            resources.getDimensionPixelOffset(R.dimen.input_padding_end_with_icon)
        }

    /**
     * Устанавливает текст подсказки в поле ввода с учетом типа ввода и позиции символа валюты.
     *
     * @param prefix Текст подсказки.
     * @param moneyHintPosition Позиция символа валюты в подсказке.
     */
    private fun setInputHint(
        prefix: String,
        moneyHintPosition: HintPosition = HintPosition.START
    ) {
        // Non-money types get the plain text. MONEY builds a spannable with the symbol in the
        // currency-symbol colour and the text in the hint colour, separated by a space; without a
        // currencyLocale the symbol is empty and the hint starts or ends with that space. Example
        // with "$" and START: "$ Amount".
        var hintTextToSet: CharSequence = prefix

        if (textType == InputType2.MONEY) {
            val spannable = SpannableStringBuilder()
            val commonPart = SpannableString(prefix)

            when (moneyHintPosition) {
                HintPosition.END -> {
                    spannable.appendColoredText(prefix)
                        .append(" ")
                        .appendMoneySymbol(moneySymbol)
                }
                HintPosition.START -> {
                    spannable.appendMoneySymbol(moneySymbol)
                        .append(" ")
                        .appendColoredText(prefix)
                }
            }

            hintTextToSet = spannable
        }
        binding.editText.hint = hintTextToSet
    }

    /**
     * Length 2 is the bare prefix, so a phone field with no digits hides the edit button; true
     * tells callers to skip their own edit button update.
     */
    private fun hideEditButtonForShortPhone(): Boolean {
        if (textType == InputType2.PHONE_NUMBER) {
            if (text.length == 2) {
                binding.editButton.visibility = View.GONE
                return true
            }
        }
        return false
    }

    /**
     * Текущий символ валюты в соответствии с локализацией.
     */
    private val moneySymbol: String
        get() {
            // Empty when no locale is set. Currency.getInstance rejects locales without a country
            // with IllegalArgumentException, so currencyLocale needs one.
            return currencyLocale?.let { locale ->
                Currency.getInstance(locale).symbol
            } ?: ""
        }

    /**
     * Used to put a space between a leading currency symbol and the amount, with position set to
     * the symbol length.
     */
    private fun insertChar(str: String, ch: Char, position: Int): String {
        val sb = StringBuilder(str)
        sb.insert(position, ch)
        return sb.toString()
    }

    /**
     * The amount is in minor units: 12345.0 is formatted as 123.45, e.g. "$123.45" for Locale.US.
     */
    private fun formatMoney(amount: Double, locale: Locale): String {
        return NumberFormat.getCurrencyInstance(locale).format(amount / 100)
    }

    /**
     * Добавляет в SpannableStringBuilder текст цветом подсказки.
     *
     * @param text Текст для добавления.
     *
     * @return SpannableStringBuilder с добавленным текстом.
     */
    private fun SpannableStringBuilder.appendColoredText(text: String): SpannableStringBuilder {
        val spannableContent = SpannableString(text)
        val color = getColorValue(context, R.color.input_hint_text)
        spannableContent.setSpan(
            ForegroundColorSpan(color),
            0,
            text.length,
            0,
        )
        append(spannableContent)
        return this
    }

    /**
     * Добавляет в SpannableStringBuilder символ валюты его цветом.
     *
     * @param symbol Символ валюты для добавления.
     *
     * @return SpannableStringBuilder с добавленным символом валюты.
     */
    private fun SpannableStringBuilder.appendMoneySymbol(symbol: String): SpannableStringBuilder {
        val spannableContent = SpannableString(symbol)
        val color = getColorValue(context, R.color.input_currency_symbol)
        spannableContent.setSpan(
            ForegroundColorSpan(color),
            0,
            symbol.length,
            0,
        )
        append(spannableContent)
        return this
    }

    /**
     * Сбрасывает все наблюдатели на поле ввода.
     *
     * @param editText Поле ввода.
     */
    private fun clearWatchers(editText: EditText) {
        // Удаляем все слушатели
        editText.removeTextChangedListener(phoneWatcher)
        editText.removeTextChangedListener(currencyWatcher)
        editText.removeTextChangedListener(dateWatcher)
        editText.removeTextChangedListener(timeWatcher)

        // Сбрасываем все наблюдатели на null
        phoneWatcher = null
        currencyWatcher = null
        dateWatcher = null
        timeWatcher = null

        // Снимаем фильтр длины ввода
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Int.MAX_VALUE))
    }

    /**
     * Убирает из строки телефона префикс +7, дефисы, пробелы, точки и плюсы.
     *
     * @return Очищенная строка телефона.
     */
    fun String.stripPhoneFormatting(): String {
        // Removes every "+7" before removing the remaining plus signs, so "+7 916 123-45-67" gives
        // "9161234567"; parentheses and letters are kept. As a member extension it is callable
        // only with an Input in scope.
        return replace("+7", "")
            .replace("-", "")
            .replace(" ", "")
            .replace(".", "")
            .replace("+", "")
    }

    /**
     * Copies the current text under an empty label; nothing happens if the clipboard service is
     * unavailable.
     */
    private fun copyToClipboard() {
        val clipboard = ContextCompat.getSystemService(
            context,
            ClipboardManager::class.java,
        )

        val clip = ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Устанавливает дизайн для поля ввода в зависимости от состояния.
     *
     * @param state Состояние ввода.
     */
    private fun setEditTextDesign(state: InputState) {
        // The background resource depends on both the state and backgroundType, and both labels
        // take the state's text colour.
        binding.editText.background = getDrawableValue(context, state.backgroundRes(backgroundType))
        binding.topLabelTextView.setTextColor(
            getColorValue(context, state.textColorRes),
        )
        binding.bottomLabelTextView.setTextColor(
            getColorValue(context, state.textColorRes),
        )
    }

    private fun getColorValue(context: Context, color: Int) = ContextCompat.getColor(context, color)

    private fun getDrawableValue(context: Context, @DrawableRes id: Int) =
        ContextCompat.getDrawable(context, id)

    /**
     * NONE removes the icon and description and hides the button; any other kind shows its
     * drawable and description string. Later visibility passes may hide it again while a state
     * icon shows.
     */
    var actionType: DrawableKind
        get() = actionTypeValue
        set(value) {
            actionTypeValue = value

            // Установка иконки основной кнопки
            val drawableValue = when (value == DrawableKind.NONE) {
                true -> null
                else -> getDrawableValue(context, value.drawableRes)
            }

            // Установка описания для основной кнопки
            val contentDescription = when (value == DrawableKind.NONE) {
                true -> null
                else -> context.getString(value.descriptionRes)
            }

            binding.actionButton.apply {
                setDrawable(drawableValue)
                this.contentDescription = contentDescription
                this.visibility = if (drawableValue != null) View.VISIBLE else View.GONE
            }
        }

    /**
     * Тип дизайна для поля ввода.
     */
    var backgroundType: BackgroundStyle
        get() = backgroundTypeValue
        set(value) {
            // Only ERROR gets the error background here; the state setter sets the background from
            // state.backgroundRes(backgroundType), so whichever setter runs last decides it.
            backgroundTypeValue = value

            val drawable = when (state) {
                InputState.ERROR -> value.errorBackgroundRes
                else -> value.backgroundRes
            }

            binding.editText.background = getDrawableValue(context, drawable)
            binding.optionalLabelTextView.background = getDrawableValue(
                context,
                value.optionalBackgroundRes,
            )
        }

    var bottomLabel: String
        get() = bottomLabelText
        set(value) {
            // An empty text hides the label view.
            bottomLabelText = value
            binding.bottomLabelTextView.apply {
                text = value
                visibility = if (value.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    /**
     * Текст дополнительной надписи инпута.
     */
    var optionalLabel: String
        get() = optionalLabelText
        set(value) {
            // The optional label stays hidden while disabled. The shared top container is visible
            // when either label is non-blank, but the topLabel setter recomputes it from the top
            // label alone, so assigning topLabel after optionalLabel can hide a visible optional
            // label.
            optionalLabelText = value

            binding.optionalLabelTextView.apply {
                text = value
                visibility = if (value.isNotEmpty() && isEnabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            binding.topLabelContainer.visibility = if (
                topLabel.isBlank() &&
                value.isBlank()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    /**
     * Размер инпута.
     */
    var size: InputSize
        get() = sizeValue
        set(value) {
            // Only the edit text height changes. The cast requires the edit text's layout params
            // to be FrameLayout.LayoutParams, which holds when its parent in the layout is a
            // FrameLayout.
            sizeValue = value

            binding.editText.layoutParams = (binding.editText.layoutParams as FrameLayout.LayoutParams).apply {
                height = resources.getDimensionPixelOffset(value.inputHeight)
            }
        }

    /**
     * Текущее состояние инпута.
     */
    var state: InputState
        get() = stateValue
        set(value) {
            // Applies the state icon, background and label colours, then recomputes the action and
            // edit buttons and the end padding. The edit button is hidden when the field is
            // unfocused or empty and the component is enabled or a password field.
            stateValue = value

            val stateDrawable = if (value != InputState.NONE) {
                getDrawableValue(context, value.iconRes)
            } else {
                null
            }

            // With a state set, the action button shows only while focused and holding a drawable;
            // with NONE it is made visible even without a drawable.
            if (value != InputState.NONE) {
                binding.actionButton.visibility = if (hasFocus() && binding.actionButton.drawable != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                binding.actionButton.visibility = View.VISIBLE
            }

            setEditTextDesign(value)
            binding.stateButton.setDrawable(stateDrawable)

            // Устанавливаем видимость стандартной иконки
            binding.editButton.visibility = if (
                (!hasFocus() || text.isEmpty()) &&
                (isEnabled || textType == InputType2.PASSWORD)
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val focusedPadding = resources.getDimensionPixelOffset(R.dimen.input_focused_padding_end)
            val unfocusedPadding = focusPadding
            // Enabled and unfocused uses focusPadding; disabled or focused uses the focused end
            // padding.
            val padding = if (isEnabled && !hasFocus()) unfocusedPadding else focusedPadding

            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                padding,
                binding.editText.paddingBottom,
            )
        }

    /**
     * Текст надписи над инпутом.
     */
    var topLabel: String
        get() = topLabelText
        set(value) {
            // An empty top label hides both its view and the shared container, even when an
            // optional label is set.
            topLabelText = value
            binding.topLabelTextView.apply {
                text = value
                visibility = if (value.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            binding.topLabelContainer.visibility = if (binding.topLabelTextView.visibility != View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    /**
     * Наблюдатель для обновления состояния видимости кнопки редактирования.
     */
    private class EditButtonWatcher(
        private val binding: InputBinding,
        private val input: Input
    ) : TextWatcher {
        /**
         * Visible when focused with text and no action icon, when a password field has text, or
         * when the component is disabled. Each change then posts a StateVisibilityUpdater for 50
         * ms later, which recomputes the state and action buttons and resets the edit button
         * through updateEditButton.
         */
        override fun afterTextChanged(s: Editable) {
            binding.editButton.visibility =
                if (
                    (
                            input.text.isNotEmpty() &&
                                    binding.editText.isFocused &&
                                    input.actionType == DrawableKind.NONE
                            ) ||
                    (
                            input.textType == InputType2.PASSWORD &&
                                    input.text.isNotEmpty()
                            ) ||
                    !input.isEnabled
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            Handler(Looper.getMainLooper()).postDelayed(
                StateVisibilityUpdater(binding, input),
                50
            )
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Runs 50 ms after a focus change with the view whose focus changed. It applies the same state
     * and action rule as bindListeners, then the short-phone check, then the EditButtonWatcher
     * rule using the view's focus; a password field with a state set hides the edit button last.
     */
    private class FocusVisibilityUpdater(
        private val binding: InputBinding,
        private val view: View,
        private val input: Input
    ) : Runnable {
        override fun run() {
            binding.stateButton.visibility =
                if (view.isFocused || input.state == InputState.NONE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            binding.actionButton.visibility =
                if ((binding.stateButton.visibility == View.VISIBLE) || binding.actionButton.drawable == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            if (input.hideEditButtonForShortPhone()) {
                input.removeCallbacks(this)
                return
            }

            binding.editButton.visibility =
                if (
                    (
                            view.isFocused &&
                                    input.actionType == DrawableKind.NONE &&
                                    input.text.isNotEmpty()
                            ) ||
                    (
                            input.textType == InputType2.PASSWORD &&
                                    input.text.isNotEmpty()
                            ) ||
                    !input.isEnabled
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            if (input.state != InputState.NONE
                && input.textType == InputType2.PASSWORD) {
                binding.editButton.visibility = View.GONE
            }
        }
    }

    /**
     * Обновляет видимость кнопок состояния, действия и редактирования.
     */
    private class StateVisibilityUpdater(
        private val binding: InputBinding,
        private val input: Input
    ) : Runnable {
        /**
         * Runs 50 ms after a text change; the state rule here uses the edit text's focus, and the
         * edit button goes to updateEditButton unless the phone field holds only its prefix.
         */
        override fun run() {
            input.removeCallbacks(this)
            binding.stateButton.visibility =
                if (binding.editText.isFocused || input.state == InputState.NONE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.actionButton.visibility =
                if ((binding.stateButton.visibility == View.VISIBLE) || binding.actionButton.drawable == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            if (input.hideEditButtonForShortPhone()) {
                input.removeCallbacks(this)
                return
            }
            input.updateEditButton(binding.editButton, input.isEnabled)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindListeners()
    }

    /**
     * Restores from the same WidgetSavedState fields onSaveInstanceState filled, e.g. bottomLabel
     * from hint and textType from minValue. text is written before textType, so it passes through
     * the current type's masking watcher, and the textType setter then installs watchers for the
     * restored type. Any other Parcelable goes straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is WidgetSavedState) {
            super.onRestoreInstanceState(state.superState)

            bottomLabel = state.hint
            text = state.label
            hint = state.prefix
            topLabel = state.suffix
            textType = InputType2.fromOrdinal(state.minValue)
            size = InputSize.fromOrdinal(state.maxValue)
            actionType = DrawableKind.fromOrdinal(state.width)
            backgroundType = BackgroundStyle.fromOrdinal(state.height)
            this.state = InputState.fromOrdinal(state.step)
            optionalLabel = state.error
            savedCursorPosition = state.value
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Labels and text go into the string fields and enums by ordinal into the integer fields
     * (textType in minValue, size in maxValue, actionType in width, backgroundType in height,
     * state in step); reordering an enum's constants changes what saved states restore to.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return WidgetSavedState(superState).apply {
            hint = this@Input.bottomLabel
            label = this@Input.text
            prefix = this@Input.hint
            suffix = this@Input.topLabel
            minValue = this@Input.textType.ordinal
            maxValue = this@Input.size.ordinal
            width = this@Input.actionType.ordinal
            height = this@Input.backgroundType.ordinal
            step = this@Input.state.ordinal
            error = this@Input.optionalLabel
            value = this@Input.savedCursorPosition
        }
    }

    // Включает или отключает компонент
    override fun setEnabled(enabled: Boolean) {
        // Disabling shows the disabled icon, forces the focused end padding and switches the edit
        // button to info or copy mode; enabling restores the type's icon. The icon and click
        // listener set here are replaced a few lines below by updateEditButton.
        super.setEnabled(enabled)

        binding.disabledInputIcon.visibility =
            if (!enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (!enabled) binding.editText.setPadding(
            binding.editText.paddingLeft,
            binding.editText.paddingTop,
            resources.getDimensionPixelOffset(R.dimen.input_focused_padding_end),
            binding.editText.paddingBottom,
        )

        val drawableResId = if (enabled) {
            getDrawableValue(context, textType.iconRes)
        } else {
            if (text.isEmpty()) {
                getDrawableValue(context, R.drawable.ic_info)
            } else {
                getDrawableValue(context, R.drawable.ic_copy)
            }
        }
        binding.editButton.contentDescription = if (enabled) {
            if (textType == InputType2.PASSWORD) {
                context.getString(R.string.input_show_password)
            } else {
                context.getString(R.string.input_clear)
            }
        } else {
            if (text.isEmpty()) {
                context.getString(R.string.input_info)
            } else {
                context.getString(R.string.input_copy)
            }
        }
        binding.editButton.setDrawable(drawableResId)
        binding.editButton.setOnSingleClickListener {
            if (enabled) {
                if (textType == InputType2.PASSWORD) {
                    swapInputType(binding.editText, binding.editButton)
                } else {
                    // Clearing through the text setter writes the phone prefix back for
                    // PHONE_NUMBER, then the caret moves to cursorOffset.
                    text = ""
                    binding.editText.setSelection(textType.cursorOffset)
                    binding.editButton.visibility = View.GONE
                }
            } else {
                if (text.isEmpty()) {
                    infoButtonAction?.invoke()
                } else {
                    copyToClipboard()
                    copyButtonAction?.invoke()
                }
            }
        }
        // When enabled, the edit button shows only while focused with text and no state; when
        // disabled it is made visible for info or copy.
        binding.editButton.visibility = if (
            enabled &&
            (
                    !hasFocus() ||
                            state != InputState.NONE ||
                            text.isEmpty()
                    )
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.editText.isEnabled = enabled

        // Both posted blocks run 50 ms later in posting order, so the second one's result stands;
        // unlike the first, it also requires an action drawable before showing the action button.
        // isFocused is the FrameLayout's own flag.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.stateButton.visibility =
                if (!isFocused && enabled && state != InputState.NONE) View.VISIBLE else View.GONE
            binding.actionButton.visibility =
                if (binding.stateButton.visibility != View.VISIBLE && enabled) View.VISIBLE else View.GONE
            binding.optionalLabelTextView.visibility =
                if (enabled && optionalLabel.isNotEmpty()) View.VISIBLE else View.GONE
        }, 50)

        updateEditButton(binding.editButton, enabled)
        binding.editText.isEnabled = enabled

        Handler(Looper.getMainLooper()).postDelayed({
            binding.stateButton.visibility =
                if (!isFocused && enabled && state != InputState.NONE) View.VISIBLE else View.GONE
            binding.actionButton.visibility =
                if (binding.stateButton.visibility != View.VISIBLE && enabled &&
                    binding.actionButton.drawable != null
                ) View.VISIBLE else View.GONE
            binding.optionalLabelTextView.visibility =
                if (enabled && optionalLabel.isNotEmpty()) View.VISIBLE else View.GONE
        }, 50)
    }

    companion object {
        /**
         * Digits that, right after the prefix in a 13-character phone text, are dropped by the
         * phone watcher.
         */
        private val PHONE_PREFIX_DIGITS: Array<Char> = arrayOf('7', '8')
    }
}

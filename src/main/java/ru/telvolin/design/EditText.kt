/*
 * Implements a labelled input view that wraps one of two inflated layouts, a field or a cell, and
 * styles it by input type, visual state, enabled flag and label texts. Most property setters write
 * straight into the current binding, so readAttributes sets inputStyle second, which builds that
 * binding before the other setters run. applyConfiguration re-applies every property to the
 * binding on attach, on state restore and after each inputStyle change. It also wires the icon
 * click handlers and adds one text watcher per binding and input type. Focus changes flow through
 * onFocusChanged, which adjusts padding and icons, forwards to the hint and caller listeners and
 * posts a delayed icon refresh.
 */
package ru.telvolin.design

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.annotation.Keep as Keep2
import app.res.ResourceIdsOne
import app.res.ResourceIdsThree
import app.res.ResourceIdsTwo
import app.res.Resources2
import res.Separator
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import androidx.core.content.res.ResourcesCompat
import android.text.InputType as AndroidInputType

/**
 * Only the two-argument constructor exists, so the view needs an AttributeSet; init reads the
 * attributes at once, and that creates the first binding.
 */
@Keep2
open class EditText(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    // базовые параметры
    /**
     * Тип фона поля ввода, по умолчанию [ButtonStyle.PRIMARY]
     */
    var backgroundType: ButtonStyle = ButtonStyle.PRIMARY
        set(value) {
            field = value
            // ERROR takes value.iconRes and every other state takes value.titleRes, the same
            // pairing the state setter uses, so changing backgroundType keeps the current state's
            // look; the optional label's drawable comes from value.colorRes.
            val customBackground = when (state) {
                OperationStatus.ERROR -> ContextCompat.getDrawable(context, value.iconRes)
                else -> ContextCompat.getDrawable(context, value.titleRes)
            }

            binding.editText.background = customBackground
            binding.optionalLabel.background =
                ContextCompat.getDrawable(context, value.colorRes)
        }

    /**
     * Тип иконки действия, по умолчанию [ShortcutType.NONE]
     */
    var actionType: ShortcutType = ShortcutType.NONE
        set(value) {
            field = value

            // NONE clears the action drawable and shows stateIcon; any other type hides stateIcon
            // and puts its iconRes into actionIcon. The state setter and the delayed icon
            // refreshes set these visibilities again later.
            val actionIcon = when (value == ShortcutType.NONE) {
                false -> {
                    binding.stateIcon.visibility = View.GONE
                    ContextCompat.getDrawable(context, value.iconRes)
                }
                else -> {
                    binding.stateIcon.visibility = View.VISIBLE
                    null
                }
            }
            binding.actionIcon.setImageDrawable(actionIcon)
        }

    /**
     * Может принимать значения:
     * [InputType.TEXT]
     * [InputType.PHONE_NUMBER]
     * [InputType.MONEY]
     * [InputType.PASSWORD]
     * [InputType.DROPDOWN]
     * [InputType.DATE]
     * [InputType.DECIMAL]
     */
    var inputType: InputType = InputType.TEXT
        set(value) {
            field = value
            // setInputType compares the ordinal only against DROPDOWN; the key listener and
            // Android input type come from the property assigned above. A formatting watcher for
            // the new type is added only by the next applyConfiguration.
            setInputType(value.ordinal)
        }

    /**
     * Может принимать значения:
     * [CellType.FIELD]
     * [CellType.CELL]
     */
    var inputStyle: CellType = CellType.FIELD
        set(value) {
            // The equality check applies only once a binding exists, so the first assignment, from
            // readAttributes, always builds one, even for the default FIELD.
            if (::binding.isInitialized && field == value)
                return

            field = value

            // Keeps the current non-blank text, because recreateBinding discards the old view tree
            // together with its content.
            if (::binding.isInitialized && text.isNotBlank()) {
                savedText = text
            }

            // recreateBinding replaces all child views and drops the click, focus and text
            // listeners set on the old ones, so applyConfiguration must follow before the text is
            // put back.
            recreateBinding()

            applyConfiguration()
            // setInputText ignores blank strings, so a blank savedText leaves the new field empty.
            setInputText(savedText)
        }

    /**
     * Text carried across a binding swap; only the inputStyle setter writes it.
     */
    private var savedText: String = ""

    // Binding and input type that the formatting watcher was last added for.
    private var formattedBinding: EditTextCellParts? = null
    private var formattedInputType: InputType? = null

    /** The review screen sets the state and the label under the field by these calls. */
    fun setState(state: OperationStatus) {
        // Assigns through the property so the full state setter runs; that setter is named
        // updateState on the JVM because this method already takes the setState signature.
        this.state = state
    }

    fun setBottomLabelText(text: String) {
        // Same pattern as setState: the property setter is named updateBottomLabelText on the JVM
        // so it doesn't clash with this method.
        bottomLabelText = text
    }

    /**
     * Состояние поля ввода, по умолчанию [OperationStatus.NONE]
     */
    @set:JvmName("updateState")
    var state: OperationStatus = OperationStatus.NONE
        set(value) {
            val currentState = value
            field = currentState

            // A non-NONE state takes its drawable from messageResId and shows actionIcon only
            // while this view has focus; NONE clears the drawable and always shows actionIcon. The
            // drawable goes into stateIcon further down.
            val actionIcon = if (currentState != OperationStatus.NONE) {
                binding.actionIcon.visibility = if (hasFocus()) View.VISIBLE else View.GONE
                ContextCompat.getDrawable(context, currentState.messageResId)
            } else {
                binding.actionIcon.visibility = View.VISIBLE
                null
            }

            when (currentState) {
                OperationStatus.ERROR -> {
                    // In CELL style the error look is the cell error background plus the floating
                    // hint colour; FIELD style uses backgroundType.iconRes and colours the top
                    // label instead. Both colour the bottom label with ResourceIdsOne.firstId.
                    if (inputStyle == CellType.CELL) {
                        binding.editText.background =
                            ContextCompat.getDrawable(context, Resources2.cellErrorBackground)
                        binding.inputLayout?.setDefaultHintTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    ResourceIdsOne.firstId,
                                ),
                            ),
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.firstId,
                            ),
                        )
                    } else {
                        binding.editText.background =
                            ContextCompat.getDrawable(context, backgroundType.iconRes)
                        binding.topLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.firstId,
                            ),
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.firstId,
                            ),
                        )
                    }
                }
                else -> {
                    // Every non-ERROR state, NONE included, restores the normal colours; CELL
                    // style also hides the bottom label when its text is empty.
                    if (inputStyle == CellType.CELL) {
                        binding.editText.background =
                            ContextCompat.getDrawable(context, Resources2.cellBackground)
                        binding.inputLayout?.setDefaultHintTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    ResourceIdsOne.thirdId,
                                ),
                            ),
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.thirdId,
                            ),
                        )
                        binding.bottomLabel.visibility =
                            if (bottomLabelText.isNotEmpty()) View.VISIBLE else View.GONE
                    } else {
                        binding.editText.background =
                            ContextCompat.getDrawable(context, backgroundType.titleRes)
                        binding.topLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.thirdId,
                            ),
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ResourceIdsOne.thirdId,
                            ),
                        )
                    }
                }
            }

            binding.stateIcon.setImageDrawable(actionIcon)
            // The clear icon appears only with no state and the inner field focused.
            binding.clearIcon.visibility =
                if (currentState == OperationStatus.NONE && binding.editText.isFocused) View.VISIBLE else View.GONE
            val rightPaddingDefault =
                resources.getDimensionPixelOffset(ResourceIdsTwo.firstId)
            // A focused field takes the first offset; an unfocused one takes the third when an
            // action or a state icon is present, else the second. onFocusChanged applies the same
            // rule when focus moves.
            val rightPaddingAction = if (actionType != ShortcutType.NONE ||
                state != OperationStatus.NONE
            ) {
                resources.getDimensionPixelOffset(ResourceIdsTwo.thirdId)
            } else {
                resources.getDimensionPixelOffset(ResourceIdsTwo.secondId)
            }
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                if (binding.editText.isFocused) rightPaddingDefault else rightPaddingAction,
                binding.editText.paddingBottom,
            )
            // Password and dropdown icons appear only in the NONE state, so any other state hides
            // them.
            binding.passwordVisibilityIcon.visibility =
                if (inputType == InputType.PASSWORD && state == OperationStatus.NONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.dropdownIcon.visibility =
                if (inputType == InputType.DROPDOWN && state == OperationStatus.NONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

    /**
     * Позволяет переключить возможность работы ввода мультистрочного текста.
     * Детали в [minLines]
     */
    var multilined: Boolean = false
        set(value) {
            field = value
            // Only true applies anything here; false is just stored, and applyConfiguration then
            // skips applyMultiline.
            if (field) {
                applyMultiline(value, binding.editText.minLines)
            }
        }

    /**
     * Определяет минимально-допустимое кол-во строк ввода мультистрочного текста.
     * Для обеспечения работы мультистрочного ввода целесообразно обеспечить
     * [minLines] > 1.
     * @see multilined
     */
    var minLines = 1
        set(value) {
            field = value
            // Values of 1 or less are only stored; when multilined is false, applyMultiline just
            // resets gravity to centre vertical.
            if (value > 1)
                applyMultiline(multilined, value)
        }

    /**
     * Текст заголовка поля ввода.
     */
    var topLabelText: String = ""
        set(value) {
            field = value
            setTopLabel(value)
        }

    /**
     * Текст подложки поля ввода.
     */
    var optionalLabelText: String = ""
        set(value) {
            field = value
            setOptionalLabel(value)
        }

    /**
     * Текст комментария под полем ввода.
     */
    @set:JvmName("updateBottomLabelText")
    var bottomLabelText: String = ""
        set(value) {
            field = value
            setBottomLabel(value)
        }

    /**
     * Подсказка в поле ввода.
     */
    var hint: String = ""
        set(value) {
            field = value
            setHintForEditText(value)
        }

    /**
     * Введенный текст.
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            setInputText(value)
        }

    /**
     * Возможность переключения показа иконки копирования. По умолчанию [copyIconIfDisabled] = `true`
     */
    var copyIconIfDisabled = true
        set(value) {
            field = value
            // Re-running setEnabled with the unchanged flag refreshes the copy icon and padding
            // for the new setting.
            isEnabled = isEnabled
        }

    /**
     * Указывает на возможность редактирования поля.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The disabled-state icon mirrors the flag directly.
        binding.disabledStateIcon.visibility = if (!enabled) View.VISIBLE else View.GONE
        // A disabled CELL field loses its floating hint and hint animation; setTopLabel then puts
        // the label text into the separate label view the next time applyConfiguration runs.
        if (inputStyle == CellType.CELL) {
            binding.inputLayout?.isHintEnabled = isEnabled
            binding.inputLayout?.isHintAnimationEnabled = isEnabled
        }

        val copyIcon = binding.copyIcon

        // A disabled field with copyIconIfDisabled shows the copy icon and takes the first right
        // padding; in every other case the copy icon is hidden and padding is left as is.
        if (!enabled && copyIconIfDisabled) {
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                resources.getDimensionPixelOffset(ResourceIdsTwo.firstId),
                binding.editText.paddingBottom,
            )
            copyIcon.visibility = View.VISIBLE
        } else {
            copyIcon.visibility = View.GONE
        }

        binding.editText.isEnabled = enabled

        // Captures the binding now, so the delayed update acts on the views current at this call
        // even if inputStyle swaps the binding within the 50 ms delay.
        val currentBinding = binding
        Handler(Looper.getMainLooper()).postDelayed({
            updateEnabledViews(currentBinding, this, enabled)
        }, 50)
    }

    // EditText getter
    open fun getEditText(): android.widget.EditText {
        // Returns the inner field of the current binding; after an inputStyle change, a reference
        // obtained earlier points at a view no longer in this layout.
        return binding.editText
    }

    /**
     * Символ валюты
     */
    var moneySymbol = "₽"
        set(value) {
            // Replaces every occurrence of the old symbol in the shown text. Before the binding
            // exists, only the field is set.
            if (::binding.isInitialized) {
                binding.editText.setText(
                    binding.editText.text.toString().replace(field, value),
                )
            }
            field = value
        }

    /**
     * Created only by recreateBinding, first reached through the inputStyle setter in
     * readAttributes; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: EditTextCellParts

    // слушатели
    var stateIconClickListener: OnClickListener? = null
    /**
     * Each listener runs after the built-in action of its icon, from handlers that
     * applyConfiguration sets on the current binding.
     */
    var clearIconClickListener: OnClickListener? = null
    var copyIconClickListener: OnClickListener? = null
    var passwordVisibilityIconClickListener: OnClickListener? = null
    var actionIconClickListener: OnClickListener? = null

    init {
        // Kotlin runs initialisers in textual order, so this block runs before focusChangeListener
        // and additionalFocusChangeActions below are initialised to null; properties declared
        // above already hold their defaults.
        readAttributes(attrs)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Clicks go to the inner field, not this FrameLayout. The listener is set on the binding
        // current at the call and is not carried over when inputStyle rebuilds the binding.
        binding.editText.setOnClickListener(onClickListener)
    }

    /**
     * Предоставляет доступ к иконке кнопки очистки
     */
    open fun getClearIcon(): ImageView {
        return binding.clearIcon
    }

    open fun getPasswordVisibilityIcon(): ImageView {
        return binding.passwordVisibilityIcon
    }

    /**
     * Set only by setHintForEditText, for CELL fields with a top label; onFocusChanged calls it
     * before additionalFocusChangeActions.
     */
    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * Added possibility to use additional listeners on onFocusChangeListener
     * basic spot for this is [setOnFocusChangeListener], but there is already in use
     * inside this component this setter
     */
    var additionalFocusChangeActions: ((Boolean) -> Unit)? = null

    /**
     * Метод позволяет передать лямбду в Observer для реагирования на изменения в поле
     */
    open fun addEditableListener(action: (s: Editable) -> Unit) {
        // Each call adds another watcher to the current inner field; none is removed, and all are
        // lost when the binding is rebuilt. Null editables are skipped.
        binding.editText.addTextChangedListener(
            object : DefaultTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null)
                        action(s)
                }
            },
        )
    }

    private fun recreateBinding() {
        // CELL builds an EditTextCell and every other style an EditTextField.
        binding = when (inputStyle) {
            CellType.CELL -> EditTextCell(context)
            else -> EditTextField(context)
        }

        // Removing all children first leaves the new binding's root as the only child.
        removeAllViews()
        addView(binding.binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on each attach; the formattedBinding check keeps this from adding a second
        // formatting watcher to the same field.
        applyConfiguration()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The saved holder's fields are reused under unrelated names, so this mapping must mirror
        // onSaveInstanceState field for field.
        if (state is SwipeableButtonSavedState) {
            super.onRestoreInstanceState(state.superState)

            bottomLabelText = state.buttonText
            text = state.iconName
            multilined = state.isChecked
            minLines = state.style
            hint = state.contentDescription
            topLabelText = state.hintText

            copyIconIfDisabled = state.isInteractive
            isEnabled = state.isLoading

            inputType = InputType.byOrdinal(state.thumbWidth)
            // inputStyle is restored after text: if it differs, its setter saves the restored text
            // and rebuilds the binding, and the lines below then apply to the new one.
            inputStyle = CellType.byOrdinal(state.trackWidth)
            moneySymbol = state.subtitle
            actionType = ShortcutType.byOrdinal(state.marginStart)
            backgroundType = ButtonStyle.byOrdinal(state.marginEnd)
            // The parameter named state shadows the property, so the property is written through
            // this.
            this.state = OperationStatus.byOrdinal(state.marginTop)
            optionalLabelText = state.footerText
        } else {
            super.onRestoreInstanceState(state)
        }

        // Runs for any parcel, so a plain restore also re-wires the current binding.
        applyConfiguration()
    }

    override fun onSaveInstanceState(): Parcelable {
        val customState = SwipeableButtonSavedState(super.onSaveInstanceState())

        customState.buttonText = bottomLabelText
        customState.iconName = text
        customState.isChecked = multilined
        customState.style = minLines
        customState.contentDescription = hint
        customState.hintText = topLabelText

        customState.isInteractive = copyIconIfDisabled
        customState.isLoading = isEnabled

        // Enums are stored by ordinal and read back with byOrdinal, so reordering the constants of
        // any of these enums changes what a saved state restores to.
        customState.thumbWidth = inputType.ordinal
        customState.trackWidth = inputStyle.ordinal
        customState.subtitle = moneySymbol
        customState.marginStart = actionType.ordinal
        customState.marginEnd = backgroundType.ordinal
        customState.marginTop = state.ordinal
        customState.footerText = optionalLabelText

        return customState
    }

    /**
     * Возвращает true, если текст совпадает с маской номера телефона
     */
    private fun matchesPhoneMask(builder: StringBuilder): Boolean {
        // Compares only the first builder.length mask characters, so partial input such as "+7 9"
        // matches while "79" fails at the plus sign; '#' accepts any character. The builder must
        // not exceed the 16-character mask, which the LengthFilter set with the phone formatter
        // ensures.
        val maskLength = builder.length
        for (i in 0 until maskLength) {
            val c = "+7 ### ###-##-##"[i]
            if (c != '#' && c != builder[i]) return false
        }
        return true
    }

    /**
     * Считывает начальные значения, установленные в .xml
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Separator.editTextAttrs,
        )
        try {
            // moneySymbol goes first because its setter alone tolerates a missing binding;
            // inputStyle goes second and builds the binding every later setter writes to.
            moneySymbol = typedArray.getString(Separator.editTextMoneySymbol) ?: "₽"
            inputStyle = CellType.byOrdinal(typedArray.getInteger(Separator.editTextInputStyle, 0))
            topLabelText = typedArray.getString(Separator.editTextTopLabelText) ?: ""
            // inputType precedes minLines and multilined, because setInputType replaces the
            // Android input type and would drop the multi-line flag that applyMultiline adds.
            inputType = InputType.byOrdinal(typedArray.getInteger(Separator.editTextInputType, 0))
            minLines = typedArray.getInteger(Separator.editTextMinLines, 1)
            multilined = typedArray.getBoolean(Separator.editTextMultilined, false)
            text = typedArray.getString((Separator.editTextText)) ?: ""
            bottomLabelText = typedArray.getString(Separator.editTextBottomLabelText) ?: ""
            hint = typedArray.getString(Separator.editTextHint) ?: ""

            copyIconIfDisabled = typedArray.getBoolean(Separator.editTextCopyIconIfDisabled, true)
            // Set after copyIconIfDisabled so the copy icon already follows the XML setting.
            isEnabled = typedArray.getBoolean(Separator.editTextEnabled, true)
            actionType =
                ShortcutType.byOrdinal(
                    typedArray.getInteger(Separator.editTextActionType, ShortcutType.NONE.ordinal),
                )
            backgroundType =
                ButtonStyle.byOrdinal(
                    typedArray.getInteger(Separator.editTextBackgroundType, ButtonStyle.PRIMARY.ordinal),
                )
            // state comes after actionType and backgroundType because its setter reads both for
            // padding and background.
            state =
                OperationStatus.byOrdinal(
                    typedArray.getInteger(Separator.editTextState, OperationStatus.NONE.ordinal),
                )
            optionalLabelText = typedArray.getString(Separator.editTextOptionalLabelText) ?: ""
        } finally {
            // Being in finally, recycle runs even when a setter throws.
            typedArray.recycle()
        }
    }

    private fun applyConfiguration() {
        // Re-running setEnabled applies the enabled look to the current, possibly new, binding.
        isEnabled = isEnabled

        attachFocusListener()

        setHintForEditText(hint)
        setTopLabel(topLabelText)
        setOptionalLabel(optionalLabelText)

        // Recomputed after setTopLabel and setOptionalLabel: hidden when there is no optional
        // label and either the top label is blank or it sits in an enabled CELL field's floating
        // hint. E.g. an enabled CELL with top label "Name" and no optional label gives GONE.
        binding.topLabelContainer.visibility = if ((topLabelText.isBlank() || (inputStyle == CellType.CELL && isEnabled)) && optionalLabelText.isBlank())
            View.GONE
        else
            View.VISIBLE

        setBottomLabel(bottomLabelText)

        if (text.isNotBlank() && binding.editText.text.isEmpty()) {
            setInputText(text)
        }

        // Must run before applyMultiline, which ORs the multi-line flag onto the type set here.
        setInputType(inputType.ordinal)
        if (multilined == true && minLines > 1)
            applyMultiline(multilined, minLines)

        if (inputStyle == CellType.CELL) {
            binding.inputLayout?.typeface =
                ResourcesCompat.getFont(context, ResourceIdsThree.firstId)
        }

        val b = binding

        // Handlers capture b, the binding current at this call; a rebuilt binding gets its own
        // handlers on the next applyConfiguration.
        b.clearIcon.setOnClickListener {
            // Clears with setText directly because setInputText ignores blank text; the text
            // watchers still see the change.
            b.editText.setText("", TextView.BufferType.EDITABLE)
            clearIconClickListener?.onClick(it)
        }

        b.copyIcon.setOnClickListener {
            val clipboardManager = ContextCompat.getSystemService(
                context,
                ClipboardManager::class.java,
            )
            // Copies the current text as a plain clip; when no clipboard service is returned,
            // nothing is copied but the caller's listener still runs.
            val clipData = ClipData.newPlainText("", text)
            clipboardManager?.setPrimaryClip(clipData)
            copyIconClickListener?.onClick(it)
        }
        b.passwordVisibilityIcon.setOnClickListener {
            val selectionStart = b.editText.selectionEnd
            // Only the exact plain TYPE_CLASS_TEXT value counts as visible text; any other type,
            // the password type included, is switched to plain text.
            if (b.editText.inputType == AndroidInputType.TYPE_CLASS_TEXT) {
                b.passwordVisibilityIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        Resources2.passwordHiddenIcon,
                    ),
                )
                // The typeface is saved and set again because TextView switches to a monospace
                // typeface when a password variation is assigned as inputType.
                val typeface = b.editText.typeface
                b.editText.inputType =
                    AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                b.editText.typeface = typeface
            } else {
                b.passwordVisibilityIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        Resources2.passwordVisibleIcon,
                    ),
                )
                val typeface = b.editText.typeface
                b.editText.inputType = AndroidInputType.TYPE_CLASS_TEXT
                b.editText.typeface = typeface
            }
            b.editText.setSelection(selectionStart)
            passwordVisibilityIconClickListener?.onClick(it)
        }

        b.actionIcon.setOnClickListener {
            actionIconClickListener?.onClick(it)
        }

        b.stateIcon.setOnClickListener {
            stateIconClickListener?.onClick(it)
        }

        // Initial icon visibilities follow the same focus and state rules as updateIconVisibility,
        // without the dropdown rule.
        binding.stateIcon.visibility = if (!binding.editText.isFocused) View.VISIBLE else View.GONE
        binding.actionIcon.visibility =
            if (binding.editText.isFocused || state == OperationStatus.NONE) View.VISIBLE else View.GONE
        binding.passwordVisibilityIcon.visibility =
            if (binding.editText.isFocused && inputType == InputType.PASSWORD) View.VISIBLE else View.GONE

        // Watchers are added only when the binding or input type differs from the last time, so
        // repeated attach and restore calls don't stack duplicate formatters on one field. Both
        // values are recorded before adding.
        val formattingAdded = formattedBinding === binding && formattedInputType == inputType
        formattedBinding = binding
        formattedInputType = inputType
        if (!formattingAdded) when (inputType) {
            InputType.MONEY -> {
                setupMoneyFormatting()
            }
            InputType.PHONE_NUMBER -> {
                // 16 is the length of the mask "+7 ### ###-##-##", so matchesPhoneMask never reads
                // past its end.
                binding.editText.filters =
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            16,
                        ),
                    )
                setupPhoneFormatting()
            }
            InputType.DATE -> {
                setupDateFormatting()
            }
            else -> binding.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Password fields leave the clear icon untouched here; it shows only with
                    // text, focus and no action type.
                    if (inputType != InputType.PASSWORD) {
                        val stateVisibility =
                            if (text.isNotEmpty() && binding.editText.isFocused &&
                                actionType == ShortcutType.NONE
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        b.clearIcon.visibility = stateVisibility
                    }
                    Handler(Looper.getMainLooper()).postDelayed(
                        IconVisibilityUpdater(b, this@EditText),
                        50,
                    )
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
        }
    }

    /**
     * Takes over the inner field's focus listener; outside code hooks in through
     * additionalFocusChangeActions. The lambda captures b, so focus events of a replaced field
     * still update that old binding.
     */
    private fun attachFocusListener() {
        val b = binding
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(this, b, view, hasFocus)
        }
    }

    private fun onFocusChanged(
        editText: EditText,
        binding: EditTextCellParts,
        view: View,
        hasFocus: Boolean,
    ) {
        // The binding parameter shadows the property; it is the binding captured when the listener
        // was attached.
        val rightPaddingFocused =
            editText.resources.getDimensionPixelOffset(ResourceIdsTwo.firstId)
        // Same unfocused rule as the state setter: the second offset only with no action and the
        // NONE state, else the third.
        val rightPaddingDefault = if (editText.actionType == ShortcutType.NONE &&
            editText.state == OperationStatus.NONE
        ) {
            editText.resources.getDimensionPixelOffset(ResourceIdsTwo.secondId)
        } else {
            editText.resources.getDimensionPixelOffset(ResourceIdsTwo.thirdId)
        }
        if (view.isFocused) {
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                rightPaddingFocused,
                binding.editText.paddingBottom,
            )
            // On focus, password fields show the eye icon; other fields hide it and show the clear
            // icon when there is text and no action type.
            if (editText.inputType == InputType.PASSWORD) {
                binding.passwordVisibilityIcon.visibility = View.VISIBLE
            } else {
                binding.passwordVisibilityIcon.visibility = View.GONE
                if (editText.text.isNotEmpty()) {
                    binding.clearIcon.visibility =
                        if (editText.actionType == ShortcutType.NONE) View.VISIBLE else View.GONE
                }
            }
            val inputMethodManager =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
            // may decline to show the keyboard.
            inputMethodManager.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                rightPaddingDefault,
                binding.editText.paddingBottom,
            )
            binding.passwordVisibilityIcon.visibility = View.GONE
            binding.clearIcon.visibility = View.GONE
        }
        // Forwards after the local updates: first the hint sync installed by setHintForEditText,
        // then the caller's actions.
        editText.focusChangeListener?.onFocusChange(view, hasFocus)
        editText.additionalFocusChangeActions?.invoke(hasFocus)
        Handler(Looper.getMainLooper()).postDelayed({
            updateIconVisibility(binding, view, editText)
        }, 50)
    }

    private fun applyMultiline(multilined: Boolean, minLines: Int) {
        if (multilined) {
            binding.editText.gravity = Gravity.TOP or Gravity.START

            // ORs the flag onto the current type, so setInputType must have run first; a later
            // setInputType overwrites it.
            binding.editText.inputType =
                binding.editText.inputType or AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE
            val editTextLayoutParams = binding.editText.layoutParams
            // A 48 px field with minLines 3 becomes 144 px. The height is set from the field's layout
            // height (input_height_large), not multiplied, so a later call (each attach) doesn't scale it again.
            editTextLayoutParams.height = resources.getDimensionPixelSize(ru.dortavo.mtsliveapp.R.dimen.input_height_large) * minLines
            binding.editText.layoutParams = editTextLayoutParams
            binding.editText.minLines = minLines
            // CELL fields get the multiline background.
            if (inputStyle == CellType.CELL) {
                binding.editText.background =
                    ContextCompat.getDrawable(context, Resources2.cellMultilineBackground)
            }
        } else {
            binding.editText.gravity = Gravity.CENTER_VERTICAL
        }
    }

    private fun updateIconVisibility(
        binding: EditTextCellParts,
        view: View,
        editText: EditText,
    ) {
        binding.stateIcon.visibility = if (!view.isFocused) View.VISIBLE else View.GONE
        binding.actionIcon.visibility =
            if (view.isFocused || editText.state == OperationStatus.NONE) View.VISIBLE else View.GONE
        binding.passwordVisibilityIcon.visibility =
            if (view.isFocused && editText.inputType == InputType.PASSWORD) View.VISIBLE else View.GONE
        // Reads stateIcon's visibility set two statements above, so the line order matters: the
        // dropdown icon shows only while stateIcon is hidden, i.e. while the view is focused.
        binding.dropdownIcon.visibility =
            if (editText.inputType == InputType.DROPDOWN && binding.stateIcon.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun updateEnabledViews(
        binding: EditTextCellParts,
        editText: EditText,
        enabled: Boolean,
    ) {
        // Runs 50 ms after setEnabled; while disabled it hides the state icon, action icon and
        // optional label, and while enabled it applies the usual focus and state rules.
        binding.stateIcon.visibility =
            if (!binding.editText.isFocused && enabled) View.VISIBLE else View.GONE
        binding.actionIcon.visibility =
            if ((binding.editText.isFocused || editText.state == OperationStatus.NONE) && enabled) View.VISIBLE else View.GONE
        binding.optionalLabel.visibility =
            if (enabled && editText.optionalLabelText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    // форматирование ввода
    private fun setupPhoneFormatting() {
        val b = binding
        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (s != null) {
                        // ведущая "8" у 11-значного номера отбрасывается
                        var builder = if (s.length == 11 && s.toString()[0] == '8') {
                            // Applies only when the whole text is exactly 11 characters, so a
                            // rewritten text, which already carries the mask, is not trimmed
                            // again; a pasted "89161234567" is processed as "9161234567".
                            StringBuilder(s.subSequence(1, s.length))
                        } else {
                            StringBuilder(s)
                        }

                        var i = 0
                        // Only insertions reformat (count > 0); deletions leave the text so a mask
                        // character can be erased. On a mismatch each mask literal missing at its
                        // index is inserted, scanning as many positions as the text had before
                        // inserting.
                        if (count > 0 && !matchesPhoneMask(builder)) {
                            val maskLength = builder.length
                            while (i < maskLength) {
                                val m = "+7 ### ###-##-##"[i]
                                if (m != '#' && m != builder[i]) {
                                    builder = builder.insert(i, m)
                                }
                                i++
                            }

                            // setText fires this watcher again, so formatting completes over
                            // nested calls: typing "9" gives "+9", then "+79", then "+7 9", which
                            // matches and stops.
                            b.editText.setText(builder)
                            // The cursor goes to the end after every rewrite, including after an
                            // edit in the middle.
                            b.editText.setSelection(b.editText.text.length)
                        }
                    }
                }
            },
        )
    }

    private fun setupDateFormatting() {
        val cal = Calendar.getInstance()
        // DateMaskWatcher receives this mask string, a Calendar for the current time, a mutable
        // holder set to an empty string and the binding current now.
        val mask = "ддммгггг"
        val data = Ref.ObjectRef<String>()
        data.element = ""
        val b = binding

        binding.editText.addTextChangedListener(
            DateMaskWatcher(data, mask, cal, b),
        )
    }

    private fun setupMoneyFormatting() {
        val b = binding
        binding.editText.addTextChangedListener(
            object : DefaultTextWatcher {
                // State passed from beforeTextChanged to afterTextChanged of the same edit: digit
                // count and cursor end before the change, and the formatted length before and
                // after.
                private var digitsSelection = 0
                private var selectionPosition = 0
                private var digitsBegin = 0
                private var digitsEnd = 0

                override fun afterTextChanged(editable: Editable?) {
                    val text = editable.toString()
                    // Removing itself first keeps its own setText from re-entering this watcher;
                    // it is added back at the end, after the cursor is placed.
                    b.editText.removeTextChangedListener(this)

                    try {
                        var textResult = text
                        // Убеждаемся, что мы начинаем обработку с "чистого" случая.
                        textResult = textResult.replace("[$moneySymbol]".toRegex(), "")
                        // Whitespace includes Unicode space separators, which some locales use for
                        // grouping; dots are removed too, leaving a digit-only string for
                        // BigInteger.
                        textResult = textResult.replace("[\\s\\p{Zs}]".toRegex(), "")
                        textResult = textResult.replace("\\.".toRegex(), "")

                        if (textResult.isNotEmpty()) {
                            val formatSymbol =
                                DecimalFormatSymbols.getInstance(Locale.getDefault())
                            // BigInteger accepts digit strings of any length without overflow; a
                            // leftover non-digit makes it throw NumberFormatException.
                            val formatter = DecimalFormat("#,###", formatSymbol)
                            textResult = formatter.format(BigInteger(textResult))
                        }

                        // Zero and empty input show as an empty field; otherwise the number gets a
                        // space and moneySymbol, and grouping commas or dots become spaces. E.g.
                        // 12345 formats as "12,345" in some locales and then shows as "12 345 ₽".
                        var displayText = if (textResult.isEmpty() || textResult == "0") {
                            ""
                        } else {
                            "$textResult $moneySymbol"
                        }
                        displayText = displayText.replace(",".toRegex(), " ")
                        displayText = displayText.replace("\\.".toRegex(), " ")

                        // Set on the field directly, so blank text also clears it. The
                        // selection is recomputed right after.
                        b.editText.setText(displayText)

                        // Установка курсора
                        digitsEnd = textResult.length

                        // Counts digits in the formatted number to compare with the count before
                        // the edit.
                        var selection = 0
                        for (element in textResult) {
                            if (element.isDigit()) {
                                selection++
                            }
                        }

                        when {
                            // The cursor moves 2 on a digit gain or loss, and 1 when the count is
                            // unchanged: left if the formatted text got shorter, else right. E.g.
                            // "1 ₽", cursor after 1, typed 2: digits 1 to 2, position 1 becomes 3,
                            // clamped below to 2, after "12".
                            digitsSelection > selection -> {
                                selectionPosition -= 2
                            }
                            digitsSelection == selection -> {
                                selectionPosition = if (digitsBegin > digitsEnd) {
                                    selectionPosition - 1
                                } else {
                                    selectionPosition + 1
                                }
                            }
                            digitsSelection < selection -> {
                                selectionPosition += 2
                            }
                        }

                        // Only growing input is clamped to the number's length, which keeps the
                        // cursor in front of the symbol.
                        if (selectionPosition > textResult.length && selection > digitsSelection) {
                            selectionPosition = textResult.length
                        }

                        // A position past the text throws IndexOutOfBoundsException and falls back
                        // to the start.
                        try {
                            b.editText.setSelection(selectionPosition)
                        } catch (e: IndexOutOfBoundsException) {
                            b.editText.setSelection(0)
                        }
                    } catch (exception: IllegalArgumentException) {
                        // NumberFormatException, a subclass of IllegalArgumentException, lands
                        // here when non-digits remain, and the field is emptied.
                        b.editText.setText("")
                    }

                    // восстанавливаем слушатель изменений
                    b.editText.addTextChangedListener(this)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Formats the old text the same way, counts its digits and records the cursor
                    // end and formatted length; any exception leaves the previous values in place
                    // for afterTextChanged.
                    try {
                        var txt = s.toString()
                        txt = txt.replace("[$moneySymbol]".toRegex(), "")
                        txt = txt.replace("[\\s\\p{Zs}]".toRegex(), "")

                        if (txt.isNotEmpty()) {
                            val formatSymbol =
                                DecimalFormatSymbols.getInstance(Locale.getDefault())
                            val formatter = DecimalFormat("#,###", formatSymbol)
                            txt = formatter.format(BigInteger(txt))
                        }

                        // Считаем количество цифр до изменения
                        var digitCount = 0
                        for (element in txt) {
                            if (element.isDigit()) {
                                digitCount++
                            }
                        }
                        digitsSelection = digitCount

                        selectionPosition = b.editText.selectionEnd

                        // А также длину строки до ввода символа
                        digitsBegin = txt.length
                    } catch (e: Exception) {
                    }
                }
            },
        )
    }

    // функционал для label
    private fun setTopLabel(text: String) {
        // Enabled CELL fields show the label as the layout's floating hint, with the expanded hint
        // off for MONEY; other fields use the separate label view, hidden when the text is empty.
        if (inputStyle == CellType.CELL && isEnabled) {
            binding.topLabelContainer.visibility = View.GONE
            binding.inputLayout?.setHint(text)
            binding.inputLayout?.setExpandedHintEnabled(inputType != InputType.MONEY)
        } else {
            binding.topLabel.text = text
            binding.topLabelContainer.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setOptionalLabel(text: String) {
        binding.optionalLabel.text = text
        // Disabled fields hide the optional label even when it has text.
        binding.optionalLabel.visibility = if (text.isNotEmpty() && isEnabled) View.VISIBLE else View.GONE
    }

    private fun setBottomLabel(text: String) {
        binding.bottomLabel.text = text
        binding.bottomLabel.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setInputText(txt: String) {
        // Blank strings are ignored, so assigning "" or "   " through text leaves the content in
        // place; new text puts the cursor at its end.
        if (txt.isNotBlank()) {
            binding.editText.setText(txt)
            binding.editText.setSelection(txt.length)
        }
    }

    private fun setHintForEditText(hint: String) {
        val focusHintText: CharSequence
        val focusHintColorText: CharSequence

        focusHintText = hint
        focusHintColorText = when {
            // For MONEY the hint is the hint text in one colour, a space, then moneySymbol in
            // another; e.g. "0" shows as "0 ₽".
            inputType == InputType.MONEY -> {
                val builder = SpannableStringBuilder()
                val spanText = SpannableString(focusHintText)
                spanText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, ResourceIdsOne.fourthId),
                    ),
                    0,
                    focusHintText.length,
                    0,
                )
                builder.append(spanText)
                builder.append(" ")
                val symbolSpan = SpannableString(moneySymbol)
                symbolSpan.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, ResourceIdsOne.secondId),
                    ),
                    0,
                    moneySymbol.length,
                    0,
                )
                builder.append(symbolSpan)
                builder
            }

            else -> {
                focusHintText
            }
        }

        // CELL fields of other types, except DROPDOWN, that have a top label show the hint only
        // while focused; focusChangeListener keeps it in step on later focus changes through
        // onFocusChanged.
        if (inputStyle == CellType.CELL &&
            inputType != InputType.MONEY &&
            inputType != InputType.DROPDOWN &&
            topLabelText.isNotEmpty()
        ) {
            binding.editText.hint = if (hasFocus()) focusHintColorText else null
            focusChangeListener = OnFocusChangeListener { v, hasFocus ->
                syncHintVisibility(focusHintText, v, hasFocus)
            }
        } else if (inputType == InputType.DROPDOWN && inputStyle == CellType.CELL) {
            // Dropdown cells put the hint on the layout instead of the inner field.
            binding.inputLayout?.setHint(focusHintText)
        } else {
            binding.editText.hint = focusHintColorText
        }
    }

    private fun syncHintVisibility(
        hintText: CharSequence,
        view: View,
        hasFocus: Boolean,
    ) {
        // Uses the plain hint text, without the colour spans.
        view.editText?.hint = if (hasFocus) hintText else null
    }

    /**
     * Only the DROPDOWN check reads type; the key listener and Android input type come from the
     * inputType property, so callers pass inputType.ordinal.
     */
    private fun setInputType(type: Int) {
        val keyListener =
            when (inputType) {
                InputType.TEXT, InputType.PASSWORD, InputType.DROPDOWN -> {
                    TextKeyListener.getInstance()
                }
                InputType.PHONE_NUMBER, InputType.MONEY, InputType.DATE -> {
                    // Phone, money and date keys accept digits only; the phone mask's plus sign
                    // and separators arrive through the formatter's setText, not by typing.
                    DigitsKeyListener.getInstance("0123456789")
                }
                InputType.DECIMAL -> {
                    DigitsFilter()
                }
            }
        binding.editText.keyListener = keyListener
        // Saved and set again because assigning a password input type switches the field to a
        // monospace typeface.
        val typeface = binding.editText.typeface
        binding.editText.inputType =
            when (inputType) {
                InputType.TEXT -> AndroidInputType.TYPE_CLASS_TEXT
                InputType.PASSWORD ->
                    AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                // All numeric kinds share one Android type with the signed and decimal flags.
                InputType.PHONE_NUMBER, InputType.MONEY, InputType.DATE, InputType.DECIMAL ->
                    (AndroidInputType.TYPE_CLASS_NUMBER or
                        AndroidInputType.TYPE_NUMBER_FLAG_SIGNED or
                        AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL)
                InputType.DROPDOWN -> AndroidInputType.TYPE_NULL
            }
        binding.editText.typeface = typeface
        // Setting inputType also replaces the key listener, so a digit listener is set again.
        if (keyListener !is TextKeyListener) binding.editText.keyListener = keyListener
        // Dropdowns lose focus and cursor but stay enabled, so clicks still reach the listener set
        // through setOnClickListener; CELL dropdowns also get their own background.
        if (type == InputType.DROPDOWN.ordinal) {
            binding.editText.isCursorVisible = false
            binding.editText.isFocusable = false
            binding.editText.isEnabled = true
            binding.clearIcon.visibility = GONE
            binding.dropdownIcon.visibility = VISIBLE
            if (inputStyle == CellType.CELL)
                binding.editText.background = ContextCompat.getDrawable(context, Resources2.cellDropdownBackground)
        } else {
            if (inputStyle == CellType.CELL)
                binding.editText.background = ContextCompat.getDrawable(context, Resources2.cellBackground)
            binding.dropdownIcon.visibility = View.GONE
        }
    }

    /**
     * Yields null for any view that is not an android.widget.EditText.
     */
    private val View.editText: android.widget.EditText?
        get() {
            return this as? android.widget.EditText
        }
}

/*
 * Binds a feedback form's views to a stream of rating state and turns the user's input into
 * actions. Each view is held in an observable delegate, and assigning a non-null view starts flow
 * collections that copy one state field onto that view. For input views, the same assignment also
 * registers listeners that call react with an Action. The state holds event details, four optional
 * ratings with their error flags, the review text, the name, anonymity and loading. The actions
 * carry rating changes, text edits, the anonymity toggle and the submit request.
 */
package contentrating2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.bindings.FeedbackFormBinding
import app.ui.bindings.RadioOptionsBinding
import ru.dortavo.mtsliveapp.R
import contentrating2.ContentRating2Render.Action
import contentrating2.ContentRating2Render.ContentRatingState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import platform.Renderer
import ru.telvolin.design.Button
import ru.telvolin.design.EditText
import ru.telvolin.design.Switch
import ru.telvolin.design.Textarea
import app.core.common.DateFormatUtils

/**
 * Starts from a ContentRatingState with every field at its default, so the form opens with no
 * ratings, no errors and nothing loading.
 */
internal class ContentRating2Render(
    lifecycleOwner: LifecycleOwner,
    view: FeedbackFormBinding,
    fragmentManager: FragmentManager
) : Renderer<Action, ContentRatingState>(lifecycleOwner, ContentRatingState()), DefaultLifecycleObserver {
    /** The order the form's Koin module passes them in. */
    constructor(view: FeedbackFormBinding, fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner) :
        this(lifecycleOwner, view, fragmentManager)

    @JvmName("renderFlow") private fun getStateFlow() = stateFlow
    @JvmName("currentRender") private fun getCurrentState() = currentState
    /**
     * Each call starts a separate collection of the given flow, so every delegate below adds its
     * own independent collectors.
     */
    private fun <T> observe(flow: Flow<T>, action: suspend (T) -> Unit) = launchCollect(flow, action)
    /**
     * Lets code outside this class push an action through the same react path the view listeners
     * use.
     */
    internal fun dispatchAction(action: Action) = react(action)

    /**
     * Prints a two-digit day, the full month name in the given locale and a four-digit year.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
        "dd MMMM yyyy",
        DateFormatUtils.getRussianLocale()
    )

    /**
     * Two collectors read the same mapped field: one hides the image when the URL is null, and the
     * other loads the URL with the placeholder used both while loading and on error.
     */
    private var eventImage: ImageView? by Delegates.observable(null) { _, _, imageView ->
        if (imageView == null) return@observable
        observe(getStateFlow().map { it.eventImageUrl }) { url -> imageView.isVisible = url != null }
        observe(getStateFlow().map { it.eventImageUrl }) { model ->
            imageView.load(model) {
                placeholder(ImagePlaceholders.placeholder)
                error(ImagePlaceholders.placeholder)
            }
        }
    }
    /**
     * The mapping has no distinct filter, so the text is set again on each emission of the source
     * flow.
     */
    private var eventTitle: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.eventTitle }, textView::setText)
    }
    /**
     * A null date gives a null string through the safe call, which clears the text.
     */
    private var eventDate: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.eventDate }) { date -> textView.text = date?.format(dateFormatter) }
    }

    /**
     * Only the activated flag follows the error; how an activated subtitle looks is left to the
     * view's own resources.
     */
    private var impressionSubtitle: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.isImpressionsRatingError }) { textView.isActivated = it }
    }
    private var impressionRadioGroup: RadioGroup? by Delegates.observable(null) { _, _, group ->
        if (group == null) return@observable
        // Each check change first tries to expand the sheet that hosts this form; every step is
        // null-safe, so with no such fragment, dialog or frame only the rating action is sent.
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            // Expand the bottom sheet that hosts the dialog
            (fragmentManager.findFragmentByTag(SheetDialog.TAG) as? SheetDialogFragment)
                ?.dialog
                ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                .let { it as? FrameLayout }
                ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
            // A button whose tag is not a numeric string yields null, and then no action is sent.
            parseRatingTag(radioGroup, checkedId)?.let { react(Action.ImpressionRatingChanged(it)) }
        }
        // Radio buttons carry their rating as a string tag
        observe(getStateFlow().map { it.impressionRating?.toString() }) { tag ->
            group.findViewWithTag<RadioButton>(tag)?.isChecked = true
        }
    }
    /**
     * The error line shows exactly while the impression error flag is set, the same flag that
     * activates the subtitle.
     */
    private var impressionError: View? by Delegates.observable(null) { _, _, errorView ->
        if (errorView == null) return@observable
        observe(getStateFlow().map { it.isImpressionsRatingError }) { errorView.isVisible = it }
    }

    private var actorsGameSubtitle: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.isActorsGameRatingError }) { textView.isActivated = it }
    }
    /**
     * Works like the impression group but without expanding the sheet; the venue and story groups
     * below follow the same pattern.
     */
    private var actorsGameRadioGroup: RadioGroup? by Delegates.observable(null) { _, _, group ->
        if (group == null) return@observable
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            parseRatingTag(radioGroup, checkedId)?.let { react(Action.ActorsGameRatingChanged(it)) }
        }
        // Reflects the state's actors/game rating back onto the button with the matching tag.
        observe(getStateFlow().map { it.actorsGameRating?.toString() }) { tag ->
            group.findViewWithTag<RadioButton>(tag)?.isChecked = true
        }
    }
    private var actorsGameError: View? by Delegates.observable(null) { _, _, errorView ->
        if (errorView == null) return@observable
        observe(getStateFlow().map { it.isActorsGameRatingError }) { errorView.isVisible = it }
    }

    private var storySubtitle: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.isStoryRatingError }) { textView.isActivated = it }
    }
    private var storyRadioGroup: RadioGroup? by Delegates.observable(null) { _, _, group ->
        if (group == null) return@observable
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            parseRatingTag(radioGroup, checkedId)?.let { react(Action.StoryRatingChanged(it)) }
        }
        // A null story rating matches no tag, so the current selection is left as it is.
        observe(getStateFlow().map { it.storyRating?.toString() }) { tag ->
            group.findViewWithTag<RadioButton>(tag)?.isChecked = true
        }
    }
    private var storyError: View? by Delegates.observable(null) { _, _, errorView ->
        if (errorView == null) return@observable
        observe(getStateFlow().map { it.isStoryRatingError }) { errorView.isVisible = it }
    }

    private var venueSubtitle: TextView? by Delegates.observable(null) { _, _, textView ->
        if (textView == null) return@observable
        observe(getStateFlow().map { it.isVenueRatingError }) { textView.isActivated = it }
    }
    private var venueRadioGroup: RadioGroup? by Delegates.observable(null) { _, _, group ->
        if (group == null) return@observable
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            parseRatingTag(radioGroup, checkedId)?.let { react(Action.VenueRatingChanged(it)) }
        }
        observe(getStateFlow().map { it.venueRating?.toString() }) { tag ->
            group.findViewWithTag<RadioButton>(tag)?.isChecked = true
        }
    }
    private var venueError: View? by Delegates.observable(null) { _, _, errorView ->
        if (errorView == null) return@observable
        observe(getStateFlow().map { it.isVenueRatingError }) { errorView.isVisible = it }
    }

    /**
     * The textarea is disabled while loading. The text path first drops states whose
     * StateTextSelector key is unchanged, then wraps the result with the textarea in FilteredFlow
     * before TextAreaTextUpdater receives it. User edits go to EditableChangeHandler with this
     * renderer.
     */
    private var impressionsTextArea: Textarea? by Delegates.observable(null) { _, _, textarea ->
        if (textarea == null) return@observable
        observe(getStateFlow().map { it.isLoading }) { textarea.isEnabled = !it }
        observe(FilteredFlow(getStateFlow().distinctUntilChangedBy(StateTextSelector), textarea), TextAreaTextUpdater(textarea))
        textarea.addEditableListener(EditableChangeHandler(this))
    }
    private var nameEdit: EditText? by Delegates.observable(null) { _, _, editText ->
        if (editText == null) return@observable
        // The name cannot be edited while the review is anonymous.
        observe(getStateFlow().map { it.isAnonymousReview }) { editText.isEnabled = !it }
        // Repeated states are dropped by ContentStateDiffComparator before NameEditStateRenderer
        // receives them.
        observe(getStateFlow().distinctUntilChanged(ContentStateDiffComparator), NameEditStateRenderer(editText))
        editText.addEditableListener(NameEditTextChangeHandler(this))
    }
    private var anonymousSwitch: Switch? by Delegates.observable(null) { _, _, toggle ->
        if (toggle == null) return@observable
        // The action carries the negation of the state's flag rather than the switch's own checked
        // value, so the state stays the source of truth. The collector below then sets the switch
        // back from that state.
        toggle.setOnClickListener {
            react(Action.AnonymousToggled(!getCurrentState().isAnonymousReview))
        }
        observe(getStateFlow().map { it.isAnonymousReview }) { value -> toggle.isChecked = value }
    }
    private var sendButton: Button? by Delegates.observable(null) { _, _, button ->
        if (button == null) return@observable
        button.setOnClickListener {
            // SubmitRequested goes through react before the emitter coroutine is launched.
            react(Action.SubmitRequested)
            // The ratings as the form holds them go with the submit (the binder sends the feature Submit).
            lifecycleOwner.lifecycleScope.launch { SendClickEmitter(this@ContentRating2Render)(Unit) }
        }
        observe(SendEnabledFlow(getStateFlow().distinctUntilChangedBy(SendEnabledPredicate)), SendButtonStateRenderer(button))
        // The button is disabled while loading, in addition to whatever SendButtonStateRenderer
        // sets.
        observe(getStateFlow().map { it.isLoading }) { button.isEnabled = !it }
    }
    private var additionalCriteriaGroup: View? by Delegates.observable(null) { _, _, group ->
        if (group == null) return@observable
        observe(getStateFlow().map { it.isAddtionalCriteriaVisible }) { group.isVisible = it }
    }

    // Attaching each view starts its binding in the property delegate
    init {
        // These assignments must come after the delegated properties above, because Kotlin
        // initialises members in textual order, and an earlier assignment would find its delegate
        // not yet created. The view names differ from the property names, so this block is where
        // each view is paired with its role.
        eventImage = view.avatarImage
        eventTitle = view.errorText
        eventDate = view.hintText
        impressionSubtitle = view.labelText
        impressionRadioGroup = view.fourthOptionBlock.radioGroup
        impressionError = view.fourthOptionBlock.errorView
        actorsGameSubtitle = view.titleText
        actorsGameRadioGroup = view.firstOptionBlock.radioGroup
        actorsGameError = view.firstOptionBlock.errorView
        storySubtitle = view.counterText
        storyRadioGroup = view.secondOptionBlock.radioGroup
        storyError = view.secondOptionBlock.errorView
        venueSubtitle = view.footerText
        venueRadioGroup = view.thirdOptionBlock.radioGroup
        venueError = view.thirdOptionBlock.errorView
        impressionsTextArea = view.messageTextarea
        nameEdit = view.commentField
        anonymousSwitch = view.notifySwitch
        sendButton = view.submitButton
        additionalCriteriaGroup = view.attachmentGroup
    }

    override fun onResume(owner: LifecycleOwner) {
        // Re-sends the additional-criteria flag the state already holds, once on each resume this
        // observer receives.
        react(Action.ResumeStateLoaded(getCurrentState().isAddtionalCriteriaVisible))
    }

    /**
     * Bundles the primary constructor's arguments, with the lifecycle owner narrowed to
     * ReviewFragment.
     */
    data class Deps(
        val lifecycleOwner: ReviewFragment,
        val view: FeedbackFormBinding,
        val fragmentManager: FragmentManager
    )

    /**
     * Being sealed, every when-expression over Action must handle all of the listed cases.
     * RatingsUpdated carries a whole snapshot of the four ratings, the name and anonymity at once.
     */
    internal sealed interface Action {
        object RefreshRequested : Action
        class ImpressionRatingChanged(val rating: Int) : Action
        class ActorsGameRatingChanged(val rating: Int) : Action
        class StoryRatingChanged(val rating: Int) : Action
        class VenueRatingChanged(val rating: Int) : Action
        class ReviewTextChanged(val text: String) : Action
        class NameChanged(val name: String) : Action
        class AnonymousToggled(val enabled: Boolean) : Action
        class ResumeStateLoaded(val loaded: Boolean) : Action
        object SubmitRequested : Action
        class RatingsUpdated(
            val impressionRating: Int?,
            val actorsGameRating: Int?,
            val storyRating: Int?,
            val venueRating: Int?,

            val name: String?,
            val anonymous: Boolean
        ) : Action
    }

    /**
     * The error flags are separate from the ratings, so a rating can be present while its error is
     * still shown until a reducer clears it.
     */
    internal data class ContentRatingState(
        val eventImageUrl: String? = null,
        val eventTitle: String = "",
        val eventDate: ZonedDateTime? = null,
        val impressionRating: Int? = null,
        val isImpressionsRatingError: Boolean = false,
        val isAddtionalCriteriaVisible: Boolean = false,
        val actorsGameRating: Int? = null,
        val isActorsGameRatingError: Boolean = false,
        val storyRating: Int? = null,
        val isStoryRatingError: Boolean = false,
        val venueRating: Int? = null,
        val isVenueRatingError: Boolean = false,
        val impression: String? = null,
        val name: String? = null,
        val nameError: Boolean = false,
        val isAnonymousReview: Boolean = false,
        val isLoading: Boolean = false
    )

    private fun parseRatingTag(group: RadioGroup, id: Int): Int? {
        /**
         * Reads the checked button's tag as a string holding an integer. A tag "4" gives 4, while
         * a tag "x", a non-String tag, or an id with no matching button gives null.
         */
        return group.findViewById<RadioButton>(id)?.tag?.let { (it as? String)?.toIntOrNull() }
    }
}

/** The additional criteria's flag under the name the state's mappers read. */
internal val ContentRatingState.isAdditionalCriteriaVisible: Boolean get() = isAddtionalCriteriaVisible

/** The question's error line, which the options layout holds under its own id. */
private val RadioOptionsBinding.errorView: View get() = root.findViewById(R.id.optionErrorView)

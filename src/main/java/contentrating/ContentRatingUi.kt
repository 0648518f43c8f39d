/*
 * Drives a bottom-sheet rating form: when bindView assigns each view to its delegated property,
 * the delegate wires that view's clicks or text edits into ContentRatingAction values and
 * subscribes it to one slice of UiState. Actions reach the base class through reactIn and
 * observeFlow, and each state slice passes through distinctUntilChanged so a view is touched only
 * when its slice changes. SheetState values given to send come back out of events and expand the
 * sheet. The sheet behaviour must be set before bindView for the peek height to apply.
 */
package contentrating

import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.domain.event.Rating
import app.ui.form.FormBinding
import dimens.dp
import coil.load
import coil.transform.RoundedCornersTransformation
import flower.LifecycleAwareFlowerUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import reactivecircus.flowbinding.android.view.clicks
import reactivecircus.flowbinding.android.widget.textChanges
import ru.telvolin.design.Button
import ru.telvolin.design.EditText
import contentrating.ContentRatingUi.SheetState
import contentrating.ContentRatingUi.UiState
import contentrating.ContentRatingUi.ContentRatingAction
import contentrating.ContentRatingUi.ContentRatingAction.CommentChanged
import contentrating.ContentRatingUi.ContentRatingAction.ScreenResumed
import contentrating.ContentRatingUi.ContentRatingAction.SendReviewClicked

class ContentRatingUi :
    LifecycleAwareFlowerUi<ContentRatingAction, UiState, FormBinding>(UiState(Rating.NoStars, null, "", "")),
    EventBus<SheetState>, DefaultLifecycleObserver {

    /**
     * The same channel backs both send and events, and configureEvents consumes events, so this
     * class produces and consumes its own sheet events.
     */
    private val eventChannel = EventChannel<SheetState>()

    override val events: Flow<SheetState>
        get() = eventChannel.events

    /**
     * Null until setBottomSheetBehavior is called. Every use is null-safe, so peek height and
     * expansion are silently skipped while it is unset.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior = behavior
    }

    override fun onResume(owner: LifecycleOwner) {
        // The name is read from currentState at resume time, so before any state change it is the
        // initial empty string.
        accept(owner.lifecycleScope, ScreenResumed(currentState.contentName))
    }

    /**
     * A delegate runs its wiring only when a different view instance is assigned, so binding the
     * same views again adds no further subscriptions.
     */
    override fun bindView(view: FormBinding) {
        firstStarCheckBox = view.optionOne
        secondStarCheckBox = view.optionTwo
        thirdStarCheckBox = view.optionThree
        forthStarCheckBox = view.optionFour
        fifthStarCheckBox = view.optionFive
        imageView = view.leadingIcon
        contentName = view.titleText
        commentTextField = view.inputField
        sendReviewButton = view.submitButton

        // Applied only if setBottomSheetBehavior ran before this bind. Setting the behaviour later
        // leaves the peek height unchanged.
        bottomSheetBehavior?.apply {
            peekHeight = view.root.dp(300)
        }

        configureEvents()
    }

    /**
     * Values sent here come back through events to the collector that configureEvents sets up.
     */
    override suspend fun send(value: SheetState) {
        eventChannel.send(value)
    }

    /* The base's calls under the names this sheet uses. */
    private fun accept(scope: CoroutineScope, reaction: ContentRatingAction) = reactIn(scope, reaction)
    private fun <T> observe(flow: Flow<T>, action: suspend (T) -> Unit) = subscribeUi(flow, action)
    /**
     * Each value the flow emits becomes one action, built by the given mapper.
     */
    private fun <T> sendActions(flow: Flow<T>, action: (T) -> ContentRatingAction) = observeFlow(flow) { action(it) }

    /**
     * ScreenResumed and SendReviewClicked carry a snapshot of the content name taken when the
     * action is built, not a live reference to state.
     */
    sealed interface ContentRatingAction {
        class ScreenResumed(val contentName: String) : ContentRatingAction

        object OneStarClicked : ContentRatingAction
        object TwoStarsClicked : ContentRatingAction
        object ThreeStarsClicked : ContentRatingAction
        object FourStarsClicked : ContentRatingAction
        object FiveStarsClicked : ContentRatingAction
        class CommentChanged(val comment: String) : ContentRatingAction
        class SendReviewClicked(val contentName: String) : ContentRatingAction
    }

    /**
     * Starts as no stars, no image URL, an empty content name and an empty comment.
     */
    data class UiState(
        val rating: Rating,
        val imageUrl: String?,
        val contentName: String,
        val comment: String,
    )

    enum class SheetState {
        Expanded
    }

    private fun configureEvents() {
        // The when covers the only SheetState constant, so each emitted event expands the sheet.
        observe(events) { event ->
            when (event) {
                SheetState.Expanded -> {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    // Keeps the view handed over in bind and wires it up whenever a different instance is set.
    private inline fun <T : Any> viewDelegate(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Stays null until the first assignment. Reading the property before bindView
            // therefore throws IllegalStateException.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // Compared with equals, so assigning the same view again skips onSet, while a new
                // instance is wired again.
                if (this.value != value) {
                    this.value = value
                    onSet(value)
                }
            }
        }

    private var firstStarCheckBox: CheckedTextView by viewDelegate<CheckedTextView> { view ->
        sendActions(view.clicks()) { ContentRatingAction.OneStarClicked }
        // Each star is checked when the rating's ordinal is at or past its own constant's. For
        // example, a rating of ThreeStars passes the test for the first three stars, while stars
        // four and five test against higher constants.
        observe(state.map { it.rating.ordinal >= Rating.OneStar.ordinal }.distinctUntilChanged(), view::setChecked)
    }

    private var secondStarCheckBox: CheckedTextView by viewDelegate<CheckedTextView> { view ->
        sendActions(view.clicks()) { ContentRatingAction.TwoStarsClicked }
        observe(state.map { it.rating.ordinal >= Rating.TwoStars.ordinal }.distinctUntilChanged(), view::setChecked)
    }

    private var thirdStarCheckBox: CheckedTextView by viewDelegate<CheckedTextView> { view ->
        sendActions(view.clicks()) { ContentRatingAction.ThreeStarsClicked }
        observe(state.map { it.rating.ordinal >= Rating.ThreeStars.ordinal }.distinctUntilChanged(), view::setChecked)
    }

    private var forthStarCheckBox: CheckedTextView by viewDelegate<CheckedTextView> { view ->
        sendActions(view.clicks()) { ContentRatingAction.FourStarsClicked }
        observe(state.map { it.rating.ordinal >= Rating.FourStars.ordinal }.distinctUntilChanged(), view::setChecked)
    }

    private var fifthStarCheckBox: CheckedTextView by viewDelegate<CheckedTextView> { view ->
        sendActions(view.clicks()) { ContentRatingAction.FiveStarsClicked }
        // Unlike the other stars, this one uses equality, so it is checked only when the rating is
        // exactly FiveStars.
        observe(state.map { it.rating.ordinal == Rating.FiveStars.ordinal }.distinctUntilChanged(), view::setChecked)
    }

    /**
     * Each distinct URL starts a plain load. Its target callbacks then start a second load: the
     * same URL with rounded corners on success, or the placeholder with rounded corners on error.
     */
    private var imageView: ImageView by viewDelegate<ImageView> { view ->
        observe(state.map { it.imageUrl }.distinctUntilChanged()) { imageUrl ->
            view.load(imageUrl) {
                // Reloads the image with rounded corners once loaded, or shows the placeholder on error.
                target(
                    onError = {
                        view.load(ContentRatingImages.placeholder) {
                            transformations(RoundedCornersTransformation(view.dp(8).toFloat()))
                        }
                    },
                    onSuccess = {
                        view.load(imageUrl) {
                            transformations(RoundedCornersTransformation(view.dp(8).toFloat()))
                        }
                    },
                )
            }
        }
    }

    private var contentName: TextView by viewDelegate<TextView> { view ->
        observe(state.map { it.contentName }.distinctUntilChanged(), view::setText)
    }

    /**
     * skipInitialValue stops binding from sending the field's existing text as a CommentChanged.
     * After that, each edit sends the full current text.
     */
    private var commentTextField: EditText by viewDelegate<EditText> { text ->
        sendActions(text.getEditText().textChanges().skipInitialValue().map { it.toString() }, ::CommentChanged)
    }

    private var sendReviewButton: Button by viewDelegate<Button> { button ->
        sendActions(button.clicks().map { currentState.contentName }, ::SendReviewClicked)
        // The button is enabled once the rating's ordinal is past NoStars, so a review cannot be
        // sent with no stars chosen.
        observe(state.map { it.rating.ordinal > Rating.NoStars.ordinal }.distinctUntilChanged(), button::setEnabled)
    }
}

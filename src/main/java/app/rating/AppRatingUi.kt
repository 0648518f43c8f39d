/*
 * Binds a five-star rating sheet, with a comment box and a send button, to a flow of UI state and
 * events. Taps and comment edits become Event values, while the star check marks and the button's
 * enabled flag are redrawn from UiState.rating. SheetState values from the delegated event bus
 * expand the bottom sheet. setBottomSheetBehavior must run before bindView for the peek height to
 * be set.
 */
package app.rating

import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.databinding.AppRatingBinding
import app.domain.event.Rating
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.fontscale.dpToPix
import com.google.android.material.bottomsheet.BottomSheetBehavior
import flower.LifecycleAwareFlowerUi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.telvolin.design.Button
import ru.telvolin.design.Textarea
import view.clicks.clicks
import reactivecircus.flowbinding.android.widget.textChanges

class AppRatingUi :
    LifecycleAwareFlowerUi<AppRatingUi.Event, AppRatingUi.UiState, AppRatingBinding>(
        UiState(Rating.NoStars, "")
    ), EventBus<AppRatingUi.SheetState> by EventChannel(), DefaultLifecycleObserver {

    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Each star box is checked once the rating's ordinal reaches its own, so stars fill from the
     * left: with ThreeStars, the first three are checked and the last two are not. This relies on
     * Rating declaring its values in ascending star order.
     */
    private var firstStarCheckBox: CheckedTextView by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.FirstStarClicked }
        // distinctUntilChanged keeps the box from being set again when a state change only touches
        // the comment.
        subscribeUi(state.map { it.rating.ordinal >= Rating.OneStar.ordinal }.distinctUntilChanged()) { isChecked ->
            view.isChecked = isChecked
        }
    }

    private var secondStarCheckBox: CheckedTextView by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.SecondStarClicked }
        subscribeUi(state.map { it.rating.ordinal >= Rating.TwoStars.ordinal }.distinctUntilChanged()) { isChecked ->
            view.isChecked = isChecked
        }
    }

    private var thirdStarCheckBox: CheckedTextView by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.ThirdStarClicked }
        subscribeUi(state.map { it.rating.ordinal >= Rating.ThreeStars.ordinal }.distinctUntilChanged()) { isChecked ->
            view.isChecked = isChecked
        }
    }

    private var forthStarCheckBox: CheckedTextView by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.FourthStarClicked }
        subscribeUi(state.map { it.rating.ordinal >= Rating.FourStars.ordinal }.distinctUntilChanged()) { isChecked ->
            view.isChecked = isChecked
        }
    }

    private var fifthStarCheckBox: CheckedTextView by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.FifthStarClicked }
        subscribeUi(state.map { it.rating.ordinal == Rating.FiveStars.ordinal }.distinctUntilChanged()) { isChecked ->
            view.isChecked = isChecked
        }
    }

    private var commentTextField: Textarea by propertyDelegate { view ->
        observeFlow(view.editText.textChanges().skipInitialValue().map { it.toString() }, Event::SubmitComment)
    }

    private var sendReviewButton: Button by propertyDelegate { view ->
        observeFlow(view.clicks()) { Event.SendReviewClicked }
        // The button stays disabled until at least one star is chosen, so it starts disabled with
        // the initial NoStars state.
        subscribeUi(state.map { it.rating.ordinal > Rating.NoStars.ordinal }.distinctUntilChanged()) { isEnabled ->
            view.isEnabled = isEnabled
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sends Resume in the owner's lifecycle scope each time the owner resumes.
        reactIn(owner.lifecycleScope, Event.Resume)
    }

    override fun bindView(view: AppRatingBinding) {
        firstStarCheckBox = view.firstStar
        secondStarCheckBox = view.secondStar
        thirdStarCheckBox = view.thirdStar
        forthStarCheckBox = view.fourthStar
        fifthStarCheckBox = view.fifthStar

        commentTextField = view.comment

        sendReviewButton = view.sendReview

        // If no behavior is attached yet, the safe call skips this. 220 dp is converted to pixels
        // for the current screen.
        bottomSheetBehavior?.peekHeight = view.root.dpToPix(220)

        configureEvents()
    }

    private fun configureEvents() {
        subscribeUi(events) {
            when (it) {
                // With no behavior attached, Expanded requests are ignored.
                SheetState.Expanded -> bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun setBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        this.bottomSheetBehavior = bottomSheetBehavior
    }

    /**
     * Starts as NoStars with an empty comment.
     */
    data class UiState(
        val rating: Rating,
        val comment: String,
    )

    sealed interface Event {
        object Resume : Event
        object FirstStarClicked : Event
        object SecondStarClicked : Event
        object ThirdStarClicked : Event
        object FourthStarClicked : Event
        object FifthStarClicked : Event
        object SendReviewClicked : Event
        /**
         * Carries the field's whole current text on every edit.
         */
        class SubmitComment(val comment: String) : Event
    }

    enum class SheetState {
        Expanded
    }
}

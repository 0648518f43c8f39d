/*
 * Binds the rating dialog's views to a stream of state and user input. Each lazy property, when
 * first read, takes one view from the binding and starts flows in scope: state changes update the
 * view, and for the two radio groups a user check becomes a dispatched action. Nothing is
 * subscribed until a property is read, so each one must be touched to take effect. Radio buttons
 * carry their rating as a tag.
 */
package contentrating2

import ru.dortavo.mtsliveapp.R
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment

class ContentRating2Render @Inject constructor() : Render<ContentRating2Dialog.Binding> {

    /**
     * distinctUntilChangedBy stops the text being set again when only other state fields change.
     */
    val eventTitle by lazy {
        binding.contentRating2EventTitle.also { view ->
            state.distinctUntilChangedBy { it.eventTitle }
                .onEach { view.text = it.eventTitle }
                .launchIn(scope)
        }
    }

    /**
     * Visibility follows impressionsIsError and is updated only when that flag flips.
     */
    val impressionError by lazy {
        binding.innerBinding.contentRating2ImpressionsError.also { view ->
            state.distinctUntilChangedBy { it.impressionsIsError }
                .onEach { view.isVisible = it.impressionsIsError }
                .launchIn(scope)
        }
    }

    /**
     * The text turns marsala while venueIsError is true and steel_gray otherwise.
     */
    val venueSubtitle by lazy {
        binding.innerBinding.contentRating2VenueName.also { view ->
            state.distinctUntilChangedBy { it.venueIsError }
                .onEach { view.setTextColor(view.context.getColor(if (it.venueIsError) R.color.marsala else R.color.steel_gray)) }
                .launchIn(scope)
        }
    }

    /**
     * The child fragment manager is read once, when the property is first accessed.
     */
    val impressionRadioGroup by lazy {
        val fragmentManager = inner.childFragmentManager
        binding.contentRating2ImpressionsRadioGroup.also { group ->
            group.checkedChanges()
                .onEach { checkedId ->
                    val rating = checkedRating(group, checkedId) ?: return@onEach
                    // Expand the bottom sheet that hosts the dialog
                    (fragmentManager.findFragmentByTag(SheetDialog.TAG) as? SheetDialogFragment)
                        ?.dialog
                        ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                        .let { it as? FrameLayout }
                        ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                    // The sheet is expanded before the rating is sent; if the sheet fragment or
                    // its bottom sheet view is not found, the chain yields null and only the
                    // dispatch happens.
                    dispatchAction(Action.ImpressionRatingChanged(rating))
                }
                .launchIn(scope)

            // With impressionsClickId 3, the button tagged "3" is checked and every other button
            // is unchecked; this reruns on every state emission.
            state.map { it.impressionsClickId?.toString() }
                .onEach { id ->
                    for (view in group.children.filterIsInstance<RadioButton>()) view.isChecked = view.tag == id
                }
                .launchIn(scope)
        }
    }

    val venueRadioGroup by lazy {
        binding.contentRating2VenueRadioGroup.also { group ->
            group.checkedChanges()
                .onEach { checkedId ->
                    val rating = checkedRating(group, checkedId) ?: return@onEach
                    // Unlike the impressions group, a venue choice does not expand the sheet.
                    dispatchAction(Action.VenueRatingChanged(rating))
                }
                .launchIn(scope)

            state.map { it.venueClickId?.toString() }
                .onEach { id ->
                    for (view in group.children.filterIsInstance<RadioButton>()) view.isChecked = view.tag == id
                }
                .launchIn(scope)
        }
    }

    // The rating is kept in the tag of the checked radio button
    private fun checkedRating(radioGroup: RadioGroup, checkedId: Int): Int? =
        radioGroup.findViewById<RadioButton>(checkedId)?.takeIf { it.isChecked }?.tag?.toString()?.toInt()

    /**
     * Click ids are matched to button tags through toString, so 4 selects the button tagged "4".
     */
    data class Model(
        val eventTitle: String,
        val impressionsClickId: Int?,
        val impressionsIsError: Boolean,
        val venueClickId: Int?,
        val venueIsError: Boolean,
    )
}

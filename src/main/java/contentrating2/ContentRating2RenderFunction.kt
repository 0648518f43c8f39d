/*
 * Wires a flow of ContentRatingState into the renderer's views, with every pipeline running in the
 * given scope until that scope ends. Most pipelines map the state to one field, drop repeats, and
 * write that field to one view. Two pipelines run the other way, turning story radio checks and
 * anonymous switch changes into dispatched actions. The private extensions below hold those
 * mappings and the radio-selection helper.
 */
package contentrating2

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import coil.load
import contentrating2.ContentRating2Render.Action
import contentrating2.ContentRating2Render.ContentRatingState
import app.core.common.DateFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import java.time.format.DateTimeFormatter

fun ContentRating2Render.render(state: Flow<ContentRatingState>, scope: CoroutineScope) {
    // Dates that map to null are dropped, so the view keeps its last date text instead of clearing
    // it.
    state.eventDateFlow(dateFormatter).onEach { text -> eventDate.text = text }.launchIn(scope)

    // The image is reloaded only when the URL changes, and the placeholder serves for both loading
    // and errors.
    state.mapToImageUrl().onEach { model ->
        eventImage.load(model) {
            placeholder(ImagePlaceholders.placeholder)
            error(ImagePlaceholders.placeholder)
        }
    }.launchIn(scope)

    storyRadioGroup.checkedChanges().onEach { checkedId ->
        // Checked ids without a matching rating are not dispatched
        ratingForCheckedId(storyRadioGroup, checkedId)?.let { rating ->
            dispatch(Action.StoryRatingSelected(rating))
        }
    }.launchIn(scope)

    // This mapping is not deduplicated, so each state emission walks the group's buttons again.
    state.mapToStoryRadioValue().onEach { value ->
        storyRadioGroup.updateStoryRadioSelection(value)
    }.launchIn(scope)

    state.mapToAnonymousFlag().onEach { value ->
        anonymousSwitch.isChecked = value
    }.launchIn(scope)

    // Every change of the switch is dispatched, including a change made by the state collector
    // above.
    anonymousSwitch.checkedChanges().onEach { isChecked ->
        dispatch(Action.AnonymousChanged(isChecked))
    }.launchIn(scope)

    // The error flag picks between the error color and the on-surface-variant color for the story
    // subtitle's text.
    state.mapToStoryErrorFlag().onEach { hasError ->
        storySubtitle.setTextColor(
            storySubtitle.context.getColor(
                if (hasError) {
                    ContentRating2R.color.color_error_500
                } else {
                    ContentRating2R.color.color_schemes_on_surface_variant
                }
            )
        )
    }.launchIn(scope)

    state.mapToVenueErrorFlag().onEach { hasError ->
        venueError.isVisible = hasError
    }.launchIn(scope)

    // The story error flag drives both the subtitle color above and this error line's visibility.
    state.mapToStoryErrorFlag().onEach { hasError ->
        storyError.isVisible = hasError
    }.launchIn(scope)

    state.mapToAdditionalCriteriaFlag().onEach { isVisible ->
        additionalCriteriaGroup.isVisible = isVisible
    }.launchIn(scope)
}

private fun RadioGroup.updateStoryRadioSelection(value: String?) {
    children.forEach { child ->
        if (child is RadioButton) {
            // Every button is set, not only the matching one, so any other selection is cleared.
            // The comparison uses equals, so only a String tag such as "3" matches a rating of 3,
            // and a button without a tag matches a null value.
            child.isChecked = child.tag == value
        }
    }
}

private fun Flow<ContentRatingState>.mapToStoryRadioValue(): Flow<String?> {
    return map { state -> state.storyRating?.toString() }
}

private fun Flow<ContentRatingState>.mapToAnonymousFlag(): Flow<Boolean> {
    // Repeated equal values are dropped so the switch is only written when anonymity actually
    // changes.
    return map(ContentRatingState::isAnonymousReview).distinctUntilChanged()
}

private fun Flow<ContentRatingState>.mapToStoryErrorFlag(): Flow<Boolean> {
    return map(ContentRatingState::isStoryRatingError).distinctUntilChanged()
}

private fun Flow<ContentRatingState>.mapToAdditionalCriteriaFlag(): Flow<Boolean> {
    return map(ContentRatingState::isAdditionalCriteriaVisible).distinctUntilChanged()
}

private fun Flow<ContentRatingState>.mapToVenueErrorFlag(): Flow<Boolean> {
    return map(ContentRatingState::isVenueRatingError).distinctUntilChanged()
}

private fun Flow<ContentRatingState>.mapToImageUrl(): Flow<String> {
    return map(ContentRatingState::eventImageUrl).distinctUntilChanged()
}

private fun Flow<ContentRatingState>.eventDateFlow(dateFormatter: DateTimeFormatter): Flow<String> {
    // Repeats are dropped before formatting, so an unchanged date is not formatted again;
    // formatting goes through DateFormatUtils with the zone-aware helper.
    return map(ContentRatingState::eventDate2).distinctUntilChanged().mapNotNull { date ->
        date?.let { eventDate ->
            DateFormatUtils.formatWithZone(dateFormatter, eventDate)
        }
    }
}

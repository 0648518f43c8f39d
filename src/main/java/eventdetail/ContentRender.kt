/*
 * Draws the event detail screen from one snapshot of its state: the schedule, the loading and
 * retry flags, the user's rating and an optional source of similar events. It also uses the event
 * detail held by the parent screen state. renderContent puts a toolbar above a lazy list. Private
 * LazyListScope extensions append the list's rows in a fixed order: header, benefit banners,
 * schedule, description, venues, persons, review, similar events and footer. Each row's separator
 * flag depends on which earlier rows were drawn. Every user action goes to a ContentActions
 * implementation. The only state kept here is whether a schedule row is on screen, which decides
 * whether a floating slide button covers the list.
 */
package eventdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.content.Cashback
import app.content.EventPerson
import app.content.EventDetail
import app.content.PreviewItem
import app.content.Review
import app.content.EventStatus
import app.content.EventVenue
import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import app.similarevents.EventDetailSource
import app.similarevents.SimilarEventsContent
import app.ui.schedule.ScheduleHeader
import app.ui.schedule.Schedule
import app.ui.schedule.ScheduleShowMore
import eventdetail.blocks.Separator
import eventdetail.blocks.BannersBlock
import eventdetail.blocks.DescriptionBlock
import eventdetail.blocks.ErrorBlock
import eventdetail.blocks.HeaderBlock
import eventdetail.blocks.PersonsBlock
import eventdetail.blocks.RateBlock
import eventdetail.blocks.SlideButtonBlock
import eventdetail.blocks.ToolbarBlock
import eventdetail.blocks.VenuesBlock
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Компонент отрисовки содержимого экрана события
 */
internal class ContentRender(
    private val schedule: List<DayWithSchedules>,
    private val hasMore: Boolean,
    private val rating: Int,
    private val expanded: Boolean,
    private val scheduleLoading: Boolean,
    private val retryVisible: Boolean,
    private val hasEventsList: Boolean,
    private val eventList: EventDetailSource?,
    eventDetail: EventDetail,
    showBack: Boolean
) : EventDetailRenderer.ScreenState(showBack, eventDetail) {

    /**
     * Receives every click and impression from the content blocks. The renderer passes either
     * method references or small lambdas that add event data, such as the media list, or the
     * parent event id as a tag.
     */
    interface ContentActions {
        fun onPromoBannerClick(promoId: String)
        fun onPromoBannerShown(promoId: String?)
        fun onCashbackClick(id: String, cashback: Cashback)
        fun onCashbackShown(cashback: Cashback)
        fun onPushkinClick()
        fun onPushkinBannerShown()
        fun onAuthClicked()
        fun onBackClick()
        fun onShowAllClick()
        fun onRetryClick()
        fun onDescriptionClick()
        fun onVenueClick(venue: EventVenue)
        fun onPersonsClick()
        fun onPersonClick(person: EventPerson)
        fun onReviewClick()
        fun onRatingChanged(rating: Int, list: List<PreviewItem>)
        fun onLikeClick()
        fun onRatingClick()
        fun onEventSelect(position: Int, event: Event, tag: String, section: String?)
        fun onEventDetail(position: Int, event: Event, tag: String, section: String?)
        fun onEventPurchase(position: Int, eventId: Long, title: String?, tag: String, section: String?)
        fun onSimilarEventsShown(tag: String, section: String?)
        fun onScheduleShown()
        fun onScheduleClick(schedule: ScheduleItem)
        fun onSlideClick()
        fun onReviewSubmit(rating: String, title: String)
    }

    /**
     * Throws if eventDetail is not set. The list is rebuilt from this object's fields on each
     * recomposition. The scroll position and the slide-button flag are remembered, so both survive
     * recompositions of the same call.
     */
    @Composable
    fun renderContent(
        fragmentManager: FragmentManager,
        actions: ContentActions
    ) {
        // True means no schedule row is visible. It starts as true, so the slide button can appear
        // before the first layout is measured. The LaunchedEffect below then corrects it.
        val hasEvents = remember { mutableStateOf(true) }
        val eventDetail = eventDetail ?: throw IllegalStateException("EventDetail must be not null")
        val eventId = eventDetail.id
        val eventSection = eventDetail.title
        // The event's newest review, null when it has none. The review block is then still shown
        // if the event has its own rating.
        val firstRating = eventDetail.review
        val lazyListState = rememberLazyListState()
        // Lowest price over all days, or null when no day holds an entry. For days priced [500,
        // 300] and [700] it gives 300, which the slide button receives.
        val minPrice = schedule.flatMap { day -> day.schedules.map { it.price } }.minOrNull()
        val separatorColor =
            if (isSystemInDarkTheme()) GranatTheme.colors.surface else GranatTheme.colors.background

        Box {
            Column {
                ToolbarBlock(
                    showCashbackBadge = showBack,
                    fragmentManager = fragmentManager,
                    onBackClicked = actions::onBackClick
                )

                // Leaves room for the slide button while it is shown
                val scheduleBottomPadding =
                    if (schedule.isNotEmpty() && eventDetail.status != EventStatus.SoonSale && hasEvents.value) {
                        // Uses the same condition as the AnimatedVisibility below, so the bottom
                        // padding appears and disappears together with the button.
                        56.dp
                    } else {
                        0.dp
                    }

                LazyColumn(
                    modifier = Modifier.background(separatorColor),
                    state = lazyListState,
                    contentPadding = PaddingValues(bottom = scheduleBottomPadding)
                ) {
                    // Rows are added in display order, and the separator flags below depend on
                    // that order.
                    renderHeader(eventDetail, eventSection, actions)
                    // When benefit banners are drawn, they follow the header directly. The retry
                    // row or the schedule header after them then gets false as its separator flag.
                    val hasBenefit = eventDetail.hasAnyBenefit(showBack)
                    if (hasBenefit) {
                        renderPushkin(eventDetail, actions)
                    }
                    // While the schedule loads, the retry row replaces the whole schedule section,
                    // even if the list already holds days.
                    if (scheduleLoading) {
                        renderRetry(!hasBenefit, actions)
                    } else if (schedule.isNotEmpty()) {
                        renderScheduleHeader(!hasBenefit)

                        // Keys are schedule_key plus the day index, such as schedule_key0 and
                        // schedule_key1. The visibility check further down finds schedule rows by
                        // this prefix, so a key change here must be matched there.
                        itemsIndexed(
                            items = schedule,
                            key = { index, _ -> "schedule_key$index" }
                        ) { index, day ->
                            Schedule(
                                day,
                                index,
                                schedule.lastIndex,
                                actions::onScheduleClick,
                                actions::onScheduleShown
                            )
                        }

                        // This row's key also contains schedule_key, so the slide button stays
                        // hidden while it is visible too.
                        if (hasMore) {
                            item(
                                key = "schedule_keymore"
                            ) {
                                ScheduleShowMore(actions::onShowAllClick)
                            }
                        }
                    }
                    // True only when no row was drawn between the header and here: no banners, no
                    // retry row and no schedule.
                    val descriptionSeparator = !hasBenefit && !scheduleLoading && schedule.isEmpty()
                    if (eventDetail.description.isNotEmpty()) {
                        renderDescription(eventDetail, descriptionSeparator, actions)
                    }
                    // True when the description was skipped and descriptionSeparator was false.
                    // For example, a drawn schedule plus an empty description gives true for the
                    // venues row.
                    val venuesSeparator = !descriptionSeparator && eventDetail.description.isEmpty()
                    if (eventDetail.venues.isNotEmpty()) {
                        renderVenues(eventDetail, venuesSeparator, actions)
                    }
                    val personsSeparator = !venuesSeparator && eventDetail.persons.isEmpty()
                    if (eventDetail.persons.isNotEmpty()) {
                        renderPersons(eventDetail, personsSeparator, actions)
                    }
                    val reviewSeparator = !venuesSeparator && eventDetail.venues.isEmpty()
                    if (firstRating != null || eventDetail.rating != null) {
                        renderReview(eventDetail, firstRating, reviewSeparator, actions)
                    }
                    // Similar events appear only when the flag is set, a source exists and it
                    // holds at least five events.
                    if (hasEventsList && eventList != null && eventList.events.size > 4) {
                        renderEvents(actions, eventId, eventList)
                    }
                    // The footer is always the last row.
                    renderFooter()
                }
            }

            // The slide button is shown only while no schedule row is visible
            LaunchedEffect(
                key1 = lazyListState,
                block = {
                    snapshotFlow {
                        // snapshotFlow emits each time the set of visible items changes, and
                        // collect runs for as long as the effect lives. The effect is keyed on the
                        // remembered list state, so it starts once for this screen's composition.
                        lazyListState.layoutInfo.visibleItemsInfo
                    }.collect { visibleItems ->
                        hasEvents.value = visibleItems.none {
                            // Matches by substring, so both the day rows and the show-more row
                            // count. Rows without such a key never count.
                            it.key.toString().contains("schedule_key")
                        }
                    }
                }
            )
            // The button fades over 300 ms each way, sliding in from the right edge and back out
            // to it. It stays hidden when the schedule is empty or the event has SoonSale status.
            AnimatedVisibility(
                visible = schedule.isNotEmpty() && eventDetail.status != EventStatus.SoonSale && hasEvents.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(
                    animationSpec = tween(300)
                ) + slideInHorizontally(
                    initialOffsetX = { it },
                    animationSpec = tween(300)
                ),
                exit = fadeOut(
                    animationSpec = tween(300)
                ) + slideOutHorizontally(
                    targetOffsetX = { it },
                    animationSpec = tween(300)
                )
            ) {
                // minPrice is null when no day holds an entry, even if the schedule list itself is
                // non-empty.
                SlideButtonBlock(minPrice, actions::onSlideClick)
            }
        }
    }

    /**
     * Adds a single row without a key. rating is the user's current star value from this state,
     * and a new pick is reported together with the event's media list.
     */
    private fun LazyListScope.renderHeader(
        eventDetail: EventDetail,
        title: String,
        renderActions: ContentActions
    ) {
        item {
            // The review submit passes the event's announcement link and its title, not the chosen
            // star value.
            HeaderBlock(
                rating,
                eventDetail,
                { index -> renderActions.onRatingChanged(index, eventDetail.media) },
                renderActions::onLikeClick,
                { renderActions.onReviewSubmit(eventDetail.linkToAnnouncement, title) },
                renderActions::onRatingClick
            )
        }
    }

    private fun LazyListScope.renderPushkin(
        eventDetail: EventDetail,
        renderActions: ContentActions
    ) {
        // The banners get the cashback data, the Pushkin card flag, the expanded flag from this
        // state, and their click and impression callbacks. The leading separator is always on.
        item {
            Separator(true)
            BannersBlock(
                eventDetail.activeCashback,
                eventDetail.extraCashback,
                showBack,
                renderActions::onCashbackClick,
                renderActions::onCashbackShown,
                eventDetail.hasPushkinCard,
                expanded,
                renderActions::onPushkinClick,
                renderActions::onPushkinBannerShown,
                renderActions::onAuthClicked,
                eventDetail.banner,
                renderActions::onPromoBannerClick,
                renderActions::onPromoBannerShown
            )
        }
    }

    /**
     * retryVisible from this state goes to the error block together with the retry callback.
     */
    private fun LazyListScope.renderRetry(
        separator: Boolean,
        renderActions: ContentActions
    ) {
        item {
            Separator(separator)
            ErrorBlock(
                retryVisible,
                renderActions::onRetryClick
            )
        }
    }

    /**
     * This header row above the days has no explicit key, so it never counts as a schedule row for
     * the slide button.
     */
    private fun LazyListScope.renderScheduleHeader(
        separator: Boolean
    ) {
        item {
            Separator(separator)
            ScheduleHeader()
        }
    }

    /**
     * The separator flag comes from descriptionSeparator, which is true only when this row
     * directly follows the header.
     */
    private fun LazyListScope.renderDescription(
        eventDetail: EventDetail,
        separator: Boolean,
        renderActions: ContentActions
    ) {
        item {
            Separator(separator)
            DescriptionBlock(
                description = eventDetail.description,
                onClick = renderActions::onDescriptionClick
            )
        }
    }

    /**
     * The venues row also carries the event's organizer.
     */
    private fun LazyListScope.renderVenues(
        eventDetail: EventDetail,
        separator: Boolean,
        renderActions: ContentActions
    ) {
        item {
            Separator(separator)
            VenuesBlock(
                venues = eventDetail.venues,
                organizer = eventDetail.organizer,
                onVenueClick = renderActions::onVenueClick
            )
        }
    }

    /**
     * The persons row offers one callback for the whole list and one for a single person.
     */
    private fun LazyListScope.renderPersons(
        eventDetail: EventDetail,
        separator: Boolean,
        renderActions: ContentActions
    ) {
        item {
            Separator(separator)
            PersonsBlock(
                persons = eventDetail.persons,
                onPersonsClick = renderActions::onPersonsClick,
                onPersonClick = renderActions::onPersonClick
            )
        }
    }

    /**
     * reviewCount falls back to 0 when the event has no rating. The block is always drawn
     * collapsed here, whatever the expanded field holds.
     */
    private fun LazyListScope.renderReview(
        eventDetail: EventDetail,
        firstRating: Review?,
        separator: Boolean,
        renderActions: ContentActions
    ) {
        item {
            Separator(separator)
            RateBlock(
                review = firstRating,
                reviewCount = eventDetail.rating?.total ?: 0,
                ratingInfo = eventDetail.rating,
                expanded = false,
                onClick = renderActions::onReviewClick
            )
        }
    }

    /**
     * Every similar-event callback receives the parent event id, as a string, as its tag, along
     * with the source's section.
     */
    private fun LazyListScope.renderEvents(
        renderActions: ContentActions,
        eventId: Long,
        eventSource: EventDetailSource
    ) {
        item {
            // Reported once when the row is composed, and again only if the event changes.
            LaunchedEffect(eventId) {
                renderActions.onSimilarEventsShown(eventId.toString(), eventSource.section)
            }
            Column {
                // Uses the separator's default argument, not a computed flag.
                Separator()
                SimilarEventsContent(
                    modifier = Modifier.fillMaxWidth(),
                    events = eventSource.events,
                    onEventLike = { position, event ->
                        renderActions.onEventSelect(position, event, eventId.toString(), eventSource.section)
                    },
                    onEventClick = { position, event ->
                        renderActions.onEventDetail(position, event, eventId.toString(), eventSource.section)
                    },
                    onShowEvent = { position, event ->
                        renderActions.onEventPurchase(
                            position,
                            event.id.value,
                            event.title,
                            eventId.toString(),
                            eventSource.section
                        )
                    }
                )
            }
        }
    }

    private fun LazyListScope.renderFooter() {
        item {
            // A trailing separator that closes the list.
            Separator()
        }
    }

    private companion object
}

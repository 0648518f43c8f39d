/*
 * Supplies a reusable spacer item for lazy lists and a Compose preview of ContentRender built from
 * fixed sample data. The preview constructs ContentRender with state flags, a one-day schedule,
 * SampleEvent and SampleEventList, then calls renderContent with SampleHost as the card adapter
 * and EmptyEventCallbacks as the listener. The private nested classes implement the content
 * interfaces with constant values. SampleEvent ties them together by holding the venue, media,
 * seating, cashback and ticket samples. Only the sample event items vary between runs, through a
 * random seed and the current time.
 */
package eventdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.H_2
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.Cashback
import app.content.CastCreditModel
import app.content.EventKind
import app.content.EventStatus
import app.content.MediaType
import app.content.PreviewItem
import app.content.RatingInfo
import app.content.RatingRangeModel
import app.content.Venue2
import app.content.Event
import app.content.EventDetail
import app.content.TicketInfo
import app.content.Settings
import app.content.Layout
import app.content.Poster
import app.content.FloatQuadLike
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import app.domain.event.EventId
import app.similarevents.EventDetailSource
import java.time.ZonedDateTime
import java.time.LocalDate
import kotlin.random.Random

object ContentRenderSingletons {

    /**
     * A 12 dp tall, full-width block filled with the theme's spacerBackground colour; because it
     * is typed as a LazyItemScope lambda, it can be handed straight to a lazy list as item content
     * to separate sections.
     */
    val contentItem: @Composable (LazyItemScope.() -> Unit) = {

        Box(modifier = Modifier
            .height(12.dp)
            .fillMaxWidth()
            .background(GranatTheme.colors.spacerBackground)
        )

    }

    @Preview
    @Composable
    private fun preview() {
        // The flags show the schedule with the description collapsed, the event not liked, loading
        // off, modals active and cashback enabled; selectedDayIndex 0 refers to the single
        // DayWithSchedules in the list, so the index is within range.
        val render = ContentRender(
            scheduleVisible = true,
            selectedDayIndex = 0,
            isDescriptionExpanded = false,
            isEventLiked = false,
            isLoading = false,
            isModalsActive = true,
            schedules = listOf(
                DayWithSchedules(
                    "09",
                    "Понедельник",
                    false,
                    LocalDate.now(),
                    listOf(
                        ScheduleItem.EventSchedule(
                            lineText = "10:34",
                            isoDateTime = "2025-09-10 10:34",
                            dashboardId = 1000,
                            eventId = 10,
                            eventStatus = EventStatus.SoonSale,
                            venueAddress = null,
                            venueSubtitle = null,
                            venue = "Скидон",
                            hall = "Площадка",
                            buyButtonText = null
                        )
                    )
                )
            ),
            eventDetail = SampleEvent(),
            eventLists = SampleEventList(),

            isCashbackEnabled = true
        )

        // Draws the screen from the state above; because every listener method is empty, taps in
        // the preview have no effect.
        render.renderContent(
            cardAdapter =
                SampleHost(),
            onEventListener = EmptyEventCallbacks()
        )
    }

    /**
     * A fixed 14 percent cashback with no badge, returned as SampleEvent.cashback.
     */
    private class SampleCashbackInfo : Cashback {
        override val description: String = "Описание кешбэка"
        override val title: String = "Это название кешбэка"
        override val percent: Int = 14
        override val badge: String? = null
    }

    private class SampleTicketInfo : TicketInfo {
        override val note: String? = null
        override val description: String = ""
    }

    private class SampleSettings : Settings {
        private val enabled = true
        private val limit = 30
    }


    /**
     * Same values as SampleCashbackInfo but with inferred property types; SampleEvent exposes it
     * as cashbackAlt.
     */
    private class SampleCashbackAlt : Cashback {
        override val description = "Описание кешбэка"
        override val title = "Это название кешбэка"
        override val percent = 14
        override val badge: String? = null
    }

    /**
     * A single image entry with an empty url and no link or subtitle, giving the media section one
     * item that has no picture to load.
     */
    private class SampleMediaItem : PreviewItem {
        override val link = null
        override val type = MediaType.Image
        override val url = ""
        override val subtitle = null
    }

    /**
     * All four corners equal 10f; SampleSeatingInfo uses it as its padding.
     */
    private class SamplePadding : FloatQuadLike {
        override val corner1 = 10f
        override val corner2 = 10f
        override val corner3 = 10f
        override val corner4 = 10f
    }

    /**
     * Seating sample with a 45-minute duration and an empty list of rating ranges.
     */
    private class SampleSeatingInfo : RatingInfo {
        override val padding: FloatQuadLike = SamplePadding()
        override val schedule = emptyList<RatingRangeModel>()
        override val durationMinutes = 45
    }

    /**
     * Its title is the same string as the hall of the preview's schedule entry.
     */
    private class SampleVenue : Venue2 {
        override val id = 10
        override val title = "Площадка"
        override val subtitle = ""
        override val address = "ул. Какая-то, д. 10"
    }

    /**
     * Its id 10 equals the eventId in the preview's schedule entry; it offers tickets, carries one
     * media item and one venue, has no people, and leaves ticketUrl, layout and pricing null.
     */
    private class SampleEvent : EventDetail {
        override val id = 10L
        override val title = "Какое-то событие"
        override val duration = 10L
        override val description = "Это какое-то событие "
        override val ageLimit = 18
        override val media = listOf(SampleMediaItem())
        override val organizerName = ""
        override val settings = SampleSettings()
        override val hasTickets = true
        override val capacity = 75
        override val location = ""
        override val venues = listOf(SampleVenue()) // список площадок
        override val seating = SampleSeatingInfo()
        override val cashback = SampleCashbackInfo()
        override val cashbackAlt = SampleCashbackAlt()
        override val status = EventStatus.TicketsOnSale
        override val ticketInfo = SampleTicketInfo()
        override val people = listOf<CastCreditModel>()
        override val notes = ""
        override val finished = false
        override val ticketUrl: String? = null
        override val layout: Layout? = null
        override val pricing: Poster? = null

    }



    private class SampleEventList : EventDetailSource {
        override val token: String? = null
        /**
         * 0..5 is inclusive, so the list holds six items, each a new SampleEventItem.
         */
        override val events: List<Event> = (0..5).map { SampleEventItem() }
    }

    /**
     * All instances share the title, subtitle, venue and prices from 20 to 3000; only randomSeed
     * and startDateTime differ.
     */
    private class SampleEventItem : Event {
        /**
         * Each instance draws its own random Long and passes it through EventId.toRaw, giving each
         * of the six list items its own seed.
         */
        override val randomSeed: Long =
            EventId.toRaw(
            Random.nextLong()
            )

        override val title: String =
            "Концерт Полины Гагариной в Лужниках в Москве трололо"
        /**
         * The newline puts the date on one line and the hall on the next.
         */
        override val subtitle: String? = "14 марта, 20:30\nКиноконцертный зал Лужники"
        /**
         * Read at construction, so it reflects when the preview was rendered.
         */
        override val startDateTime: ZonedDateTime = ZonedDateTime.now()
        override val soldOut: Boolean = false
        override val priceFrom: Int? = 20
        override val priceTo: Int? = 3000
        override val venueName: String = "Киноконцертный за Лужники"
        override val summary: String? = null
        override val ticketUrl: String? = null

        override val promoText: String? = null
        override val cashbackInfo: EventKind? = null
    }

    /**
     * Adds nothing to H_2; it exists only to pass an instance as renderContent's cardAdapter.
     */
    private class SampleHost : H_2() {
    }

    // Listener that ignores every callback, for the preview only
    private class EmptyEventCallbacks : ContentRender.Listener {
        override fun onScheduleClick(schedule: ScheduleItem) {}

        override fun onShareClick() {}

        override fun onCopyText(text: String?) {}

        override fun onEventClick(position: Int, event: Event, announcementLiveId: String, source: String?) {}

        override fun onLikeClick() {}

        override fun onBuyTicketClick() {}

        override fun onUrlClick(url: String) {}

        override fun onRetryClick() {}

        override fun onDescriptionToggle() {}

        override fun onAllPeopleClick() {}

        override fun onVenueClick(venue: Venue2) {}

        override fun onAnnouncementClick(announcementLiveId: String, source: String?) {}

        override fun onCashbackClick(cashback: Cashback) {}

        override fun onEventPersonClick(eventPerson: CastCreditModel) {}

        override fun onCashbackBuyClick(url: String, cashback: Cashback) {}

        override fun onBackClick() {}

        override fun onAllEventsClick() {}

        override fun onLinkClick(url: String, title: String) {}

        override fun onMediaClick(index: Int, media: List<PreviewItem>) {}

        override fun onEventShown(position: Int, event: Event, announcementLiveId: String, source: String?) {}

        override fun onMapClick() {}

        override fun onScheduleEventClick(
            position: Int,
            eventId: Long,
            time: String?,
            announcementLiveId: String,
            source: String?
        ) {}

        override fun onCashbackInfoClick() {}

        override fun onRulesClick() {}

        override fun onScheduleExpand() {}

        override fun onSubscribeClick() {}
    }


}

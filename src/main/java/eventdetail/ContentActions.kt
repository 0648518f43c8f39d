/*
 * Builds the ContentRender.ContentActions handed to the event content, turning each callback into
 * one EventDetailRenderer.Event passed to react. Nothing is kept between calls, and no callback
 * does anything else. Several callbacks send an event whose name differs from the callback's, so
 * the receiver learns only the event and not which callback sent it.
 */
package eventdetail

import app.content.Cashback
import app.content.CastCreditModel
import app.content.PreviewItem
import app.content.Venue2
import app.core.common.ScheduleItem
import eventdetail.EventDetailRenderer.Event

/**
 * The event content's callbacks, each sent on as the renderer's reaction that ReactionPresenter
 * knows. Part of EventDetailRenderer, written from ContentRender's callers.
 */
internal fun contentActions(react: (Event) -> Unit) = object : ContentRender.ContentActions {
    override fun onPromoBannerClick(promoId: String) = react(Event.PromoBannerClicked(promoId))
    // A null promo id is sent as an empty string, since PromoBannerShown takes a non-null url.
    override fun onPromoBannerShown(promoId: String?) = react(Event.PromoBannerShown(promoId.orEmpty()))
    // The id goes into the event's url field, after the cashback.
    override fun onCashbackClick(id: String, cashback: Cashback) = react(Event.CashbackClicked(cashback, id))
    override fun onCashbackShown(cashback: Cashback) = react(Event.CashbackShown(cashback))
    override fun onPushkinClick() = react(Event.PushkinClicked)
    override fun onPushkinBannerShown() = react(Event.PushkinBannerShown)
    override fun onAuthClicked() = react(Event.AuthorizeByCashbackClicked)
    override fun onBackClick() = react(Event.BackClicked)
    override fun onShowAllClick() = react(Event.ShowAllScheduleClicked)
    override fun onRetryClick() = react(Event.RetryScheduleClicked)
    override fun onDescriptionClick() = react(Event.DescriptionClicked)
    override fun onVenueClick(venue: Venue2) = react(Event.VenueClicked(venue))
    override fun onPersonsClick() = react(Event.AllPersonsClicked)
    override fun onPersonClick(person: CastCreditModel) = react(Event.PersonClicked(person))
    override fun onReviewClick() = react(Event.ReviewClicked)
    // The rating becomes ImageClicked's initialPage and the list becomes its media.
    override fun onRatingChanged(rating: Int, list: List<PreviewItem>) = react(Event.ImageClicked(rating, list))
    override fun onLikeClick() = react(Event.LikeClicked)
    // Sends the same ReviewClicked as onReviewClick, so the two look alike downstream.
    override fun onRatingClick() = react(Event.ReviewClicked)
    // Tag and section fill announcementLiveId and blockName, the event fills modelName and
    // position becomes index; the next callback fills SimilarEventClicked the same way.
    override fun onEventSelect(position: Int, event: app.content.Event, tag: String, section: String?) =
        react(Event.SimilarEventLiked(tag, section, event, position))
    override fun onEventDetail(position: Int, event: app.content.Event, tag: String, section: String?) =
        react(Event.SimilarEventClicked(tag, section, event, position))
    // Only the event's id and title travel here, as eventId and eventName.
    override fun onEventPurchase(position: Int, eventId: Long, title: String?, tag: String, section: String?) =
        react(Event.SimilarEventShowed(tag, section, title, position, eventId))
    override fun onSimilarEventsShown(tag: String, section: String?) = react(Event.AnnouncementSelected(tag, section))
    override fun onScheduleShown() = react(Event.ScheduleShown)
    override fun onScheduleClick(schedule: ScheduleItem) = react(Event.BuyClicked(schedule))
    override fun onSlideClick() = react(Event.SlideButtonClicked)
    override fun onReviewSubmit(rating: String, title: String) = react(Event.ShareClicked(rating, title))
}

/*
 * Turns actions on the event detail screen into flows of effects: reactions to similar events,
 * going back, opening schedules or a purchase URL, and a delayed gallery analytic event. Each flow
 * builder emits exactly one effect per collection. The reaction transform instead emits one effect
 * per upstream value. A null event or null alias leads to EventNotFoundEffect instead of any
 * navigation.
 */
package eventdetail

import app.content.Event
import app.content.EventDetail
import app.domain.event.EventId
import app.domain.event.ScheduleDay
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

class EventDetailFeature {

    private class EventDetailActor {

        fun likeOrDislikeSimilarEvent(
            reactions: Flow<Boolean?>,
            similarEvents: SimilarEventsPresentationState,
            event: Event,
        ): Flow<Effect> {
            // Every reaction, null included, emits a new state built from the same captured
            // similarEvents, so later reactions do not build on earlier ones; only items matching
            // event.id pass through withReaction.
            return reactions.transform { isLiked ->
                emit(
                    Effect.SimilarEventsUpdatedEffect(
                        similarEvents =
                            similarEvents.replace(
                                predicate = { EventId.valuesEqual(it.id, event.id) },
                                transform = { withReaction(it, isLiked) },
                            )
                    )
                )
            }
        }

        fun navigateBack(): Flow<Effect> {
            return flow {
                emit(Effect.NavigateBackEffect)
            }
        }

        fun openSchedulesOrPurchase(
            scheduleDays: List<ScheduleDay>,
            event: EventDetail?,
        ): Flow<Effect> {
            return flow {
                // With exactly one schedule item across all days the purchase page is opened directly
                val scheduleId =
                    scheduleDays
                        .flatMap { it.items }
                        .takeIf { it.size == 1 }
                        ?.firstOrNull()
                        ?.id
                // A null event is checked first. For example, two days with one item each give a
                // list of size 2, so scheduleId is null and schedules open; a single item with id
                // 7 gives purchaseBaseUrl + alias + "7".
                val effect =
                    when {
                        event == null -> Effect.EventNotFoundEffect
                        scheduleId == null ->
                            Effect.OpenSchedulesEffect(
                                eventId = event.id.toInt(),
                                description = event.description,
                                title = event.title,
                                alias = event.alias,
                                status = event.status,
                            )
                        else -> Effect.OpenPurchaseUrlEffect(url = purchaseBaseUrl + event.alias + scheduleId)
                    }
                emit(effect)
            }
        }

        /**
         * Builds the same OpenSchedulesEffect as openSchedulesOrPurchase but never checks how many
         * schedule items exist.
         */
        fun prepareEvent(event: EventDetail?): Flow<Effect> {
            return flow {
                if (event != null) {
                    emit(
                        Effect.OpenSchedulesEffect(
                            eventId = event.id.toInt(),
                            description = event.description,
                            title = event.title,
                            alias = event.alias,
                            status = event.status,
                        )
                    )
                } else {
                    emit(Effect.EventNotFoundEffect)
                }
            }
        }

        /**
         * The schedule id is appended directly after the alias with no separator, as in
         * openSchedulesOrPurchase.
         */
        fun preparePurchaseUrl(alias: String?, scheduleId: Long): Flow<Effect> {
            return flow {
                if (alias != null) {
                    emit(Effect.OpenPurchaseUrlEffect(url = purchaseBaseUrl + alias + scheduleId))
                } else {
                    emit(Effect.EventNotFoundEffect)
                }
            }
        }

        fun sendNavigateBackGalleryAnalyticEvent(): Flow<Effect> {
            return flow {
                // Short pause before the analytic event is sent
                delay(100L)
                emit(Effect.NavigateBackGalleryAnalyticEffect)
            }
        }
    }

}

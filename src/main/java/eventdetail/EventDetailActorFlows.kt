/*
 * Adapts result streams from repositories and interactors into Effect streams for the event detail
 * actor, and builds delegating wrappers that swap one property of an event, event detail or
 * recommendation section. Each Flow class here is cold: its collect wraps the downstream collector
 * in the matching collector class and collects the source, so every collection restarts the
 * source. The collectors unwrap each Result. Depending on the collector, a success becomes an
 * effect, and a failure is logged and turned into an error effect, passed on as null, or dropped.
 * AuthorizeLambda emits its effect without any source.
 */
package eventdetail

import app.content.Event
import app.domain.event.ScheduleDay
import app.similarevents.EventDetailSource
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventDetailFeature {
    class EventDetailActor {

        // Without an explicit value the wrapped event's state is inverted.
        class EventDetailSnapshot(hidden: Boolean?, event: app.content.EventDetail) : app.content.EventDetail by event {
            override val hidden: Boolean = hidden ?: !event.hidden
        }

        /**
         * Delegates every Event member to event except flagged, which takes the given value and
         * falls back to the wrapped event's own flag when that value is null.
         */
        class EventSnapshot(flagged: Boolean?, event: Event) : Event by event {
            override val flagged: Boolean = flagged ?: event.flagged
        }

        /**
         * Keeps every member of source except events, which is replaced by the given list.
         */
        class EventSection(source: EventDetailSource, override val events: List<Event>) :
            EventDetailSource by source

        class MappedFlow(
            private val source: Flow<Result<app.content.EventDetail>>,
            private val actor: EventDetailActor
        ) : Flow<Effect> {
            /**
             * Nothing is emitted until this flow is collected; each collection creates a new
             * MapCollector and collects source again.
             */
            override suspend fun collect(collector: FlowCollector<Effect>) {
                source.collect(MapCollector(collector, actor))
            }
        }

        class MapCollector(
            private val collector: FlowCollector<Effect>,
            private val actor: EventDetailActor
        ) : FlowCollector<Result<app.content.EventDetail>> {
            /**
             * A success wraps the event detail in EventDetailReceivedEffect. A failure is first
             * logged through actor.errorLogger and then reported as ErrorOccurredEffect, so each
             * source value yields exactly one effect.
             */
            override suspend fun emit(value: Result<app.content.EventDetail>) {
                val effect = value.fold<Effect>({
                    Effect.EventDetailReceivedEffect(it)
                }, {
                    actor.errorLogger.log(it)
                    Effect.ErrorOccurredEffect
                })
                collector.emit(effect)
            }
        }

        class TransformFlow(private val source: Flow<Result<EventDetailSource>>) : Flow<Effect> {
            override suspend fun collect(collector: FlowCollector<Effect>) {
                source.collect(TransformCollector(collector))
            }
        }

        class TransformCollector(private val collector: FlowCollector<Effect>) :
            FlowCollector<Result<EventDetailSource>> {
            override suspend fun emit(value: Result<EventDetailSource>) {
                // A failed result and a section whose events list is empty both produce no effect,
                // so nothing reaches the collector for them.
                value.getOrNull()?.let {
                    if (it.events.isNotEmpty()) {
                        collector.emit(Effect.RecomendationsReceivedEffect(it))
                    }
                }
            }
        }

        class LikeFlow(
            private val source: Flow<Result<Boolean>>,
            private val actor: EventDetailActor,
            private val event: app.content.EventDetail
        ) : Flow<Effect> {
            override suspend fun collect(collector: FlowCollector<Effect>) {
                source.collect(LikeCollector(collector, actor, event))
            }
        }

        class LikeCollector(
            private val collector: FlowCollector<Effect>,
            private val actor: EventDetailActor,
            private val event: app.content.EventDetail
        ) : FlowCollector<Result<Boolean>> {
            /**
             * A failed toggle reaches actor.likeOrDislike as null instead of a Boolean, and an
             * EventDetailChangedEffect is emitted for every result, successful or not.
             */
            override suspend fun emit(value: Result<Boolean>) {
                collector.emit(
                    Effect.EventDetailChangedEffect(
                        actor.likeOrDislike(
                            event,
                            value.getOrNull()
                        )
                    )
                )
            }
        }

        class SimilarLikeCollector(
            private val collector: FlowCollector<Effect>,
            private val actor: EventDetailActor,
            private val source: EventDetailSource,
            private val event: Event
        ) : FlowCollector<Result<Boolean>> {
            /**
             * Rebuilds source.events through actor.mapEvents with SameEventFilter and
             * LikeStateMapper, then emits the rebuilt section as a recommendations effect; a
             * failed toggle hands null to LikeStateMapper.
             */
            override suspend fun emit(value: Result<Boolean>) {
                val updated = actor.mapEvents(
                    source.events,
                    filter = SameEventFilter(event),
                    transform = LikeStateMapper(actor, value.getOrNull())
                )
                collector.emit(Effect.RecomendationsReceivedEffect(actor.buildSource(source, updated)))
            }
        }

        class PairCollector(
            private val collector: FlowCollector<Effect>,
            private val actor: EventDetailActor
        ) :
            FlowCollector<Result<Pair<List<ScheduleDay>, Boolean>>> {
            override suspend fun emit(value: Result<Pair<List<ScheduleDay>, Boolean>>) {
                value.fold({
                    val (schedule, inSchedule) = it
                    // runCatching turns an empty schedule list or an empty first day, where
                    // first() throws, into a null start; a missing startTime also gives null.
                    val start = runCatching {
                        val first = schedule.first().schedules.first()
                        first.startTime?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    }.getOrNull()
                    collector.emit(
                        Effect.ScheduleLoadedEffect(
                            schedule = schedule,
                            inSchedule = inSchedule,
                            start = start
                        )
                    )
                }, {
                    // The failure is logged before ErrorNoSchedulesEffect is emitted.
                    actor.errorLogger.log(it)
                    collector.emit(Effect.ErrorNoSchedulesEffect)
                })
            }
        }

        /**
         * An authorized user gets an empty flow that completes at once; only an unauthorized one
         * gets AuthShowedEffect.
         */
        class AuthorizeLambda(private val authorized: Boolean) : Flow<Effect> {
            override suspend fun collect(collector: FlowCollector<Effect>) {
                if (!authorized) {
                    collector.emit(Effect.AuthShowedEffect)
                }
            }
        }
    }
}

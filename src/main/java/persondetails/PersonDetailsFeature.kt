/*
 * Drives a person details screen as a store whose State tracks one person and that person's
 * schedule days as two independent load states. Each intention goes to PersonDetailsActor, which
 * returns a flow of effects for loading or sharing, or null for navigation-style intentions. The
 * reducer folds each effect into a copy of State that changes only one of the two fields.
 * Separately, newsProducer maps navigation-style intentions to one-off PersonDetailsNews, reading
 * the current state for schedule details. The initial effects emit InitLoad, so both loads start
 * while both states are already Loading.
 */
package persondetails

import app.content.PersonInfo
import app.domain.event.ScheduleDay
import app.flower.FlowerStore
import errors.NetworkException
import java.time.LocalDate
import platform.NetworkMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import ui.loadstate.listOrEmpty
import ui.loadstate.toContent
import persondetails.PersonDetailsFeature.PersonDetailsEffect
import persondetails.PersonDetailsFeature.PersonDetailsIntention
import persondetails.PersonDetailsFeature.PersonDetailsNews

internal class PersonDetailsFeature(
    personId: Int,
    shareService: NetworkMonitor,
    getPersonScheduleInteractor: GetPersonScheduleInteractor,
    getPersonInteractor: GetPersonInteractor,
) :
    FlowerStore<
            PersonDetailsIntention,
            PersonDetailsEffect,
            PersonDetailsFeature.State,
            PersonDetailsNews,
            >(
        initialState = State(
            personId = personId,
            personState = LoadState.Loading,
            schedulesState = LoadState.Loading,
        ),
        initialEffects = {
            flowOf(PersonDetailsIntention.InitLoad)
        },
        bootstrapper = PersonDetailsActor(
            shareService = shareService,
            scheduleInteractor = getPersonScheduleInteractor,
            personInteractor = getPersonInteractor,
        ),
        reducer = { effect, state ->
            when (effect) {
                // Loading and error effects replace only personState and leave schedulesState as
                // it was, so a failed person load does not disturb schedules already shown.
                PersonDetailsEffect.LoadingPersonStarted -> state.copy(
                    personState = LoadState.Loading,
                )

                PersonDetailsEffect.ErrorPersonOccurred -> state.copy(
                    personState = LoadState.Error,
                )

                PersonDetailsEffect.NoInternetErrorPersonOccurred -> state.copy(
                    personState = LoadState.NetworkUnavailable,
                )

                // The schedule effects mirror the person ones and touch only schedulesState, so
                // interleaved effects from the merged InitLoad flows can be applied in any order.
                PersonDetailsEffect.LoadingScheduleStarted -> state.copy(
                    schedulesState = LoadState.Loading,
                )

                PersonDetailsEffect.ErrorSchedulesOccurred -> state.copy(
                    schedulesState = LoadState.Error,
                )

                PersonDetailsEffect.NoInternetErrorScheduleOccurred -> state.copy(
                    schedulesState = LoadState.NetworkUnavailable,
                )

                is PersonDetailsEffect.SchedulesLoaded -> state.copy(
                    schedulesState = effect.schedulesState,
                )

                is PersonDetailsEffect.PersonLoaded -> state.copy(
                    personState = effect.personState
                )
            }
        },
        newsProducer = { intention, effect, state ->
            when (intention) {
                // Only navigation-style intentions yield news; load, retry and share intentions
                // fall to else and produce none.
                PersonDetailsIntention.NavigateBack -> PersonDetailsNews.NavigateBack
                PersonDetailsIntention.ShowDescriptionModalPage -> PersonDetailsNews.ShowDescriptionModalPage
                is PersonDetailsIntention.PayLink -> PersonDetailsNews.OpenUrl(
                    url = intention.linkToPay
                )

                // ShowCalendar maps one to one. For the following DateRangeSelected,
                // ScheduleDetails is built from the current state: the title falls back to empty
                // when no person data is held, and schedules is the list in schedulesState, or an
                // empty list when it holds none.
                PersonDetailsIntention.ShowCalendar -> PersonDetailsNews.ShowCalendar
                is PersonDetailsIntention.DateRangeSelected -> PersonDetailsNews.ScheduleDetails(
                    personId = state.personId,
                    title = state.personState.dataOrNull()?.title.orEmpty(),
                    startDate = intention.startDate,
                    endDate = intention.endDate,
                    schedules = state.schedulesState.listOrEmpty()
                )

                else -> null
            }
        }
    ) {


    // Serves as the store's bootstrapper. Given an intention and the current State, it returns the
    // effect flow to run, so every load reads personId from State instead of holding it.
    class PersonDetailsActor(
        private val shareService: NetworkMonitor,
        private val scheduleInteractor: GetPersonScheduleInteractor,
        private val personInteractor: GetPersonInteractor,
    ) : Function2<PersonDetailsIntention, State, Flow<PersonDetailsEffect>?> {

        /**
         * Maps each Result from getPerson to one effect: success wraps the person in Content with
         * Unit as its extra, a NetworkException becomes the no-internet effect, and any other
         * failure becomes the generic error.
         */
        private fun loadPerson(personId: Int): Flow<PersonDetailsEffect> {
            return personInteractor.getPerson(
                id = personId
            ).map { result ->
                result.exceptionOrNull().let {
                    when (it) {
                        // getOrThrow cannot throw here, because this branch is taken only when
                        // exceptionOrNull is null.
                        null -> PersonDetailsEffect.PersonLoaded(
                            personState = LoadState.Content(
                                result.getOrThrow(),
                                Unit,
                            )
                        )

                        is NetworkException -> PersonDetailsEffect.NoInternetErrorPersonOccurred
                        else -> PersonDetailsEffect.ErrorPersonOccurred
                    }
                }
            }
                .onStart {
                    // LoadingPersonStarted is emitted before the first result, so a retry from
                    // Error or NetworkUnavailable first shows Loading again.
                    emit(PersonDetailsEffect.LoadingPersonStarted)
                }.catch {
                    // Because catch sits after map and onStart, an exception thrown by the
                    // interactor's flow becomes ErrorPersonOccurred and ends this flow instead of
                    // propagating downstream.
                    emit(PersonDetailsEffect.ErrorPersonOccurred)
                }
        }

        private fun loadSchedules(personId: Int): Flow<PersonDetailsEffect> {
            // Fetches only the first page, page 0 with five items, with no time bounds.
            return scheduleInteractor.fetchSchedule(
                personId = personId,
                startTime = null,
                endTime = null,
                page = 0,
                pageSize = 5,
            ).map { result ->
                result.exceptionOrNull().let { exception ->
                    when (exception) {
                        null -> {
                            // The success value destructures into the day list and a flag telling
                            // whether more pages exist.
                            val (schedules, hasMore) = result.getOrThrow()
                            PersonDetailsEffect.SchedulesLoaded(
                                schedulesState = if (schedules.isEmpty()) {
                                    // An empty first page becomes Empty whatever the flag says;
                                    // for example, zero days with hasMore true still gives Empty.
                                    LoadState.Empty
                                } else {
                                    schedules.toContent(
                                        hasMore = hasMore
                                    )
                                }
                            )
                        }

                        is NetworkException -> PersonDetailsEffect.NoInternetErrorScheduleOccurred
                        else -> PersonDetailsEffect.ErrorSchedulesOccurred
                    }
                }
            }
                .onStart {
                    // As with the person load, a schedule retry passes through Loading before its
                    // result.
                    emit(PersonDetailsEffect.LoadingScheduleStarted)
                }.catch {
                    // Exceptions from the schedule flow map to the generic schedule error, never
                    // to the no-internet one.
                    emit(PersonDetailsEffect.ErrorSchedulesOccurred)
                }
        }

        private fun loadPersonAndSchedules(personId: Int): Flow<PersonDetailsEffect> {
            // merge collects both flows concurrently, so their Loading, result and error effects
            // interleave in no fixed order. A failure in one does not cancel the other, because
            // each has its own catch.
            return merge(
                loadPerson(personId = personId),
                loadSchedules(personId = personId),
            )
        }

        // Shares the loaded person, if any; emits no effects.
        private fun sharePerson(personState: LoadState<PersonInfo, Unit>): Flow<PersonDetailsEffect> {
            // The share call runs only when the returned flow is collected, not when sharePerson
            // is called. When dataOrNull yields no person, nothing is shared.
            return flow {
                val person = personState.dataOrNull()
                if (person != null) {
                    shareService.share(
                        title = person.title,
                        url = person.link,
                    )
                }
            }
        }

        /**
         * The when is exhaustive over the sealed intentions, so a new intention does not compile
         * until it is routed here. The Retry and Get variants share a branch and behave
         * identically.
         */
        override fun invoke(
            intention: PersonDetailsIntention,
            state: State
        ): Flow<PersonDetailsEffect>? {
            return when (intention) {
                PersonDetailsIntention.RetryPerson,
                PersonDetailsIntention.GetPerson -> loadPerson(
                    personId = state.personId
                )

                PersonDetailsIntention.RetrySchedule,
                PersonDetailsIntention.GetSchedule -> loadSchedules(
                    personId = state.personId
                )

                PersonDetailsIntention.SharePerson -> sharePerson(state.personState)

                PersonDetailsIntention.InitLoad -> loadPersonAndSchedules(
                    personId = state.personId
                )

                // These intentions only produce news in newsProducer, so no effect flow is started
                // for them.
                PersonDetailsIntention.NavigateBack,
                PersonDetailsIntention.ShowDescriptionModalPage,
                PersonDetailsIntention.ShowCalendar,
                is PersonDetailsIntention.PayLink,
                is PersonDetailsIntention.DateRangeSelected,
                    -> null
            }
        }
    }

    // personId is set at construction and the reducer never changes it. schedulesState carries
    // LoadMoreState as its extra data, while personState carries only Unit.
    data class State(
        val personId: Int,
        val personState: LoadState<PersonInfo, Unit>,
        val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>,
    )

    // Each effect changes exactly one State field. PersonLoaded and SchedulesLoaded carry the
    // whole new load state rather than raw data.
    sealed interface PersonDetailsEffect {

        data object ErrorPersonOccurred : PersonDetailsEffect

        data object ErrorSchedulesOccurred : PersonDetailsEffect

        data object LoadingPersonStarted : PersonDetailsEffect

        data object LoadingScheduleStarted : PersonDetailsEffect

        data object NoInternetErrorPersonOccurred : PersonDetailsEffect

        data object NoInternetErrorScheduleOccurred : PersonDetailsEffect

        class PersonLoaded(
            val personState: LoadState<PersonInfo, Unit>,
        ) : PersonDetailsEffect

        class SchedulesLoaded(
            val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>,
        ) : PersonDetailsEffect
    }

    // Intentions either start loading or sharing in the actor or become news. RetryPerson and
    // GetPerson, and RetrySchedule and GetSchedule, are handled the same way.
    sealed interface PersonDetailsIntention {
        data object RetryPerson : PersonDetailsIntention

        data object GetPerson : PersonDetailsIntention

        data object RetrySchedule : PersonDetailsIntention

        data object GetSchedule : PersonDetailsIntention

        data object InitLoad : PersonDetailsIntention

        data object NavigateBack : PersonDetailsIntention

        data object ShowDescriptionModalPage : PersonDetailsIntention

        /**
         * linkToPay is passed through unchanged as the url of the OpenUrl news.
         */
        class PayLink(
            val linkToPay: String
        ) : PersonDetailsIntention

        data object ShowCalendar : PersonDetailsIntention

        /**
         * Both dates are nullable and are copied into ScheduleDetails exactly as given.
         */
        class DateRangeSelected(
            val startDate: LocalDate?,
            val endDate: LocalDate?,
        ) : PersonDetailsIntention

        data object SharePerson : PersonDetailsIntention
    }

    // News is produced only by newsProducer and carries no state change.
    sealed interface PersonDetailsNews {
        data object NavigateBack : PersonDetailsNews

        data object ShowDescriptionModalPage : PersonDetailsNews

        class OpenUrl(
            val url: String,
        ) : PersonDetailsNews

        data object ShowCalendar : PersonDetailsNews

        /**
         * Holds a snapshot of the title and schedules taken from State at the moment the date
         * range was chosen.
         */
        class ScheduleDetails(
            val personId: Int,
            val title: String,
            val startDate: LocalDate?,
            val endDate: LocalDate?,
            val schedules: List<ScheduleDay>,
        ) : PersonDetailsNews
    }
}

/*
 * Runs the refund flow for one order as a FlowerStore, starting in State.Loading and dispatching
 * GetRefundTerms at once. TicketsReturnActor turns each Intention, together with the current
 * State, into a Flow of Effects, or null when there is nothing to run. reduceState maps each
 * Effect to the next State. mapIntentionToNews turns navigation and contact intentions, and the
 * SupportInited, Retrying and Refunding effects, into one-off News. Because the actor reads the
 * state, a refund request can only start from StatusLoaded, and the signal emitted before fetching
 * terms depends on the state the fetch began in.
 */
package refund

import app.content.RefundInfo
import app.error2.ParseFailure
import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import orders.Route2
import app.di7.SupportChatLauncher
import refund.RefundFeature.Effect
import refund.RefundFeature.Effect.*
import refund.RefundFeature.Intention
import refund.RefundFeature.News
import refund.RefundFeature.State
import refund.RefundFeature.Intention.*

@Suppress("MaxLineLength", "ForbiddenComment")
class RefundFeature(
    order: Route2,
    getTicketsOrder: GetRefundTermsInteractor,
    createRefundRequest: CreateRefundRequestInteractor,
    getRefundStatus: GetRefundStatusInteractor,
    setupSupportSdk: SupportChatLauncher,
    refundConditionsSupportUrl: String,
    refundSupportUrl: String,
) : FlowerStore<Intention, Effect, State, News>(
    initialState = State.Loading(order),
    initialIntentions = Companion::initialState,
    actor = TicketsReturnActor(
        getRefundTerms = getTicketsOrder,
        createRefundRequest = createRefundRequest,
        getRefundStatus = getRefundStatus,
        setupSupportSdk = setupSupportSdk,
        refundConditionsSupportUrl = refundConditionsSupportUrl,
        refundSupportUrl = refundSupportUrl
    ),
    reducer = { effect, state -> reduceState(order, effect, state) },
    newsPublisher = ::mapIntentionToNews
) {
    // Requests sent into the store. GetRefundTerms, RefundTickets, ContactUs and the two
    // Show*Support intentions start actor work; the rest yield only News.
    sealed interface Intention {
        data object GetRefundTerms : Intention
        data object RefundTickets : Intention
        data object ContactUs : Intention
        data object ReturnToTickets : Intention
        data object NavigateBack : Intention
        data object ConfirmRefund : Intention
        data object ShowUserAgreement : Intention
        data object ShowRefundConditionsSupport : Intention
        data object ShowRefundSupport : Intention
        /**
         * CallPhone and SendEmail are plain classes, compared by identity, so mapIntentionToNews
         * matches them with is rather than ==.
         */
        class CallPhone(val phone: String) : Intention
        class SendEmail(val email: String) : Intention
    }

    sealed interface News {
        data object Retrying : News
        data object Refunding : News
        data object NavigatedBack : News
        data object ConfirmRefund : News
        data object SupportContactedUs : News
        data object UserAgreementShowed : News
        data object ReturnedToTickets : News
        class EmailNews(val email: String) : News
        class CallPhoneNews(val phone: String) : News
    }

    // Results emitted by the actor. Most replace the State, while SupportInited, Retrying and
    // Refunding only feed News.
    sealed interface Effect {
        data object Loading : Effect
        class RefundTermsLoaded(val refundTerms: RefundInfo) : Effect
        data object RefundStatusError : Effect
        data object RefundError : Effect
        data object ErrorGettingRefundTerms : Effect
        class RefundStatusLoaded(val refundTerms: RefundInfo) : Effect
        data object Retrying : Effect
        data object Refunding : Effect
        data object ChangedRefundConditions : Effect
        data object RefundUnavailable : Effect

        class RefundSucceeded(val customerEmail: String) : Effect

        data object SupportInited : Effect
    }

    // Every subclass is built from the order it replaces, so title and phone stay the same across
    // transitions. Only Succeeded sets supportUrl, storing customerEmail there; all other states
    // leave it null.
    sealed class State(
        val order: Route2,
        val supportUrl: String? = null,
    ) {
        /**
         * Empty when either routeInfo or its title is null.
         */
        val title: String
            get() = order.routeInfo?.title.orEmpty()

        val phone: String
            get() = order.address

        class Loading(order: Route2) : State(order)
        class TermsLoaded(val refundTerms: RefundInfo, order: Route2) : State(order)
        class TermsError(order: Route2) : State(order)
        class StatusError(order: Route2) : State(order)
        class StatusLoaded(val refundTerms: RefundInfo, order: Route2) : State(order)
        class RefundError(order: Route2) : State(order)
        class ConditionsChanged(order: Route2) : State(order)
        class Unavailable(order: Route2) : State(order)

        class Succeeded(
            order: Route2,
            customerEmail: String,
        ) : State(order, supportUrl = customerEmail)
    }

    // Used as a plain function by the store. A null result means the intention launches no flow.
    class TicketsReturnActor(
        private val getRefundTerms: GetRefundTermsInteractor,
        private val createRefundRequest: CreateRefundRequestInteractor,
        private val getRefundStatus: GetRefundStatusInteractor,
        private val setupSupportSdk: SupportChatLauncher,
        private val refundConditionsSupportUrl: String,
        private val refundSupportUrl: String,
    ) : (Intention, State) -> Flow<Effect>? {
        /**
         * The when is exhaustive over the sealed interface, so a new Intention will not compile
         * until it is routed here.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            GetRefundTerms -> updateRefundTerms(state)
            RefundTickets -> createRefundRequest(state)
            ShowRefundSupport -> checkRefundSupport()
            ShowRefundConditionsSupport -> checkConditionsSupport()
            ContactUs -> getPhone()
            ConfirmRefund,
            NavigateBack,
            ReturnToTickets,
            is CallPhone,
            is SendEmail,
            ShowUserAgreement -> null
        }

        /**
         * A true result from startChat becomes a single SupportInited, which the reducer ignores
         * and News reports as SupportContactedUs. A false result yields no flow.
         */
        private fun getPhone(): Flow<Effect>? {
            return if (setupSupportSdk.startChat()) {
                flowOf(SupportInited)
            } else {
                null
            }
        }

        /**
         * Outside StatusLoaded, null is returned, so RefundTickets does nothing in any other
         * state.
         */
        private fun createRefundRequest(state: State): Flow<Effect>? {
            return if (state is State.StatusLoaded) {
                val refundTerms = state.refundTerms
                val orderId = state.order.orderId
                // flatMapLatest switches to the status flow for each new request id, cancelling
                // the previous one. A failed request is passed on as a single failed Result, so
                // both paths reach the same mapping.
                createRefundRequest.createRefundRequest(orderId, refundTerms.id)
                    .flatMapLatest { requestIdResult ->
                        requestIdResult.fold(
                            onSuccess = { requestId ->
                                getRefundStatus.getRefundStatus(requestId)
                            },
                            onFailure = { flowOf(Result.failure(it)) },
                        )
                    }
                    .map { result ->
                        val ex = result.exceptionOrNull()
                        // A success carries the customer email into RefundSucceeded. A
                        // RefundTermsException becomes ChangedRefundConditions, a ParseFailure
                        // becomes RefundStatusError, and any other exception becomes RefundError.
                        // For example, a failure with IOException maps to RefundError and hence
                        // State.RefundError.
                        when {
                            ex == null -> RefundSucceeded(result.getOrThrow())
                            ex is RefundTermsException -> ChangedRefundConditions
                            ex is ParseFailure -> RefundStatusError
                            else -> RefundError
                        }
                    }
                    .onStart { emit(Refunding) }
            } else {
                null
            }
        }

        /**
         * Same as getPhone, but opens the chat at the refund-conditions URL.
         */
        private fun checkConditionsSupport(): Flow<Effect>? {
            return if (setupSupportSdk.startChat(refundConditionsSupportUrl)) {
                flowOf(SupportInited)
            } else {
                null
            }
        }

        /**
         * Same again, using refundSupportUrl.
         */
        private fun checkRefundSupport(): Flow<Effect>? {
            return if (setupSupportSdk.startChat(refundSupportUrl)) {
                flowOf(SupportInited)
            } else {
                null
            }
        }

        /**
         * A failed Result from getRefundTerms, which makes getOrNull return null, maps to
         * ErrorGettingRefundTerms and then State.TermsError.
         */
        private fun updateRefundTerms(state: State): Flow<Effect>? {
            return getRefundTerms.getRefundTerms(state.order.orderId)
                .map { termsResult ->
                    val terms = termsResult.getOrNull()
                    when {
                        terms == null -> ErrorGettingRefundTerms
                        else -> when (terms.type) {
                            RefundInfo.RefundPoint.None,
                            RefundInfo.RefundPoint.Unknown,
                            RefundInfo.RefundPoint.Support -> RefundUnavailable
                            RefundInfo.RefundPoint.Organizer -> RefundTermsLoaded(terms)
                            RefundInfo.RefundPoint.MineZo -> RefundStatusLoaded(terms)
                        }
                    }
                }
                .onStart {
                    // From Loading or RefundError, Loading is emitted, resetting the state to a
                    // loading screen. From TermsError, Retrying is emitted, keeping the error
                    // state while News.Retrying is published. Other states refresh silently.
                    when (state) {
                        is State.Loading,
                        is State.RefundError -> emit(Loading)
                        is State.TermsError -> emit(Retrying)
                        else -> {}
                    }
                }
        }
    }

    private companion object {
        /**
         * The single intention fed into the store at start, triggering the first terms load.
         */
        private fun initialState(): Flow<Intention> = flowOf(GetRefundTerms)

        /**
         * Each branch builds the new state from the previous state's order, except
         * ErrorGettingRefundTerms, which uses the constructor's order.
         */
        private fun reduceState(order: Route2, effect: Effect, state: State): State? {
            return when (effect) {
                is RefundSucceeded -> State.Succeeded(state.order, effect.customerEmail)
                is RefundTermsLoaded -> State.TermsLoaded(effect.refundTerms, state.order)
                ErrorGettingRefundTerms -> State.TermsError(order)
                is RefundStatusLoaded -> State.StatusLoaded(effect.refundTerms, state.order)
                RefundError -> State.RefundError(state.order)
                RefundStatusError -> State.StatusError(state.order)
                RefundUnavailable -> State.Unavailable(state.order)
                ChangedRefundConditions -> State.ConditionsChanged(state.order)
                Loading -> State.Loading(state.order)
                // Returning null produces no new state for these effects; they only drive News.
                SupportInited,
                Retrying,
                Refunding -> null
            }
        }

        /**
         * Intention checks come first, so for ConfirmRefund, NavigateBack and the other listed
         * intentions the effect is never consulted. Only the remaining intentions reach the effect
         * checks; for example, RefundTickets paired with Refunding yields News.Refunding.
         */
        private fun mapIntentionToNews(intention: Intention, effect: Effect?, state: State): News? {
            return when {
                intention == ConfirmRefund -> News.ConfirmRefund
                intention == NavigateBack -> News.NavigatedBack
                intention == ShowUserAgreement -> News.UserAgreementShowed
                intention is SendEmail -> News.EmailNews(intention.email)
                intention is CallPhone -> News.CallPhoneNews(intention.phone)
                intention == ReturnToTickets -> News.ReturnedToTickets
                effect == SupportInited -> News.SupportContactedUs
                effect == Retrying -> News.Retrying
                effect == Refunding -> News.Refunding
                else -> null
            }
        }
    }
}

/*
 * Connects the refund Feature with its renderer and with analytics for one order, identified by
 * the event id, event name and order id given at construction. Feature states become Render
 * models, and retry-related news become RetryStep values pushed to the renderer. Renderer UI
 * events become feature intentions, and the same events are mapped separately to analytics events.
 * observe wires news, then actions, then state, then analytics tracking, and a null from any
 * mapping marks an input with no counterpart.
 */
package refund

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner as z_2
import app.eventbus.asObserver
import app.events2.AnalyticsEvent
import app.events2.ScreenEvent5
import app.flower.Feature
import app.flower.toConnection
import binding.Binder
import refund.RefundFeature.Intention
import refund.RefundFeature.News
import refund.RefundFeature.State
import refund.RefundRenderer.Render
import refund.RefundRenderer.RetryStep
import refund.RefundRenderer.Event as UiEvent

/**
 * The three string ids stay fixed for the binder's lifetime and are attached to every analytics
 * event built from UI events.
 */
internal class RefundFeatureBinder(
    private val feature: Feature<Intention, State, News>,
    private val renderer: RefundRenderer,
    private val analyticsTracker: ProfileReporter,
    private val eventId: String,
    private val eventName: String,
    private val orderId: String
) : Binder {
    override fun z_2.observe() {
        bindRefundNews()
        bindRefundActions()
        bindState()
        trackReactions()
    }

    private fun z_2.trackReactions() {
        // Started becomes the generic ScreenEvent5.Started, while the create, confirm and cancel
        // clicks become product events carrying the three ids.
        bind((renderer to analyticsTracker.toCollector()).toConnection { reaction ->
            when (reaction) {
                UiEvent.Started -> ScreenEvent5.Started
                UiEvent.CreateRefundClicked -> AnalyticsEvent.ProductSelectEvent(eventId, eventName, orderId)
                UiEvent.CreatingRefundConfirmed -> AnalyticsEvent.ProductTapEvent(eventId, eventName, orderId)
                UiEvent.CreatingRefundCancelled -> AnalyticsEvent.ProductViewEvent(eventId, eventName, orderId)
                // A terms request click is reported as a refund error of type ErrorRefundRequest.
                // The argument order here is orderId, eventName, eventId, unlike the product
                // events, which take eventId first.
                UiEvent.GetRefundTermsClicked -> AnalyticsEvent.RefundErrorEvent(
                                orderId,
                                eventName,
                                eventId,
                                AnalyticsEvent.RefundErrorEvent.RefundErrorType.ErrorRefundRequest)
                is UiEvent.ReasonSelected -> {
                    // Translates the local RefundErrorType to the analytics enum: a terms failure
                    // becomes ErrorRefundConditions and a refund-creation failure becomes
                    // ErrorRefundRequest.
                    val errorType = when (reaction.reason) {
                        RefundErrorType.ErrorGettingRefundTerms ->
                            AnalyticsEvent.RefundErrorEvent.RefundErrorType.ErrorRefundConditions
                        RefundErrorType.ErrorCreatindRefund ->
                            AnalyticsEvent.RefundErrorEvent.RefundErrorType.ErrorRefundRequest
                    }
                    AnalyticsEvent.RefundErrorEvent(orderId, eventName, eventId, errorType)
                }
                // Returning to tickets is reported as an order error event with orderId first.
                UiEvent.ReturnToTicketsClicked -> AnalyticsEvent.OrderErrorEvent(orderId, eventName, eventId)

                // Navigation, support, contact and agreement clicks yield null, so this binding
                // does not track them.
                UiEvent.BackClicked, UiEvent.RefundConditionsClicked -> null
                UiEvent.SupportContactUsClicked, is UiEvent.EmailChanged -> null
                is UiEvent.PhoneChanged, UiEvent.RefundSupportClicked -> null
                UiEvent.UserAgreementClicked -> null
            }
        })
    }

    private fun z_2.bindRefundActions() {
        // CreateRefundClicked only asks for confirmation through ConfirmRefund; the refund itself
        // is requested on CreatingRefundConfirmed as RefundTickets.
        bind((renderer to feature).toConnection { reaction ->
            when (reaction) {
                UiEvent.CreateRefundClicked -> Intention.ConfirmRefund
                UiEvent.CreatingRefundConfirmed -> Intention.RefundTickets
                UiEvent.BackClicked -> Intention.NavigateBack
                UiEvent.RefundConditionsClicked -> Intention.ShowRefundConditionsSupport
                UiEvent.RefundSupportClicked -> Intention.ShowRefundSupport
                UiEvent.SupportContactUsClicked -> Intention.ContactUs
                UiEvent.UserAgreementClicked -> Intention.ShowUserAgreement
                is UiEvent.EmailChanged -> Intention.SendEmail(reaction.email)
                is UiEvent.PhoneChanged -> Intention.CallPhone(reaction.phone)
                UiEvent.ReturnToTicketsClicked -> Intention.ReturnToTickets
                // Both an explicit terms request and choosing a reason map to GetRefundTerms; the
                // selected reason only affects the analytics mapping above.
                UiEvent.GetRefundTermsClicked, is UiEvent.ReasonSelected -> Intention.GetRefundTerms
                // Cancelling the confirmation and the Started event send no intention.
                UiEvent.CreatingRefundCancelled, UiEvent.Started -> null
            }
        })
    }

    private fun z_2.bindRefundNews() {
        // Only ConfirmRefund, Refunding and Retrying reach the renderer, as RetryStep values,
        // through renderer.asObserver. The other news are navigation or contact effects that
        // RefundEventBinder turns into coordinator actions.
        bind((feature.sideEffects to renderer.asObserver()).toConnection { news ->
            when (news) {
                News.ConfirmRefund -> RetryStep.ConfirmRefund
                News.Refunding -> RetryStep.Refunding
                News.Retrying -> RetryStep.Retrying
                News.NavigatedBack, News.SupportContactedUs, News.UserAgreementShowed,
                is News.CallPhoneNews, News.ReturnedToTickets, is News.EmailNews -> null
            }
        })
    }

    private fun z_2.bindState() {
        // Each state becomes one Render model, and numeric amounts are converted with toInt before
        // rendering.
        bind((feature to renderer).toConnection { state ->
            when (state) {
                is State.Loading -> Render.Loading
                is State.StatusLoaded -> {
                    // order.city goes into orderNumber and phone into eventTitle. The six
                    // refundPolicy slots receive cashback, order price, refund amount, refund
                    // total, service fee and fee percent, in that order.
                    Render.RefundTerms(
                            orderNumber = state.order.city,
                            eventTitle = state.phone,
                            eventDateTime = state.order.createdAt,
                            venue = state.title,
                            refundPolicyA = state.refundTerms.cashbackAmount.toInt(),
                            refundPolicyB = state.order.price.toInt(),
                            refundPolicyC = state.refundTerms.refundAmount.toInt(),
                            refundPolicyD = state.refundTerms.refundTotalAmount.toInt(),
                            refundPolicyE = state.refundTerms.serviceFee.toInt(),
                            refundPolicyF = state.refundTerms.serviceFeePercent.toInt()
                    )
                }
                is State.Unavailable -> Render.RefundUnavailable(
                        orderNumber = state.order.city,
                        eventTitle = state.phone,
                        eventDateTime = state.order.createdAt,
                        venue = state.title
                )
                is State.TermsError -> Render.ErrorGettingTerms()
                is State.TermsLoaded -> {
                    // If payee is null, let returns null, so a TermsLoaded state without a payee
                    // produces no Organizer render.
                    state.refundTerms.payee?.let {
                        Render.Organizer(
                                orderNumber = state.order.city,
                                eventTitle = state.phone,
                                eventDateTime = state.order.createdAt,
                                venue = state.title,
                                organizerTitle = it.title,
                                organizerInn = it.inn,
                                organizerAddress = it.address,
                                organizerPhones = it.phones,
                                organizerEmails = it.emails
                        )
                    }

                }
                is State.Succeeded -> Render.RefundCreated(state.supportUrl)
                is State.RefundError -> Render.RefundError
                is State.ConditionsChanged -> Render.RefundConditionChanged
                is State.StatusError -> Render.RefundStatusError(state.order.city)
            }
        })
    }
}

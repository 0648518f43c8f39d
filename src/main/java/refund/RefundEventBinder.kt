/*
 * Bridges a refund Feature to three outlets for a lifecycle owner. Its side effects go to the
 * navigation coordinator as SupportAction values, its states go to the analytics collector as
 * analytics events, and back presses from the dispatcher go into the feature as a navigate-back
 * intention. Each connection maps one input to one output, and the mapping returns null for inputs
 * with no counterpart on the other side.
 */
package refund

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner as z_2
import app.events2.AnalyticsEvent
import app.flower.Feature
import app.flower.toConnection
import app.platform.OnBackPressedEventDispatcher
import binding.Binder
import navigation.SuspendingConsumer
import refund.RefundFeature.Intention
import refund.RefundFeature.News
import refund.RefundFeature.State

/**
 * Holds the feature and the three collaborators it is bridged to; nothing is connected until
 * observe runs on a lifecycle owner.
 */
class RefundEventBinder(
    private val feature: Feature<RefundFeature.Intention, RefundFeature.State, RefundFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    private val analyticsTracker: ProfileReporter
) : Binder {
    /**
     * Runs as an extension of the lifecycle owner, so every bind call is made against that owner;
     * side effects are wired before screen analytics and back press.
     */
    override fun z_2.observe() {
        bindSideEffects()
        bindScreenEvents()
        bindBackPress()
    }

    private fun z_2.bindScreenEvents() {
        // Each feature state maps to at most one analytics event; Loading yields null, so no event
        // is produced while data is pending.
        bind((feature to analyticsTracker.toCollector()).toConnection { state ->
            when (state) {
                is State.Loading -> null

                is State.StatusLoaded, is State.TermsLoaded, is State.TermsError, is State.Unavailable -> {
                    // Four states share the RefundEvent shape and differ only in type; the inner
                    // else can only be TermsError because the outer branch has already narrowed to
                    // these four. The distance is converted with toInt, and updatedAt is sent as
                    // text.
                    AnalyticsEvent.RefundEvent(
                            when (state) {
                                is State.StatusLoaded -> AnalyticsEvent.RefundEvent.RefundType.Available
                                is State.TermsLoaded -> AnalyticsEvent.RefundEvent.RefundType.Organizer
                                is State.Unavailable -> AnalyticsEvent.RefundEvent.RefundType.Unavailable
                                else -> AnalyticsEvent.RefundEvent.RefundType.Error

                            },
                            orderId = state.order.orderId,
                            eventId = state.order.updatedAt.toString(),
                            cashbackSum = state.order.distance.toInt(),
                            eventName = state.phone
                    )
                }
                is State.RefundError -> {
                    // The remaining states each map to their own event class, built from the same
                    // three values: order id, phone and updatedAt as a string.
                    AnalyticsEvent.OrderDetailsEvent(
                            orderId = state.order.orderId,
                            eventName = state.phone,
                            eventId = state.order.updatedAt.toString()
                    )
                }
                is State.Succeeded -> {
                    AnalyticsEvent.ItemTapEvent(
                            eventId = state.order.updatedAt.toString(),
                            eventName = state.phone,
                            orderId = state.order.orderId
                    )
                }
                is State.ConditionsChanged -> {
                    AnalyticsEvent.OrderStatusEvent(
                            orderId = state.order.orderId,
                            eventName = state.phone,
                            eventId = state.order.updatedAt.toString()
                    )
                }
                is State.StatusError -> {
                    AnalyticsEvent.OrderTapEvent(
                            orderId = state.order.orderId,
                            eventName = state.phone,
                            eventId = state.order.updatedAt.toString()
                    )
                }
            }
        })
    }

    private fun z_2.bindBackPress() {
        // Every back press becomes Intention.NavigateBack whatever value the dispatcher emits; any
        // NavigatedBack news the feature then emits reaches the coordinator through
        // bindSideEffects.
        bind((onBackPressedEventDispatcher to feature).toConnection {
            Intention.NavigateBack
        })
    }

    private fun z_2.bindSideEffects() {
        // The when has no else, so it must cover every News case, and adding a news type forces a
        // choice of coordinator action here.
        bind((feature.sideEffects to coordinator).toConnection { sideEffect ->
            when (sideEffect) {
                News.NavigatedBack -> SupportAction.NavigateBack
                News.SupportContactedUs -> SupportAction.ShowedSupport
                News.UserAgreementShowed -> SupportAction.ShowUserAgreement
                is News.CallPhoneNews -> SupportAction.ContactByPhone(sideEffect.phone)
                is News.EmailNews -> SupportAction.ContactByEmail(sideEffect.email)
                is News.ReturnedToTickets -> SupportAction.ReturnedToTickets
                // These three news values drive the retry step in RefundFeatureBinder, so they
                // send nothing to the coordinator.
                News.ConfirmRefund, News.Retrying, News.Refunding -> null
            }
        })
    }

}

package meldavan

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.z_2
import app.events2.AnalyticsEvent
import app.flower.Feature
import app.flower.toConnection
import app.platform.OnBackPressedEventDispatcher
import platform.Binder2
import navigation.SuspendingConsumer
import meldavan.MeldaVanFeature.Intention
import meldavan.MeldaVanFeature.News
import meldavan.MeldaVanFeature.State

/**
 * Sends feature news to the coordinator, feature states to analytics, and system back presses to
 * the feature.
 */
class RefundEventBinder(
    private val feature: Feature<MeldaVanFeature.Intention, MeldaVanFeature.State, MeldaVanFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    private val analyticsTracker: ProfileReporter
) : Binder2 {
    override fun z_2.observe() {
        bindSideEffects()
        bindScreenEvents()
        bindBackPress()
    }

    private fun z_2.bindScreenEvents() {
        // Loading is not reported. Every other state sends one event built from the order and the
        // phone.
        bind((feature to analyticsTracker.toCollector()).toConnection { state ->
            when (state) {
                is State.Loading -> null

                is State.Terms, is State.Organizer, is State.ErrorGettingTerms, is State.Unavailable -> {
                    // The inner else can only be ErrorGettingTerms here, so any state later added
                    // to the outer list is also reported as Error. distance is truncated toward
                    // zero, so 7.9 becomes 7.
                    AnalyticsEvent.RefundEvent(
                            when (state) {
                                is State.Terms -> AnalyticsEvent.RefundEvent.RefundType.Available
                                is State.Organizer -> AnalyticsEvent.RefundEvent.RefundType.Organizer
                                is State.Unavailable -> AnalyticsEvent.RefundEvent.RefundType.Unavailable
                                else -> AnalyticsEvent.RefundEvent.RefundType.Error

                            },
                            productId = state.order.imageUrl,
                            spent = state.order.updatedAt.toString(),
                            wokredHours = state.order.distance.toInt(),
                            phone = state.phone
                    )
                }
                is State.Error -> {
                    AnalyticsEvent.OrderDetailsEvent(
                            imageUrl = state.order.imageUrl,
                            phone = state.phone,
                            updatedAt = state.order.updatedAt.toString()
                    )
                }
                is State.Created -> {
                    AnalyticsEvent.ItemTapEvent(
                            name = state.order.updatedAt.toString(),
                            description = state.phone,
                            productId = state.order.imageUrl
                    )
                }
                is State.ConditionChanged -> {
                    AnalyticsEvent.OrderStatusEvent(
                            productId = state.order.imageUrl,
                            sellerCode = state.phone,
                            tax = state.order.updatedAt.toString()
                    )
                }
                is State.StatusError -> {
                    AnalyticsEvent.OrderTapEvent(
                            productId = state.order.imageUrl,
                            name = state.phone,
                            category = state.order.updatedAt.toString()
                    )
                }
            }
        })
    }

    private fun z_2.bindBackPress() {
        // Every back press becomes NavigateBack, and the dispatched value itself is ignored.
        bind((onBackPressedEventDispatcher to feature).toConnection {
            Intention.NavigateBack
        })
    }

    private fun z_2.bindSideEffects() {
        bind((feature.sideEffects to coordinator).toConnection { sideEffect ->
            when (sideEffect) {
                News.NavigatedBack -> SupportAction.NavigateBack
                News.SupportContactedUs -> SupportAction.ShowedSupport
                News.UserAgreementShowed -> SupportAction.ShowUserAgreement
                is News.CallPhoneNews -> SupportAction.ContactByPhone(sideEffect.phone)
                is News.EmailNews -> SupportAction.ContactByEmail(sideEffect.email)
                is News.ReturnedToTickets -> SupportAction.ReturnedToTickets
                // These three drive the renderer's retry step in RefundFeatureBinder and have no
                // coordinator action.
                News.ConfirmRefundNews, News.RetryingNews, News.RefundingNews -> null
            }
        })
    }

}

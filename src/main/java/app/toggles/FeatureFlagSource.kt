/*
 * Hands a fixed set of toggle objects to whoever reads this ToggleStore. Each toggle is built here
 * with its starting value, and nothing in this class keeps or changes state between calls.
 */
package app.toggles

import app.abtest.AbTest
import app.abtest.ToggleStore
import app.di7.SdkEnvironment
import app.experiments.AlwaysPremiumDevToggle
import app.experiments.BottomFavoritesQaToggle
import app.experiments.ChangedEventsNotificationQaToggle
import app.experiments.FakeTicketsDevToggle
import app.experiments.FeedBannerQaToggle
import app.experiments.OpenAllTicketsQaToggle
import app.experiments.OrderNumberDevToggle
import app.experiments.PayByMtsBankQaToggle
import app.experiments.PhotoZoneRemoveQaToggle
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import app.experiments.SdkSupportDevToggle
import app.experiments.SearchInCollectionsQaToggle
import app.experiments.SmallDeferredDeeplinkDelayDevToggle

/**
 * The built-in values of the dev and QA toggles: all off, the support SDK on its production backend.
 */
class FeatureFlagSource : ToggleStore {
    /**
     * A new set and new toggle instances are built on every call. To add a toggle, add its
     * constructor call to this list; a toggle left out gets no value from this store.
     */
    override fun provide(): Set<AbTest> = setOf(
        AlwaysPremiumDevToggle(false),
        BottomFavoritesQaToggle(false),
        ChangedEventsNotificationQaToggle(false),
        FakeTicketsDevToggle(false),
        FeedBannerQaToggle(false),
        OpenAllTicketsQaToggle(false),
        OrderNumberDevToggle(false),
        PayByMtsBankQaToggle(false),
        PhotoZoneRemoveQaToggle(false),
        PresaleQaToggle(false),
        PromoBadgesQaToggle(false),
        SdkSupportDevToggle(SdkEnvironment.Prod),
        SearchInCollectionsQaToggle(false),
        SmallDeferredDeeplinkDelayDevToggle(false),
    )
}

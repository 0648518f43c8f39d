package feed2

import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import app.recommendations.RecommendationsRepository
import feeddetail.FeedDetailRepository
import feeddetail.PropertyRepositoryImpl
import feedsearch.ApolloFeedSearchRepository
import feedsearch.SearchResultRepository
import feedsearch2.FeedSearchRepository
import feedsearch2.ItemLoader
import filter2.FilterRepository
import filter2.MineZoFilterRepository
import items.ItemSource
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The feed's repositories, which the feed, collection, search and filter screens get from Koin:
 * the recommendations feed, a collection's events, the search sort options and filters, the
 * filters screen's filters. The presale and promotion variants follow the QA toggles, as the app's
 * other event repositories do.
 */
val feedRepositoryModule = module {
    factory<RecommendationsRepository> {
        LiveFeedRepository(get(), get(), get(named("DeviceId")), promotionOn(), presaleOn())
    }
    factory<FeedDetailRepository> { PropertyRepositoryImpl(get(), get(), promotionOn(), presaleOn()) }
    factory<SearchResultRepository> { ApolloFeedSearchRepository(get()) }
    factory<ItemLoader> { FeedSearchRepository(get(), get()) }
    factory<FilterRepository> { MineZoFilterRepository(get()) }
}

private fun Scope.presaleOn(): Boolean =
    get<ItemSource>().items().filterIsInstance<PresaleQaToggle>().firstOrNull()?.enabled == true

private fun Scope.promotionOn(): Boolean =
    get<ItemSource>().items().filterIsInstance<PromoBadgesQaToggle>().firstOrNull()?.enabled == true

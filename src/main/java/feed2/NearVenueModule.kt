package feed2

import app.recommendations.RecommendationsRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val nearVenueModule = module {
    // A new repository per injection, also resolvable as RecommendationsRepository.
    factory {
        NearVenueRepository(get())
    } bind RecommendationsRepository::class
}

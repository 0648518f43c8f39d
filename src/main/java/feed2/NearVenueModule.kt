package feed2

import org.koin.dsl.bind
import org.koin.dsl.module

val nearVenueModule = module {
    // A new repository per injection, resolvable as the app's NearVenueRepository.
    factory {
        NearVenueRepository(get())
    } bind app.recommendations.NearVenueRepository::class
}

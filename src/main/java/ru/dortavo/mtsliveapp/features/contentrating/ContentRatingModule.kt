package ru.dortavo.mtsliveapp.features.contentrating

import androidx.work.WorkManager
import app.experiments.NewReviewsExperiment
import app.experiments.NewReviewsExperiment.NewReviewsBranch
import contentrating.ContentReviewRepository
import contentrating2.ContentRatingRepository
import contentrating2.ContentRatingRepositoryApi
import items.ItemSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The content review repository that the review gateway and the feed get from Koin, and the
 * new-review requests, asked for only in the new reviews experiment's Enabled branch, read each time
 * a review is asked for (the A/B answer may come after the feed is built).
 */
val contentRatingModule: Module = module {
    factory<ContentReviewRepository> { MtsContentReviewRepository(get(), WorkManager.getInstance(androidContext())) }
    factory<ContentRatingRepositoryApi> {
        val toggles = get<ItemSource>()
        ContentRatingRepository(get()) {
            toggles.items().filterIsInstance<NewReviewsExperiment>().firstOrNull()?.branch == NewReviewsBranch.Enabled
        }
    }
}

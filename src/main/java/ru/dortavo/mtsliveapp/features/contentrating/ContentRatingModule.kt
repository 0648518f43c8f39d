package ru.dortavo.mtsliveapp.features.contentrating

import androidx.work.WorkManager
import contentrating.ContentReviewRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The content review repository that the review gateway and the feed get from Koin. */
val contentRatingModule: Module = module {
    factory<ContentReviewRepository> { MtsContentReviewRepository(get(), WorkManager.getInstance(androidContext())) }
}

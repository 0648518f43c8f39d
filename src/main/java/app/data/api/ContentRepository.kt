package app.data.api

import app.abtest.AbTest

/** The A/B tests the user takes part in, and the split value set by hand on debug builds. */
interface ContentRepository {
    suspend fun getAbTests(userId: String): Result<List<AbTest>>

    val isEnabled: Boolean

    val count: Int
}

typealias AbRepo = ContentRepository

/*
 * Fetches digital content items over GraphQL with Apollo, maps them into DlcGqlModel values and
 * serves them through the RecordDao operations; it also hands one mutation off to a WorkManager
 * background job. Each query or mutation method drops items whose content has no announcement,
 * turns date strings into ZonedDateTime with ZonedDateTime.parse and parses the manifest with
 * EntityEvent.parse. Each method throws ApiErrorException whenever the response reports GraphQL
 * errors, and any mapped data from that response is thrown away. deleteRecord enqueues
 * TriggerPartListened, which reads the customer id that createInputData stores under a string key,
 * so both places must use the same key.
 */
package ru.dortavo.mtsliveapp.data.repo

import android.content.Context
import analytics.DebugLogger
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Error
import app.content.Dlc as DlcModel
import app.collection.CustomerDlc
import app.collection.Dlc
import errors.ApiErrorException
import app.graphql.AddDlcMutation
import app.graphql.CustomerDlcQuery
import app.graphql.DlcQuery
import app.graphql.DlcsQuery
import app.graphql.DlcsWithCustomerDlcsQuery
import app.graphql.MarkDlcTriggerPartListenedMutation
import app.graphql.VenueEventDlcsQuery
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import app.event.DlcGqlModel
import app.event.EntityEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.data.api.RecordDao

/**
 * Keeps no state or cache of its own beyond the two injected clients, so every call goes to the
 * server again.
 */
class MineZoDlcRepository(
    private val apolloClient: ApolloClient,
    private val workManager: WorkManager,
) : RecordDao {

    /**
     * Sends one DlcsQuery and returns every announced item with no customer fields: customerDlcId,
     * createDateTime and the info fields are always null. Unlike queryRecords, mapping is not
     * wrapped per item, so one date or manifest that fails to parse throws out of the whole call.
     */
    override suspend fun getAllRecords(): List<DlcModel> {
        // The scope is built but never used; the request runs in the caller's context
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val dlcsResponse = apolloClient
            .query(DlcsQuery())
            .execute()
        // Errors are read before mapping, but mapping still runs. A response with both data and
        // errors ends in the throw below, not in a partial list.
        val errors = dlcsResponse.errors.orEmpty()
        val allDlcs = dlcsResponse.data?.digitalContents?.items
            ?.map { it.dlc }
            ?.filter { it.announcement != null }
            ?: emptyList()

        val mappedDlcs = allDlcs.map { dlc ->
            DlcGqlModel(
                id = dlc.id.toString(),
                customerDlcId = null,
                title = dlc.announcement?.title.orEmpty(),
                description = dlc.announcement?.description,
                createDateTime = null,
                expirationDateTime = dlc.expirationDateTimeUtc.toString()
                    .let(ZonedDateTime::parse),
                imageUrl = dlc.announcement?.imageUrl,
                liveId = dlc.announcement?.liveId?.toString(),
                dlcManifest = dlc.manifest?.let { EntityEvent.parse(it) },
                infoText = null,
                infoTitle = null,
                infoImageUrl = null
            )
        }

        // Partial data is never returned: any GraphQL error, even alongside usable data, turns the
        // whole call into an exception.
        if (errors.isNotEmpty()) {
            throw ApiErrorException(errors = errors)
        } else {
            return mappedDlcs
        }
    }

    /**
     * Treats params as an optional venue id. For example, "42" runs VenueEventDlcsQuery(42), while
     * null, "" or "abc" makes toLong fail or gives null, and the all-content
     * DlcsWithCustomerDlcsQuery runs instead.
     */
    override suspend fun queryRecords(params: String?): List<DlcModel> {
        // Evaluated but not used; the requests run in the caller's context
        Dispatchers.IO
        // runCatching turns the NumberFormatException from a non-numeric string into null, which
        // selects the unfiltered branch.
        val venueId = runCatching { params?.toLong() }.getOrNull()

        val errors: List<Error>
        val activeDlcs: List<CustomerDlc>
        val allDlcs: List<Dlc>
        // Both branches pull the same two lists. Customer entries are kept only when their nested
        // content has an announcement, so the join below never matches an unannounced entry.
        if (venueId == null) {
            val dlcResponse = apolloClient
                .query(DlcsWithCustomerDlcsQuery())
                .execute()
            errors = dlcResponse.errors.orEmpty()
            activeDlcs = dlcResponse.data?.customerDlc?.items
                ?.map { it.customerDlc }
                ?.filter { it.dlc?.dlc?.announcement != null }
                ?: emptyList()
            allDlcs = dlcResponse.data?.digitalContents?.items
                ?.map { it.dlc }
                ?.filter { it.announcement != null }
                ?: emptyList()
        } else {
            val dlcResponse = apolloClient
                .query(VenueEventDlcsQuery(venueId))
                .execute()
            errors = dlcResponse.errors.orEmpty()
            activeDlcs = dlcResponse.data?.customerDlc?.items
                ?.map { it.customerDlc }
                ?.filter { it.dlc?.dlc?.announcement != null }
                ?: emptyList()
            allDlcs = dlcResponse.data?.digitalContents?.items
                ?.map { it.dlc }
                ?.filter { it.announcement != null }
                ?: emptyList()
        }

        // Joins each content item to the customer entry that refers to it, comparing both ids as
        // strings.
        val mappedDlcs = mutableListOf<DlcGqlModel>()
        for (dlc in allDlcs) {
            // Each item is built inside its own runCatching, so a bad date or manifest drops just
            // that item with no error. The other items and the call still succeed.
            runCatching {
                // find takes the first matching customer entry. For content id 7 with an entry
                // whose id is 15, customerDlcId becomes "15" and createDateTime comes from that
                // entry. With no match, customerDlcId and infoPage are null and createDateTime
                // falls back to the current time.
                val (customerDlcId, lastUsedOn, infoPage) = activeDlcs
                    .find { acProd -> acProd.dlc?.dlc?.id?.toString() == dlc.id.toString() }
                    .let {
                        Triple(
                            it?.id?.toString(),
                            it?.createDateTimeUtc?.toString()?.let(ZonedDateTime::parse)
                                ?: ZonedDateTime.now(),
                            it?.dlc?.infoPage
                        )
                    }

                mappedDlcs.add(
                    DlcGqlModel(
                        id = dlc.id.toString(),
                        customerDlcId = customerDlcId,
                        title = dlc.announcement?.title.orEmpty(),
                        description = dlc.announcement?.description,
                        createDateTime = lastUsedOn,
                        expirationDateTime = dlc.expirationDateTimeUtc.toString()
                            .let(ZonedDateTime::parse) ?: ZonedDateTime.now(),
                        imageUrl = dlc.announcement?.imageUrl,
                        liveId = dlc.announcement?.liveId?.toString(),
                        dlcManifest = dlc.manifest?.let { EntityEvent.parse(it) },
                        infoText = infoPage?.description,
                        infoTitle = infoPage?.title,
                        infoImageUrl = infoPage?.imageUrl
                    )
                )
            }
        }

        // Same rule as getAllRecords: any reported error discards the list built above.
        if (errors.isNotEmpty()) {
            throw ApiErrorException(errors = errors)
        } else {
            return mappedDlcs
        }
    }

    /**
     * Looks up a single content item by the id passed in unchanged. It throws when the content is
     * missing, has no announcement or fails to map, and in those cases the errors list can be
     * empty.
     */
    override suspend fun findRecord(params: String): DlcModel {
        // The scope is built but never used; the request runs in the caller's context
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val dlcResponse = apolloClient
            .query(DlcQuery(dlcId = params))
            .execute()
        val parsedDlc =
            dlcResponse.data?.digitalContentById?.dlc?.takeIf { it.announcement != null }
                ?.let {
                    // getOrNull turns a parse exception into null, which the check below reports
                    // as ApiErrorException instead of the original exception.
                    runCatching {
                        DlcGqlModel(
                            id = it.id.toString(),
                            customerDlcId = null,
                            title = it.announcement?.title.orEmpty(),
                            description = it.announcement?.description,
                            createDateTime = null,
                            expirationDateTime = it.expirationDateTimeUtc.toString()
                                .let(ZonedDateTime::parse),
                            imageUrl = it.announcement?.imageUrl,
                            liveId = it.announcement?.liveId?.toString(),
                            dlcManifest = it.manifest?.let { EntityEvent.parse(it) },
                            infoText = null,
                            infoTitle = null,
                            infoImageUrl = null
                        )
                    }.getOrNull()
                }
        // Both failure kinds share one exception type, so callers cannot tell a server error from
        // a missing or unparsable item except by whether errors is empty.
        if (dlcResponse.hasErrors() || parsedDlc == null) {
            throw ApiErrorException(errors = dlcResponse.errors.orEmpty())
        } else {
            return parsedDlc
        }
    }

    /**
     * Sends AddDlcMutation for the content id and maps the customer entry the server returns.
     * Unlike findRecord, the result carries that entry's id and creation time plus the info page
     * fields.
     */
    override suspend fun updateRecord(id: String): DlcModel {
        // The scope is built but never used; the request runs in the caller's context
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val addDlcResponse = apolloClient
            .mutation(AddDlcMutation(dlcId = id))
            .execute()
        val parsedDlc =
            addDlcResponse.data?.createCustomerDlc?.takeIf { it.dlc?.announcement != null }
                ?.let { acProduct ->
                    runCatching {
                        val infoPage = acProduct.dlc?.infoPage
                        // If the entry has no nested content, this let yields null and the call
                        // ends in the throw below.
                        acProduct.dlc?.let { dlc ->
                            DlcGqlModel(
                                id = dlc.id.toString(),
                                customerDlcId = acProduct.id.toString(),
                                title = dlc.announcement?.title.orEmpty(),
                                description = dlc.announcement?.description,
                                createDateTime = acProduct.createDateTimeUtc.toString()
                                    .let(ZonedDateTime::parse),
                                expirationDateTime = dlc.expirationDateTimeUtc.toString()
                                    .let(ZonedDateTime::parse),
                                imageUrl = dlc.announcement?.imageUrl,
                                liveId = dlc.announcement?.liveId?.toString(),
                                dlcManifest = dlc.manifest?.let { EntityEvent.parse(it) },
                                infoText = infoPage?.description,
                                infoTitle = infoPage?.title,
                                infoImageUrl = infoPage?.imageUrl?.toString()
                            )
                        }
                    }.getOrNull()
                }
        // As in findRecord, a failed parse or missing announcement also throws, possibly with an empty
        // errors list.
        if (addDlcResponse.hasErrors() || parsedDlc == null) {
            throw ApiErrorException(errors = addDlcResponse.errors.orEmpty())
        } else {
            return parsedDlc
        }
    }

    /**
     * Takes a customer entry id, not a content id. Unlike the other methods, it runs the request
     * and the mapping on Dispatchers.IO through withContext.
     */
    override suspend fun getRecord(id: String): DlcModel {
        val dlcResult = withContext(Dispatchers.IO) {
            val customerDlcResponse =
                apolloClient.query(CustomerDlcQuery(customerDlcId = id)).execute()
            // Only the first returned entry is used and the rest are ignored. An empty list,
            // missing content, a missing announcement or a parse failure all leave activeDlc null.
            val activeDlc =
                customerDlcResponse.data?.customerDlc?.items?.firstOrNull()?.customerDlc
                    ?.takeIf { it.dlc?.dlc?.announcement != null }
                    ?.let { acProd ->
                        acProd.dlc?.dlc?.let {
                            runCatching {
                                val infoPage = acProd.dlc?.infoPage
                                DlcGqlModel(
                                    id = it.id.toString(),
                                    customerDlcId = acProd.id.toString(),
                                    title = it.announcement?.title.orEmpty(),
                                    description = it.announcement?.description,
                                    createDateTime = acProd.createDateTimeUtc.toString()
                                        .let(ZonedDateTime::parse),
                                    expirationDateTime = it.expirationDateTimeUtc.toString()
                                        .let(ZonedDateTime::parse),
                                    imageUrl = it.announcement?.imageUrl,
                                    liveId = it.announcement?.liveId?.toString(),
                                    dlcManifest = it.manifest?.let { EntityEvent.parse(it) },
                                    infoText = infoPage?.description,
                                    infoTitle = infoPage?.title,
                                    infoImageUrl = infoPage?.imageUrl
                                )
                            }.getOrNull()
                        }
                    }
            // Throwing inside withContext propagates to the caller of getRecord unchanged.
            if (customerDlcResponse.hasErrors() || activeDlc == null) {
                throw ApiErrorException(
                    errors = customerDlcResponse.errors.orEmpty()
                )
            } else {
                return@withContext activeDlc
            }
        }
        return dlcResult
    }

    /**
     * Returns as soon as the request is queued and does not wait for the server. The work runs
     * only while a network connection is available.
     */
    override fun deleteRecord(customerDlcId: String) {
        val request = OneTimeWorkRequestBuilder<TriggerPartListened>()
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(TriggerPartListened.createInputData(customerDlcId))
            .build()
        // Each call enqueues a separate, non-unique request, so repeated calls for the same id
        // each send the mutation.
        workManager.enqueue(request)
    }

    /**
     * Runs the mark-listened mutation outside the caller's lifetime. Because WorkManager creates
     * the worker, dependencies come from Koin rather than the constructor, so ApolloClient and
     * DebugLogger must be registered in Koin before the work runs.
     */
    class TriggerPartListened(
        context: Context,
        workParameters: WorkerParameters
    ) : CoroutineWorker(
        context,
        workParameters
    ), KoinComponent {

        /**
         * These are lazy injections, resolved on first use inside doWork.
         */
        private val apolloClient by inject<ApolloClient>()
        private val analytics by inject<DebugLogger>()

        /**
         * Maps outcomes to WorkManager results: missing input data or a server-reported error
         * gives failure, which WorkManager does not retry. Any other exception gives retry, and
         * success gives success.
         */
        override suspend fun doWork(): Result {
            // The key must match the one written by createInputData. If it is absent, the work
            // fails before any request is sent.
            val customerDlcId = inputData.getString("key:customer_dlc_id")
                ?: return Result.failure()
            // Server-reported errors fail the work; an exception thrown by execute, such as a
            // network error, is logged and the work is retried.
            return kotlin.runCatching {
                val response = apolloClient
                    .mutation(MarkDlcTriggerPartListenedMutation(customerDlcId))
                    .execute()
                // Server-reported GraphQL errors are logged here before failing. Exceptions thrown
                // by execute itself are logged in onFailure.
                if (response.hasErrors()) {
                    val error = ApiErrorException(errors = response.errors.orEmpty())
                    analytics.logError(error)
                    throw error
                }
            }.fold(
                onSuccess = { Result.success() },
                onFailure = { exception ->
                    if (exception is ApiErrorException) {
                        // The error was already logged before it was thrown, so it is not logged a
                        // second time here.
                        Result.failure()
                    } else {
                        analytics.logError(exception)
                        // Retry makes WorkManager run doWork again later under its backoff policy,
                        // still subject to the network constraint.
                        Result.retry()
                    }
                }
            )
        }

        companion object {
            /**
             * Builds the worker input. deleteRecord passes this to setInputData, and doWork reads
             * the id back from it.
             */
            fun createInputData(customerDlcId: String): Data = workDataOf(
                "key:customer_dlc_id" to customerDlcId
            )
        }
    }
}

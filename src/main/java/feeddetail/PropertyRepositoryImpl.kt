/*
 * Serves a feed detail screen's collection data from a GraphQL backend through an Apollo client:
 * filter definitions, sort options, a collection by id and filtered, sorted pages of its events.
 * Each public method builds a query and turns it into a Flow with toFlow. It hands that flow,
 * together with the repository itself, to a wrapper type, then attaches a catch whose error
 * handler receives the collector and any exception thrown upstream. Two constructor flags pick one
 * of three query variants for collections and event pages: a plain one, one with presale promotion
 * data, and one with a single promotion per item. The region id is read from the
 * PlayerController's state each time a query is built, and the internal extension mappers turn
 * generated query items into Event, sort and filter models.
 */
package feeddetail

import app.announcement.model.FilterInput
import app.announcement.model.SortOperation
import app.announcement.model.SortingInput
import app.collection.CollectionCardItemSegment
import app.collection.CollectionCardItemSegmentWithPresale
import app.collection.CollectionCardItemSegmentWithPromotion
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import app.content.CollectionFilter
import app.content.Event
import app.content.FilterOption
import app.content.formatTimestamp
import app.content.SortOption
import app.content.Status
import app.domain.event.EventId
import app.event.CollectionFilterGqlModel
import app.event.EventGqlModel
import app.event.FilterValueGqlModel
import app.event.PromotionsGqlModel
import app.event.SortingGqlModel
import app.graphql.CollectionByIdQuery
import app.graphql.CollectionByIdWithPresaleQuery
import app.graphql.CollectionByIdWithPromotionQuery
import app.graphql.CollectionFiltersQuery
import app.graphql.CollectionSortingQuery
import app.graphql.FilterCollectionQuery
import app.graphql.FilterCollectionWithPresaleQuery
import app.graphql.FilterCollectionWithPromotionQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import app.page.Page
import app.collection2.Collection2
import app.data.api.PlayerController
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * isExtendedMode is checked before isCompactMode in both nextCollection and getEvents. When both
 * are true, the presale variants run and the promotion variants are never reached.
 */
class PropertyRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val propertiesRepo: PlayerController,
    private val isCompactMode: Boolean,
    private val isExtendedMode: Boolean
) : FeedDetailRepository {

    /**
     * The collection id is the first query argument and the current region id the second. toFlow
     * gives a cold flow, so nothing is requested until the result is collected.
     */
    override fun collectionFilters(id: Long): Flow<Result<List<CollectionFilter>>> {
        return apolloClient.query(
            CollectionFiltersQuery(
                id.toInt(),
                propertiesRepo.state.id.toInt(),
                Optional.presentIfNotNull("")
            )
        ).toFlow().let { FiltersCollectionFlow(it, this) }.catch { FiltersErrorHandler()(this, it) }
    }

    /**
     * Although declared suspend, this only builds and returns a cold flow, and the query runs on
     * collection. Extended mode maps to the presale query (loadRecordsFirst) and compact mode to
     * the promotion query (loadRecordsSecond).
     */
    override suspend fun nextCollection(collectionId: Int): Flow<Result<Collection2>> {
        return when {
            isExtendedMode -> loadRecordsFirst(collectionId)
            isCompactMode -> loadRecordsSecond(collectionId)
            else -> loadRecordsDefault(collectionId)
        }
    }

    /**
     * Takes no arguments, so the sort options depend on neither collection nor region.
     * mapSortOrders is a member extension, so it can be called only with a repository instance in
     * scope, such as the one passed to SortingFlow here.
     */
    override fun sorting(): Flow<Result<List<SortOption>?>> {
        return apolloClient.query(
            CollectionSortingQuery()
        ).toFlow().let { SortingFlow(it, this) }.catch { SortingErrorHandler()(this, it) }
    }

    override fun getEvents(
        collectionId: Long,
        skip: Int,
        take: Int,
        filters: List<Pair<String, List<FilterOption>>>,
        sorting: SortOption?,
        dateRange: Pair<LocalDate, LocalDate>?
    ): Flow<Result<Page>> {
        // No SortingInput is sent when there is no sort option or it has no key. A status other
        // than Asc or Desc yields a null operation, which presentIfNotNull turns into an absent
        // field, so only the key is sent. For example, key price with Status.Desc gives key
        // Present(price) and operation Present(DESC).
        val sortGql = if (sorting == null || sorting.key == null) null else SortingInput(
            key = Optional.presentIfNotNull(sorting.key),
            operation = Optional.presentIfNotNull(
                when (sorting.status) {
                    Status.Asc -> SortOperation.ASC
                    Status.Desc -> SortOperation.DESC
                    else -> null
                }
            )
        )

        // Each filter pair becomes one FilterInput whose value joins the selected option values
        // with commas, keeping their order. For example, (genre, options with values 1 and 2)
        // becomes key genre, value 1,2.
        val filterGql = filters.map {
            FilterInput(
                key = it.first,
                value = it.second.map { option -> option.value }.joinToString(",")
            )
        }

        // The private search functions take take before skip, the reverse of this method's
        // parameter order, so the arguments appear here as take, skip and must keep that order if
        // either signature changes.
        return when {
            isExtendedMode -> searchPropertiesSecondary(collectionId, take, skip, sortGql, filterGql, dateRange)
            isCompactMode -> searchPropertiesTertiary(collectionId, take, skip, sortGql, filterGql, dateRange)
            else -> searchPropertiesPrimary(collectionId, take, skip, sortGql, filterGql, dateRange)
        }
    }

    private fun searchPropertiesPrimary(
        collectionId: Long,
        take: Int,
        skip: Int,
        sorting: SortingInput?,
        filters: List<FilterInput>,
        dateRange: Pair<LocalDate, LocalDate>?
    ): Flow<Result<Page>> {
        // The filters list is never null, so it is always sent as present, even when empty.
        // Sorting and each date are sent as absent when null, so a null dateRange leaves both
        // dates absent. LocalDate.toString gives the ISO-8601 year-month-day form.
        val flow = apolloClient.query(
            FilterCollectionQuery(
                collectionId = collectionId.toInt(),
                regionId = propertiesRepo.state.id.toInt(),
                take = take,
                skip = skip,
                sorting = Optional.presentIfNotNull(sorting),
                filters = Optional.presentIfNotNull(filters),
                startDate = Optional.presentIfNotNull(dateRange?.first?.toString()),
                endDate = Optional.presentIfNotNull(dateRange?.second?.toString())
            )
        ).toFlow().let { DefaultCollectionFlow(it, this) }.catch { DefaultCollectionErrorHandler()(this, it) }
        return flow
    }

    private fun searchPropertiesSecondary(
        collectionId: Long,
        take: Int,
        skip: Int,
        sorting: SortingInput?,
        filters: List<FilterInput>,
        dateRange: Pair<LocalDate, LocalDate>?
    ): Flow<Result<Page>> {
        // Same arguments as searchPropertiesPrimary. Only the query type, whose items carry nested
        // presale and primary promotions, and the wrapper and error handler differ.
        val flow = apolloClient.query(
            FilterCollectionWithPresaleQuery(
                collectionId = collectionId.toInt(),
                regionId = propertiesRepo.state.id.toInt(),
                take = take,
                skip = skip,
                sorting = Optional.presentIfNotNull(sorting),
                filters = Optional.presentIfNotNull(filters),
                startDate = Optional.presentIfNotNull(dateRange?.first?.toString()),
                endDate = Optional.presentIfNotNull(dateRange?.second?.toString())
            )
        ).toFlow().let { PresaleCollectionFlow(it, this) }.catch { PresaleErrorHandler()(this, it) }
        return flow
    }

    private fun searchPropertiesTertiary(
        collectionId: Long,
        take: Int,
        skip: Int,
        sorting: SortingInput?,
        filters: List<FilterInput>,
        dateRange: Pair<LocalDate, LocalDate>?
    ): Flow<Result<Page>> {
        // Same arguments again. Here catch takes the handler object itself as its action instead
        // of a lambda that invokes it, so CollectionWithPromotionErrorHandler must match catch's
        // FlowCollector-receiver action type.
        val flow = apolloClient.query(
            FilterCollectionWithPromotionQuery(
                collectionId = collectionId.toInt(),
                regionId = propertiesRepo.state.id.toInt(),
                take = take,
                skip = skip,
                sorting = Optional.presentIfNotNull(sorting),
                filters = Optional.presentIfNotNull(filters),
                startDate = Optional.presentIfNotNull(dateRange?.first?.toString()),
                endDate = Optional.presentIfNotNull(dateRange?.second?.toString())
            )
        ).toFlow().let { PromotionCollectionFlow(it, this) }.catch(CollectionWithPromotionErrorHandler())
        return flow
    }

    /**
     * Positional arguments are the collection id, the current region id, then fixed values 0 and
     * 18; 18 is also the size extractTriple treats as a full page. Unlike the getEvents wrappers,
     * this wrapper also receives collectionId.
     */
    private fun loadRecordsDefault(collectionId: Int): Flow<Result<Collection2>> {
        val flow = apolloClient.query(
            CollectionByIdQuery(
                collectionId,
                propertiesRepo.state.id.toInt(),
                Optional.presentIfNotNull(0),
                Optional.presentIfNotNull(18)
            )
        ).toFlow().let { DefaultCollectionFlow2(it, this, collectionId) }.catch(DefaultCollectionErrorHandler2())
        return flow
    }

    /**
     * Presale variant, chosen in extended mode; its arguments match loadRecordsDefault.
     */
    private fun loadRecordsFirst(collectionId: Int): Flow<Result<Collection2>> {
        val flow = apolloClient.query(
            CollectionByIdWithPresaleQuery(
                collectionId,
                propertiesRepo.state.id.toInt(),
                Optional.presentIfNotNull(0),
                Optional.presentIfNotNull(18)
            )
        ).toFlow().let { PresaleCollectionFlow2(it, this, collectionId) }.catch(PresaleCollectionErrorHandler())
        return flow
    }

    /**
     * Promotion variant, chosen in compact mode; its arguments match loadRecordsDefault.
     */
    private fun loadRecordsSecond(collectionId: Int): Flow<Result<Collection2>> {
        val flow = apolloClient.query(
            CollectionByIdWithPromotionQuery(
                collectionId,
                propertiesRepo.state.id.toInt(),
                Optional.presentIfNotNull(0),
                Optional.presentIfNotNull(18)
            )
        ).toFlow().let { PromotionCollectionFlow2(it, this, collectionId) }.catch(NextCollectionWithPromotionErrorHandler())
        return flow
    }

    // Full pages take the titles of the last three items, shorter ones the first three
    internal fun List<Event>.extractTriple(): Triple<String?, String?, String?> {
        return when {
            // At 18 or more items the last three indices are read: with 20 items these are 17, 18
            // and 19.
            size >= 18 -> Triple(
                getOrNull(index = size - 3)?.title,
                getOrNull(index = size - 2)?.title,
                getOrNull(index = size - 1)?.title
            )

            else -> {
                // getOrNull gives null for a missing index, so two items leave the third title
                // null and an empty list gives three nulls.
                Triple(
                    getOrNull(index = 0)?.title,
                    getOrNull(index = 1)?.title,
                    getOrNull(index = 2)?.title
                )
            }
        }
    }

    /**
     * Shared shape of the item mappers: the id goes through its string form to Long, so a
     * non-numeric id throws NumberFormatException. startDateTime is parsed with
     * ZonedDateTime.parse, which throws on text without a zone offset. A blank venueTitle becomes
     * null, but the subtitle is built from the raw startDateTime and venueTitle, before that blank
     * check. Plain items set categoryTitle, promotion and promotions to null.
     */
    internal fun FilterCollectionQuery.Item.toPropertyE(): Event = EventGqlModel(
        id = EventId(this.id.toString().toLong()),
        title = title,
        cashback = this.cashback?.toInt(),
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let {
            ZonedDateTime.parse(it)
        },
        venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
        isLiked = this@toPropertyE.isLiked,
        subtitle = formatTimestamp(
            this@toPropertyE.startDateTime,
            this@toPropertyE.venueTitle,
            true
        ),
        categoryTitle = null,
        promotion = null,
        promotions = null
    )

    /**
     * Same mapping as toPropertyE, applied to CollectionCardItemSegment items.
     */
    internal fun CollectionCardItemSegment.Item.toPropertyF(): Event = EventGqlModel(
        id = EventId(this.id.toString().toLong()),
        title = title,
        cashback = this.cashback?.toInt(),
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let {
            ZonedDateTime.parse(it)
        },
        venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
        isLiked = this@toPropertyF.isLiked,
        subtitle = formatTimestamp(
            this@toPropertyF.startDateTime,
            this@toPropertyF.venueTitle,
            true
        ),
        categoryTitle = null,
        promotion = null,
        promotions = null
    )

    /**
     * Unlike the plain mappers, cashback here comes from the nested promotions block, and
     * promotion is the primary promotion's title. When promotions is null, cashback,
     * promotion and promotions are all null.
     */
    internal fun FilterCollectionWithPresaleQuery.Item.toPropertyFc(): Event = EventGqlModel(
        id = EventId(this.id.toString().toLong()),
        title = title,
        cashback = this.promotions?.promotions?.cashbackValue,
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let {
            ZonedDateTime.parse(it)
        },
        venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
        isLiked = this@toPropertyFc.isLiked,
        subtitle = formatTimestamp(
            startDateTime,
            venueTitle,
            true
        ),
        categoryTitle = null,
        promotion = this.promotions?.promotions?.primaryPromotion?.title,
        promotions = this.promotions?.promotions?.let { p ->
            PromotionsGqlModel(
                p.cashbackValue,
                p.presalePromotion?.title,
                p.primaryPromotion?.title
            )
        }
    )

    /**
     * Same presale mapping as toPropertyFc, applied to CollectionCardItemSegmentWithPresale items.
     * The presale title appears only inside promotions, while promotion holds the primary title.
     */
    internal fun CollectionCardItemSegmentWithPresale.Item.toPropertyJ(): Event = EventGqlModel(
        id = EventId(this.id.toString().toLong()),
        title = title,
        cashback = this.promotions?.promotions?.cashbackValue,
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let {
            ZonedDateTime.parse(it)
        },
        venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
        isLiked = this@toPropertyJ.isLiked,
        subtitle = formatTimestamp(
            this@toPropertyJ.startDateTime,
            this@toPropertyJ.venueTitle,
            true
        ),
        categoryTitle = null,
        promotion = this.promotions?.promotions?.primaryPromotion?.title,
        promotions = this.promotions?.promotions?.let { p ->
            PromotionsGqlModel(
                p.cashbackValue,
                p.presalePromotion?.title,
                p.primaryPromotion?.title
            )
        }
    )

    /**
     * Promotion items carry their own cashback and promotion title.
     */
    internal fun FilterCollectionWithPromotionQuery.Item.toPropertyG(): Event = EventGqlModel(
        id = EventId(this.id.toString().toLong()),
        title = title,
        cashback = this.cashback?.toInt(),
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let {
            ZonedDateTime.parse(it)
        },
        venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
        isLiked = this@toPropertyG.isLiked,
        subtitle = formatTimestamp(
            this@toPropertyG.startDateTime,
            this@toPropertyG.venueTitle,
            true
        ),
        categoryTitle = null,
        promotion = this.promotion?.title,
        promotions = null
    )

    /**
     * Same as toPropertyG for CollectionCardItemSegmentWithPromotion items: cashback and promotion
     * come straight from the item, and promotions stays null.
     */
    internal fun CollectionCardItemSegmentWithPromotion.Item.toPropertyO(): Event {
        return EventGqlModel(
            id = EventId(this.id.toString().toLong()),
            title = title,
            cashback = this.cashback?.toInt(),
            posterUrl = posterUrl,
            price = price?.toInt(),
            startDateTime = startDateTime?.toString()?.let {
                ZonedDateTime.parse(it)
            },
            venueTitle = if (this.venueTitle.isNullOrBlank()) null else this.venueTitle,
            isLiked = this@toPropertyO.isLiked,
            subtitle = formatTimestamp(
                this@toPropertyO.startDateTime,
                this@toPropertyO.venueTitle,
                true
            ),
            categoryTitle = null,
            promotion = this.promotion?.title,
            promotions = null
        )
    }

    /**
     * A null list yields an empty list, so the result is never null even though sorting() declares
     * a nullable list. Any operation other than ASC or DESC maps to Status.Unknown, which
     * getEvents later turns into a sort with no operation.
     */
    internal fun List<CollectionSortingQuery.AnnouncementCollectionsSorting>?.mapSortOrders() = this?.map {
        SortingGqlModel(
            it.key,
            when (it.operation) {
                SortOperation.ASC -> Status.Asc
                SortOperation.DESC -> Status.Desc
                else -> Status.Unknown
            },
            it.title
        )
    } ?: emptyList()

    /**
     * A null category list gives an empty list. Within each category, a null values list becomes
     * empty and null entries are dropped, so values [A, null, B] keep A and B in order.
     */
    internal fun List<CollectionFiltersQuery.FiltersForCardCollection>?.mapCategories() = this?.map {
        CollectionFilterGqlModel(
            key = it.key,
            title = it.title,
            values = it.values?.mapNotNull {
                // The inner it is the filter value and shadows the outer category, so title and
                // value here are the value's own fields.
                if (it != null) FilterValueGqlModel(
                    it.title,
                    it.value
                ) else null
            }
                ?: emptyList()
        )
    } ?: emptyList()

    private companion object
}

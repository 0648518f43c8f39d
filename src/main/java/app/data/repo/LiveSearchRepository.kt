/*
 * Runs a catalog search against a GraphQL server and turns the responses into a flow of results,
 * each holding a page of events and whether more pages exist. searchCatalog builds the filter
 * list, adding a title filter from the query text and a default region filter, and converts the
 * sort option. It then picks one of three query variants from the two constructor flags. Each
 * variant maps responses to Result, turning GraphQL errors and thrown exceptions into failures,
 * and uses its own mapper to build events.
 */
package app.data.repo

import app.announcement.model.FilterInput
import app.announcement.model.SortOperation
import app.announcement.model.SortingInput
import app.content.formatTimestamp
import app.content.SortOption
import app.data.api.CatalogSearch
import app.data.api.PlayerController
import errors.ApiErrorException
import app.graphql.SearchAnnouncementCardQuery
import app.graphql.SearchAnnouncementCardWithPresaleQuery
import app.graphql.SearchAnnouncementCardWithPromotionQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime

/**
 * withPresale and withPromotion are fixed at construction, so every call on an instance uses the
 * same query variant; when both are true, the presale variant is used.
 */
class LiveSearchRepository(
    private val apolloClient: ApolloClient,
    private val propertiesRepository: PlayerController,
    private val withPromotion: Boolean,
    private val withPresale: Boolean,
) : CatalogSearch {

    override fun searchCatalog(
        query: String,
        filters: List<app.content.Filter2>,
        take: Int,
        skip: Int,
        sort: SortOption?,
    ): Flow<Result<Pair<List<app.content.Event>, Boolean>>> {
        // Works on a copy so the caller's filter list is left unchanged while the title and region
        // filters are appended.
        val mutableList = filters.toMutableList()
        // The title filter is appended on every call, with the raw query text as its single value.
        mutableList.add(
            app.event.FilterGqlModel(
                key = "Title",
                values = listOf(app.event.FilterValueGqlModel(title = "Title", value = query))
            )
        )

        // A region filter is added only when the caller did not pass one with Region2.key, so a
        // caller's region always wins over the id taken from the player controller's current
        // state.
        if (mutableList.find { it.key == app.content.Region2.key } == null) {
            mutableList.add(
                app.event.FilterGqlModel(
                    key = app.content.Region2.key,
                    values = listOf(
                        app.event.FilterValueGqlModel(
                            title = app.content.Region2.key,
                            value = propertiesRepository.state.id.toString()
                        )
                    )
                )
            )
        }
        // Unknown and a missing sort option both give no operation, so a sort key can still be
        // sent on its own.
        val operation = when (sort?.status) {
            app.content.Status2.Asc -> SortOperation.ASC
            app.content.Status2.Desc -> SortOperation.DESC
            app.content.Status2.Unknown, null -> null
        }

        // presentIfNotNull turns nulls into Absent, so missing fields are left out of the request
        // instead of being sent as null. When sort is null, both fields are absent.
        val sorting = SortingInput(
            key = Optional.presentIfNotNull(sort?.key),
            operation = Optional.presentIfNotNull(operation)
        )
        // Presale is checked before promotion, so it takes precedence when both flags are set.
        return if (withPresale) {
                searchWithPresale(
                    filters = mutableList.map {
                        // All values of one filter are joined into a single comma-separated
                        // string, with a null value becoming empty; for example, values "3" and
                        // "7" become "3,7".
                        FilterInput(
                            it.key,
                            it.values.joinToString(",") { it.value.orEmpty() }
                        )
                    },
                    take = take,
                    skip = skip,
                    sorting = sorting
            )
        } else if (withPromotion) {
                searchWithPromotion(
                    filters = mutableList.map {
                        FilterInput(
                            it.key,
                            it.values.joinToString(",") { it.value.orEmpty() }
                        )
                    },
                    take = take,
                    skip = skip,
                    sorting = sorting
                )
        } else {
            searchDefault(
                filters = mutableList.map {
                    FilterInput(
                        it.key,
                        it.values.joinToString(",") { value -> value.value.orEmpty() }
                    )
                },
                take = take,
                skip = skip,
                sorting = sorting
            )
        }
    }

    /**
     * Plain variant: the shared filters, paging and sorting go into SearchAnnouncementCardQuery,
     * and each item is converted with toDefaultItem.
     */
    private fun searchDefault(
        filters: List<FilterInput>,
        take: Int,
        skip: Int,
        sorting: SortingInput,
    ): Flow<Result<Pair<List<app.content.Event>, Boolean>>> {
        // Each response the Apollo flow emits is mapped to one Result, so a collector may see more
        // than one element per search.
        return apolloClient.query(
            SearchAnnouncementCardQuery(
                filters = filters,
                skip = Optional.presentIfNotNull(skip),
                take = Optional.presentIfNotNull(take),
                sorting = Optional.presentIfNotNull(sorting)
            )
        ).toFlow().map {
            // Any GraphQL error turns the whole response into a failure, and any partial data in
            // it is dropped.
            if (it.hasErrors()) {
                Result.failure(ApiErrorException(it.errors.orEmpty()))
            } else {
                Result.success(
                    Pair(
                        it.data?.searchAnnouncementCard?.items?.mapNotNull {
                            it?.toDefaultItem()
                        } ?: emptyList(),
                        it.data?.searchAnnouncementCard?.pageInfo?.hasNextPage == true
                    )
                )
            }
        }.catch {
            // Exceptions thrown upstream, including network errors and those from the item
            // mappers, are emitted as one failure, after which the flow completes.
            emit(Result.failure(it))
        }
    }

    /**
     * Presale variant: the same steps as searchDefault, but items are converted with
     * toPresaleItem.
     */
    private fun searchWithPresale(
        filters: List<FilterInput>,
        take: Int,
        skip: Int,
        sorting: SortingInput,
    ): Flow<Result<Pair<List<app.content.Event>, Boolean>>> {
        return apolloClient.query(
            SearchAnnouncementCardWithPresaleQuery(
                filters = filters,
                skip = Optional.presentIfNotNull(skip),
                take = Optional.presentIfNotNull(take),
                sorting = Optional.presentIfNotNull(sorting)
            )
        ).toFlow().map {
            if (it.hasErrors()) {
                Result.failure(ApiErrorException(it.errors.orEmpty()))
            } else {
                Result.success(
                    Pair(
                        it.data?.searchAnnouncementCard?.items?.mapNotNull {
                            it?.toPresaleItem()
                        }.orEmpty(),
                        it.data?.searchAnnouncementCard?.pageInfo?.hasNextPage == true
                    )
                )
            }
        }.catch {
            emit(Result.failure(it))
        }
    }

    /**
     * Promotion variant: the same steps as searchDefault, but items are converted with
     * toPromotionItem.
     */
    private fun searchWithPromotion(
        filters: List<FilterInput>,
        take: Int,
        skip: Int,
        sorting: SortingInput,
    ): Flow<Result<Pair<List<app.content.Event>, Boolean>>> {
        return apolloClient.query(
            SearchAnnouncementCardWithPromotionQuery(
                filters = filters,
                skip = Optional.presentIfNotNull(skip),
                take = Optional.presentIfNotNull(take),
                sorting = Optional.presentIfNotNull(sorting)
            )
        ).toFlow().map {
            if (it.hasErrors()) {
                Result.failure(ApiErrorException(it.errors.orEmpty()))
            } else {
                Result.success(
                    Pair(
                        it.data?.searchAnnouncementCard?.items?.mapNotNull {
                            it?.toPromotionItem()
                        }.orEmpty(),
                        it.data?.searchAnnouncementCard?.pageInfo?.hasNextPage == true
                    )
                )
            }
        }.catch {
            emit(Result.failure(it))
        }
    }

    /**
     * The id is converted with toString and then toLong, so a non-numeric id throws. The date is
     * parsed with ZonedDateTime.parse, which throws on text without an ISO zoned format. Both
     * errors end up as a failure through the catch in searchDefault. A blank venue title becomes
     * null in the model, while formatTimestamp still receives the raw value.
     */
    private fun SearchAnnouncementCardQuery.Item.toDefaultItem(): app.content.Event =
        app.event.EventGqlModel(
            id = app.domain.event.EventId(id.toString().toLong()),
            title = title,
            cashback = maxCashback,
            posterUrl = imageUri,
            price = minPrice,
            startDateTime = eventClosestDateTime?.toString()?.let { ZonedDateTime.parse(it) },
            venueTitle = if (venueTitle.isNotBlank()) venueTitle else null,
            isLiked = isLiked,
            subtitle = formatTimestamp(eventClosestDateTime, venueTitle, false),
            categoryTitle = category,
            promotion = null,
            promotions = null,
        )

    /**
     * Presale items carry no cashback. Their promotions come from the nested promotions object,
     * keeping its cashback value and only the titles of the presale and primary promotions.
     */
    private fun SearchAnnouncementCardWithPresaleQuery.Item.toPresaleItem(): app.content.Event =
        app.event.EventGqlModel(
            id = app.domain.event.EventId(id.toString().toLong()),
            title = title,
            cashback = null,
            posterUrl = imageUri,
            price = minPrice,
            startDateTime = eventClosestDateTime?.toString()?.let { ZonedDateTime.parse(it) },
            venueTitle = if (venueTitle.isNotBlank()) venueTitle else null,
            isLiked = isLiked,
            subtitle = formatTimestamp(eventClosestDateTime, venueTitle, false),
            categoryTitle = category,
            promotion = null,
            promotions = promotions?.promotions?.let {
                app.event.PromotionsGqlModel(
                    cashbackValue = it.cashbackValue,
                    presalePromotion = it.presalePromotion?.title,
                    primaryPromotion = it.primaryPromotion?.title,
                )
            },
        )

    /**
     * Promotion items keep maxCashback and only the title of their single promotion. The
     * promotions field stays null.
     */
    private fun SearchAnnouncementCardWithPromotionQuery.Item.toPromotionItem(): app.content.Event =
        app.event.EventGqlModel(
            id = app.domain.event.EventId(id.toString().toLong()),
            title = title,
            cashback = maxCashback,
            posterUrl = imageUri,
            price = minPrice,
            startDateTime = eventClosestDateTime?.toString()?.let { ZonedDateTime.parse(it) },
            venueTitle = if (venueTitle.isNotBlank()) venueTitle else null,
            isLiked = isLiked,
            subtitle = formatTimestamp(eventClosestDateTime, venueTitle, false),
            categoryTitle = category,
            promotion = promotion?.title,
            promotions = null,
        )
}

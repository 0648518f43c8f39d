/*
 * Wraps three Apollo GraphQL operations on refunds as flows of Result. Each chain turns its
 * operation into a flow with toFlow, maps every response to a success or a failure, and ends with
 * catch. That catch emits exceptions thrown inside the chain as failure values instead of ending
 * the collector with an exception. In every map, GraphQL errors in a response win over any data
 * that came with them.
 */
package refund

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import errors.ApiErrorException
import app.announcement.model.IssueRefundStatus
import app.announcement.model.RefundStatus
import app.announcement.model.TicketRefundPoint
import app.content.RefundInfo
import app.error2.FatalError
import app.error2.LoadFailure
import app.error2.ParseFailure
import app.graphql.RefundOrderTicketsMutation
import app.graphql.RefundStatusQuery
import app.graphql.RefundTermsQuery
import com.apollographql.apollo3.ApolloClient

class MineZoRefundRepository(
	private val apolloClient: ApolloClient
) : RefundRepository {

	/**
	 * Succeeds with the customer email. For example, a status of SUCCESS gives success with that
	 * email, while a status such as ERROR gives ParseFailure.
	 */
	override fun getRefundStatus(orderId: String): Flow<Result<String>> =
		apolloClient
			.query(RefundStatusQuery(orderId))
			.toFlow()
			.map { refundInfo ->
				when {
					// A null errors list becomes an empty one through orEmpty.
					refundInfo.hasErrors() ->
						Result.failure(ApiErrorException(refundInfo.errors.orEmpty()))
					else -> {
						// Only LOADING or SUCCESS yield the email; any other status, or none,
						// gives ParseFailure.
						val refundStatus = refundInfo.data
							?.issueRefundStatus
							?.takeIf { status ->
								status.status in listOf(RefundStatus.LOADING, RefundStatus.SUCCESS)
							}
						when {
							refundStatus != null ->
								Result.success(refundStatus.customerEmail)
							else -> Result.failure(ParseFailure())
						}
					}
				}
			}
			.catch { emit(Result.failure(it)) }

	override fun getRefundTerms(orderId: String): Flow<Result<RefundInfo>> =
		apolloClient
			.query(RefundTermsQuery(orderId))
			.toFlow()
			.map { refundInfo ->
				val data = refundInfo.data?.refundTerms
				// The data is read before the error check, but it is used only once no errors are
				// reported.
				when {
					refundInfo.hasErrors() ->
						Result.failure(ApiErrorException(refundInfo.errors.orEmpty()))
					data == null -> Result.failure(LoadFailure())
					else -> {
						// No else branch: a new TicketRefundPoint constant stops compilation until
						// mapped here.
						val refundPoint = when(data.refundPoint) {
							TicketRefundPoint.LIVE -> RefundInfo.RefundPoint.MineZo
							TicketRefundPoint.SUPPORT -> RefundInfo.RefundPoint.Support
							TicketRefundPoint.ORGANIZER -> RefundInfo.RefundPoint.Organizer
							TicketRefundPoint.NONE -> RefundInfo.RefundPoint.None
							TicketRefundPoint.UNKNOWN__ -> RefundInfo.RefundPoint.Unknown
						}
						// A missing payee stays null in the result instead of failing the whole
						// response.
						val payee = data.payee?.let {
							OrderRefundTerms.Payee(
								title = it.title,
								address = it.address,
								inn = it.inn,
								emails = it.emails,
								phones = it.phones
							)
						}
						// The id fields are turned into strings with toString, and the five
						// amounts are copied unchanged.
						Result.success(
							OrderRefundTerms(
								orderId = data.orderId.toString(),
								refundConditionId = data.refundConditionId.toString(),
								refundPoint = refundPoint,
								refundAmount = data.refundAmount,
								refundTotalAmount = data.refundTotalAmount,
								cashbackAmount = data.cashbackAmount,
								serviceFee = data.serviceFee,
								serviceFeePercent = data.serviceFeePercent,
								payee = payee
							)
						)
					}
				}
			}
			.catch { emit(Result.failure(it)) }

	override fun createRefundRequest(orderId: String, refundConditionId: String): Flow<Result<String>> =
		apolloClient
			.mutation(RefundOrderTicketsMutation(orderId, refundConditionId))
			.toFlow()
			.map { response ->
				val data = response.data?.sendRefundRequest
				when {
					response.hasErrors() ->
						Result.failure(ApiErrorException(response.errors.orEmpty()))
					// A response lacking sendRefundRequest maps to FatalError here, whereas
					// missing terms give LoadFailure.
					data == null -> Result.failure(FatalError())
					else -> try {
						// For example, REQUESTED with refundId 42 gives success("42"). If refundId
						// is null, requireNotNull throws, and the catch below turns that into a
						// failure.
						when (data.status) {
							IssueRefundStatus.REFUNDED,
							IssueRefundStatus.REQUESTED -> Result.success(requireNotNull(data.refundId).toString())
							// Changed terms raise RefundTermsException, a different type from the
							// RefundException used for every other unsuccessful status.
							IssueRefundStatus.CHANGED_REFUND_CONDITIONS -> throw RefundTermsException()
							IssueRefundStatus.REQUEST_DUPLICATED,
							IssueRefundStatus.REFUND_CONDITION_NOT_FOUND,
							IssueRefundStatus.IMPOSSIBLE,
							IssueRefundStatus.UNKNOWN__,
							IssueRefundStatus.ERROR -> throw RefundException()
						}
					} catch (e: Throwable) {
						// Failures thrown in the branch above are returned as values here, so they
						// reach the collector as failed results instead of as exceptions.
						Result.failure(e)
					}
				}
			}
			.catch { emit(Result.failure(it)) }
}

/*
 * Adapts the appeals network API to the DataSource interface, and keeps no state between calls.
 * Each of the three overrides calls one API method and passes an ErrorResult through unchanged. On
 * SuccessResult2 it converts the payload into domain types: lists go through AppealMapper2, and
 * the close response is converted by hand.
 */
package app.chat

import app.chat.model.AppealStatus as AppealStatusDto

class AppealsRepository constructor(
    private val appealsApi: AppealsNetworkApi,
    private val mapper: AppealMapper2,
) : DataSource {

    override fun getRecords(): OptionalResult<List<Appeal>?> {
        val result = appealsApi.loadAppeals()
        return when (result) {
            is SuccessResult2 -> {
                // Both list loads share this mapper, so any change to mapAppeals affects the first
                // load and every paged load alike.
                val mappedList = mapper.mapAppeals(result.data)
                SuccessResult2(mappedList)
            }
            is ErrorResult -> result
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItem(page: Int): OptionalResult<List<Appeal>> {
        // The page number goes to the API unchanged; the repository does no paging bookkeeping of
        // its own.
        val result = appealsApi.loadNextAppeals(page)
        return when (result) {
            is SuccessResult2 -> {
                val mappedList = mapper.mapAppeals(result.data)
                SuccessResult2(mappedList)
            }
            is ErrorResult -> result
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemByKeys(number: String, comment: String?): OptionalResult<AppealCloseOperation?> {
        val result = appealsApi.closeAppeal(number, comment)
        return when (result) {
            is SuccessResult2 -> {
                val dto = result.data
                // This when has no else branch, so a new constant in the DTO status enum fails
                // compilation until a matching domain status is added here.
                val status = when (dto.status) {
                    AppealStatusDto.IN_PROGRESS -> app.chat.AppealStatus.IN_PROGRESS
                    AppealStatusDto.RESOLVED -> app.chat.AppealStatus.RESOLVED
                    AppealStatusDto.NEED_CHECK -> app.chat.AppealStatus.NEED_CHECK
                }
                SuccessResult2(AppealCloseOperation(
                    id = dto.id,
                    closeDate = dto.closeDate,
                    status = status
                ))
            }
            is ErrorResult -> result
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/*
 * Loads an appeal by id and returns it mapped to an item on success, or an error result when
 * loading yields null.
 */
package app.chat

class AppealsUseCase(private val appealsRepository: AppealDataSource, private val appealsMapper: AppealMapper) {
    suspend operator fun invoke(appealId: String): OptionalResult<AppealItem> {
        val appeal = appealsRepository.loadAppeal(appealId)
            ?: return ErrorResult(ChatException())
        // The mapper takes a list, so the appeal is wrapped in a one-element list and the single
        // mapped item is taken back.
        return SuccessResult2(appealsMapper.mapAppeals(listOf(appeal)).first())
    }
}

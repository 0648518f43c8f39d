package app.chat

class AppealsUseCase(private val appealsRepository: AppealsRepository, private val appealsMapper: AppealsMapper) :
    UseCase<AppealParams, AppealItem> {
    /**
     * A missing appeal comes back as a FailureResult carrying ChatException instead of being
     * thrown. Only appeals that are found reach the mapper.
     */
    override suspend operator fun invoke(params: AppealParams): UseCaseResult<AppealItem> {
        val appeal = appealsRepository.loadAppeal(params.appealId)
            ?: return FailureResult(ChatException())
        return SuccessResult2(appealsMapper.map(appeal))
    }
}

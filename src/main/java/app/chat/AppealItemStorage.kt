package app.chat

internal class AppealItemStorage(
    private val appealsRepository: Marker,
    private val appealsMapper: AppealMapper,
) : SuspendAction {

    /**
     * Maps the inner appeal before saving it.
     */
    suspend fun insertAppeal(appeal: AppealHolder) {
        appealsRepository.saveAppeal(appealsMapper.map(appeal.appeal))
    }

    override suspend operator fun invoke(value: Any?) = null!!
}

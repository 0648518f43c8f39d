package app.chat

class AppealsLoadUseCase(val appealsRepository: AppealsRepository) : SuspendAction<IdWrapper> {

    override suspend fun execute(idWrapper: IdWrapper): OptionalResult {
        // Appeals are saved only on success; an ErrorResult is returned unchanged and nothing is
        // stored.
        return when (val appealsFromServer = appealsRepository.fetchAppeals(idWrapper.id)) {
            is SuccessResult2 -> {
                appealsRepository.saveAppeals(messages = appealsFromServer.data)
                // Callers get Unit, not the fetched data.
                SuccessResult2(Unit)
            }
            is ErrorResult -> appealsFromServer
        }
    }

}

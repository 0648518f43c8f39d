package app.chat

/**
 * Declares no members of its own; it only holds three dependencies.
 */
class AppealRepositoryImpl(
    private val networkSource: DataSource,
    private val dispatchersProvider: ChatEventListener,
    private val appealDaoDelegate: AppealDataSource
) : Marker

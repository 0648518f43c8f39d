package app.chat

/**
 * Room DAO of `buttons`; [MessageRepository] is its generated implementation.
 */
interface MarkerInterfaceM5 {
    /**
     * Replaces the buttons of one user and slave id with [list].
     */
    suspend fun insertMessages(list: ArrayList<ButtonEntity>, key: String, id: String)
}

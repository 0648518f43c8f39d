package app.chat

object XgServiceProvider : () -> Any? {
    override fun invoke(): Any? = ChatDefaults.container.resolve(PermissionManager::class)
}

package app.chat

/** The support screens' router that the SDK registered. */
internal object NavigationControllerProvider : () -> ChatMarker2 {
    override fun invoke(): ChatMarker2 = ChatDefaults.serviceLocator.resolve(ChatMarker2::class)
}

/*
 * Resolves the chat media view-model factory through ChatDefaults whenever invoked.
 */
package app.chat

public object ChatServiceLookup : Function0<ChatMediaViewModelFactory> {
	public override fun invoke(): ChatMediaViewModelFactory = ChatDefaults.resolve(ChatMediaViewModelFactory::class)
}

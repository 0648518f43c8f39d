/*
 * Suspends while collecting the owner's demoTestReceiver events, handing each to a
 * SupportEventHandler built for that same owner.
 */
package app.chat

internal class ConfigCollectJob(private val owner: FakeChatSource) {
    suspend operator fun invoke() {
        owner.demoTestReceiver.events.collect(SupportEventHandler(owner))
    }
}

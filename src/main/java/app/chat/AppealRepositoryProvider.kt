/*
 * Creates a new MessageToDtoMapper on every call, built from the container's DateTimeHelper.
 */
package app.chat

object AppealRepositoryProvider : () -> MessageToDtoMapper {
    override fun invoke(): MessageToDtoMapper {
        val resolve = ChatDefaults.container.resolve(DateTimeHelper::class)
        return MessageToDtoMapper(resolve)
    }
}

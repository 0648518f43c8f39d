/*
 * Each call builds a new AppealMapper2 around the DateFormatter looked up in ChatDefaults; the
 * cast throws if the lookup yields anything else.
 */
package app.chat

object RepositoryFactory : () -> AppealMapper2 {
    override fun invoke(): AppealMapper2 = AppealMapper2(
        dateTimeHelper = ChatDefaults
            .instance
            .get(
                type = DateFormatter::class,
            ) as DateFormatter
    )
}

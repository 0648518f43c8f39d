/*
 * Builds an NpsSurveySubmitter on each call from a MarkerFour and an EmptyPlaceholder resolved
 * from the shared ChatDefaults resolver.
 */
package app.chat


public object ChatPresenterProvider : Function0<NpsSurveySubmitter> {
    override fun invoke(): NpsSurveySubmitter {
        val resolver = ChatDefaults.resolver
        return NpsSurveySubmitter(
            resolver.resolve(MarkerFour::class),
            resolver.resolve(EmptyPlaceholder::class)
        )
    }
}

package app.chat

import kotlin.jvm.functions.Function0

public object ChatPresenterProvider : Function0<NpsSurveySubmitter> {
    override fun invoke(): NpsSurveySubmitter {
        val resolver = ChatDefaults.resolver
        // Both dependencies come from the shared resolver; each call builds a new submitter.
        return NpsSurveySubmitter(
            resolver.resolve(ChatRepository2::class) as ChatRepository2,
            resolver.resolve(ConfigStore::class) as ConfigStore
        )
    }
}

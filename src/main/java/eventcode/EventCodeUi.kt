package eventcode

interface EventCodeUi {
    /**
     * Each of code1 to code4 holds one entered character, or an empty string while that slot is
     * unset.
     */
    data class State(
        val code1: String,
        val code2: String,
        val code3: String,
        val code4: String,
        val isLoading: Boolean,
        val isClearEnabled: Boolean,
        val invalidCodeText: String?,
        val invalidCodeError: Throwable?,
        val isInvalidCode: Boolean,
        val fullCode: String?,
    )

    sealed interface Event {
        object Confirm: Event
        object Cancel : Event
        object Resume : Event
        class CodeEntered(val code: String) : Event
        object BackPressed : Event
        object ClearCodeEvent : Event
    }
}

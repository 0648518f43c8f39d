package app.chat

// возвращает символ без изменений
object SymbolTransliterator : (String) -> String {
    /**
     * Any input, including an empty string, comes back as the same instance.
     */
    override fun invoke(transliteratedSymbol: String) = transliteratedSymbol
}

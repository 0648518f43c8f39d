package app.abtest

/**
 * An A/B experiment or a feature toggle, known by its name.
 */
interface AbTest {
    val name: String
}

/**
 * A source of A/B tests and toggles.
 */
interface ToggleStore {
    fun provide(): Set<AbTest>
}

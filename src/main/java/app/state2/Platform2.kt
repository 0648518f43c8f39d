/*
 * Wraps one platform string, and platformName returns that same stored value.
 */
package app.state2

class Platform2(val platform: String) {
    val platformName: String
        get() = platform
}

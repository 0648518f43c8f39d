/*
 * A startup step that runs asynchronously and reports success or failure.
 */
package startup

interface Initializer {

    suspend fun initialize(): Result<Unit>
}

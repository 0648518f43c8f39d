/*
 * Closed set of touchPoint values; its single object, App, sends app.
 */
package analytics2

sealed class TouchPoint(value: String): BaseParam("touchPoint", value) {
    object App: TouchPoint("app")
}

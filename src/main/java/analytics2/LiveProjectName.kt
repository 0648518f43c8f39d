/*
 * A single shared BaseParam built from the strings projectName and live.
 */
package analytics2

object LiveProjectName : BaseParam("projectName", "live")

/*
 * Analytics event carrying the entered code as its only af_content parameter.
 */
package analytics3

import tracking.AnalyticsEvent

class EnterCodeEvent(code: String) : AnalyticsEvent {

    override val name: String = "af_vvedite_kod"

    override val params: Map<String, String> = mapOf("af_content" to code)
}

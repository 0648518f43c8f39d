/*
 * Opens a tapped chat link and reports the kind of tap through the view model's supportAppMetrica.
 * Unless the link interceptor marks the URL as both a deep link and an external link, it tries a
 * view intent, then an email intent, then a dial intent, then handleDeepLink. It stops at the
 * first one that succeeds. A missing activity is caught, so the next option is tried instead.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import analytics5.SupportScreen

internal class UrlOpenJob(private val viewModel: ChatFragmentViewModel, private val url: String) {
    suspend operator fun invoke() {
        val settings = viewModel.linkHandler
        val linkInterceptor = settings.appSettings
        // The block is skipped only when an interceptor exists and the URL is both a deep link and
        // an external link. No interceptor, or failing either check, enters the block.
        if (linkInterceptor == null || !linkInterceptor.isDeepLink(url) || !linkInterceptor.isExternalLink(url)) {
            val uri = Uri.parse(url)
            if (uri.isHierarchical) {
                val startedActivity: Boolean = try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    settings.context.startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    false
                }
                // If no activity handled the intent, the URL falls through to the mailto, tel and
                // deep-link checks.
                if (startedActivity) {
                    viewModel.supportAppMetrica(SupportScreen.TapLinkThird)
                    return
                }
            }
            // mailto: links open a compose screen through ACTION_SENDTO. A missing activity is
            // logged as a warning and falls through.
            if (url.startsWith("mailto:")) {
                val start: Boolean = try {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    settings.context.startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    settings.analytics?.warning(e, "can't send email")
                    false
                }
                if (start) {
                    viewModel.supportAppMetrica.invoke(SupportScreen.TapLink)
                    return
                }
            }
            // tel: links open the dialer through ACTION_DIAL without placing the call. Failure is
            // logged and falls through.
            if (url.startsWith("tel:")) {
                val make: Boolean = try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    settings.context.startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    settings.analytics?.warning(e, "can't make phone call")
                    false
                }
                if (make) {
                    viewModel.supportAppMetrica.invoke(SupportScreen.TapLinkAlt)
                    return
                }
            }
            // Last resort: the event is recorded only if handleDeepLink reports the URL as
            // handled. Otherwise the tap ends silently.
            if (settings.handleDeepLink(url)) {
                viewModel.supportAppMetrica(SupportScreen.TapBotAnswerSettings)
                return
            }
            return
        }
        // Reached only for URLs that are both deep and external. No intent is started here; only
        // the tap is reported.
        viewModel.supportAppMetrica.invoke(SupportScreen.TapLinkThird)
    }
}

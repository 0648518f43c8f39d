package app.chat

import android.content.Context
import app.chat.debug.ChatDebugSettings
import app.chat.debug.ChatResourceProvider
import app.identity.UserId
import app.model3.AppealsStyleConfigProvider
import app.model3.PushConfig
import app.model3.StringHolder
import support.EventTracker
import support.IdProvider
import support.IconSet
import support.Logger
import support.MenuItem2
import support.PermissionChecker
import support.ProductNameResolver
import support.SourceHolder
import support.UrlRouter
import support.AvailabilityListener
import support.ChatTracker
import support.ValueProvider
import java.lang.ref.WeakReference

/**
 * Конфиг поддержки
 */
class SupportConfig(
    val context: WeakReference<Context>,
    val userId: UserId,
    val idTokenProvider: ValueProvider<String>,
    val productId: String,
    val debugSettings: ChatDebugSettings?,
    val iconSet: IconSet?,
    val eventTracker: EventTracker?,
    val urlRouter: UrlRouter?,
    val permissionChecker: PermissionChecker?,
    val chatTracker: ChatTracker?,
    val availabilityListener: AvailabilityListener?,
    supportLogger: SupportChatLogger?,
    val source: SourceHolder?,
    val chatTitle: String?,
    val resourceProvider: ChatResourceProvider?,
    val faqUrl: String,
    val privacyUrl: String?,
    val termsUrl: String?,
    val stringHolder: StringHolder?,
    val menuItem: MenuItem2?,
    val pushConfig: PushConfig?,
    val supportPhoneNumbers: List<String>,
    val productNameResolver: ProductNameResolver?,
    val appealsStyleConfigProvider: AppealsStyleConfigProvider?,
    val idProvider: IdProvider?,
    val sdkVersion: String?
) {
    /**
     * Exposes supportLogger under the wider Logger type, which requires SupportChatLogger to be a
     * Logger. The context is held through a WeakReference, so context.get() can return null once
     * the Context is collected.
     */
    val logger: Logger? = supportLogger
}

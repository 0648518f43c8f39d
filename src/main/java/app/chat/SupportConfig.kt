/*
 * Holds everything the support chat needs: the user id, the id-token supplier and product id,
 * optional hooks for analytics, routing, permissions, availability, logging and styling, and
 * display texts, the FAQ url and support phone numbers. The context is held only through a
 * WeakReference, so readers must handle get() returning null once the context is collected.
 */
package app.chat

import android.content.Context
import app.chat.debug.ChatDebugSettings
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.AppealsStyleConfigProvider
import app.model3.Phone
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
import java.lang.ref.WeakReference

/**
 * Конфиг поддержки
 */
internal class SupportConfig(
    val context: WeakReference<Context>,
    val userId: Guid,
    val idTokenProvider: () -> Result<String>,
    val productId: ProductId,
    val chatDebugSettings: ChatDebugSettings?,
    val iconSet: IconSet?,
    val eventTracker: EventTracker?,
    val urlRouter: UrlRouter?,
    val permissionChecker: PermissionChecker?,
    val availabilityListener: AvailabilityListener?,
    supportChatLogger: SupportChatLogger?,
    val sourceHolder: SourceHolder?,
    val userNameText: String?,
    val resourceProvider: ChatResourceProvider?,
    val faqUrl: String,
    val appName: String?,
    val appVersion: String?,
    val clientNickname: StringHolder?,
    val layoutMode: MenuItem2?,
    val pushConfig: PushConfig?,
    val supportPhoneNumbers: List<Phone>,
    val productNameResolver: ProductNameResolver?,
    val appealsStyleConfig: AppealsStyleConfigProvider?,
    val idProvider: IdProvider?,
    val authToken: String?
) {
    /**
     * The supportChatLogger parameter is not stored as a property of its own; this Logger-typed
     * field is the only way to reach it.
     */
    val logger: Logger? = supportChatLogger
}

package app.chat

import android.content.Context
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import app.model3.PermissionType
import kotlin.reflect.KProperty0

/** A permission request's answer; the conversation screen reads it by its order. */
enum class PermissionStatus { GRANTED, DENIED, PERMANENTLY_DENIED, CANCELLED }

/** The permission launchers' parts, under the names that they give them. */
typealias PermissionSource = KProperty0<*>
typealias PermissionResultLauncher = ActivityResultLauncher<Unit>
typealias PermissionResultCallback = ActivityResultCallback<PermissionStatus>

/** The conversation screen's permission manager, read through a property reference. */
internal typealias NotificationPermissionSource = PermissionHelperReference
internal typealias CameraPermissionSource = PermissionHelperReference

/** The request contract over the manager that [source] reads. */
fun PermissionRequestContract(source: PermissionSource, set: PermissionType) =
    PermissionRequestContract2(source.get() as PermissionManager, set)

fun PermissionType.getPermissions(context: Context): Array<String> = permissionsFor(context)

/** The registered permission manager, resolved once for the screen. */
internal val ChatFragment.notificationsProvider: Lazy<PermissionManager>
    get() = lazy(AgentRepositoryProvider)

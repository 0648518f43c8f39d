package navigation

/** Anything the coordinators can route: screen actions, deeplinks, feature navigation events. */
interface NavEvent

/** The same event type under the names the features use. */
typealias NavigationEvent = NavEvent

/** Qualifier of the app-wide coordinator list (the same as `named<NavEvent>()`). */
typealias NavigatorKey = NavEvent
typealias NavEventQualifier = NavEvent

/** The coordinator list's interface under the names its users give it. */
typealias Coordinator = SuspendingConsumer
typealias NavConsumer = SuspendingConsumer
typealias NavEventChannel = SuspendingConsumer
typealias NavActionProcessor = SuspendingConsumer

/** Router and navigation level under the names the features use. */
typealias Router = NavRouter
typealias NavigationType = NavLevel
typealias NavigationLevel = NavLevel
typealias RouterType = NavLevel

/** An activity screen that could not be started, with its intent, offered to the coordinators. */
class IntentNavEvent(
    val action: com.github.terrakok.cicerone.androidx.ActivityScreen,
    val intent: android.content.Intent,
) : NavEvent

/** The bottom bar's sections under the name the tabs use. */
typealias BottomItem = BiSection

/** A tab's navigation handler, as TabFragment asks for it. */
typealias NavigationSetup = Navigator

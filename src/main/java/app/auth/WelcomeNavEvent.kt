package app.auth

import navigation.NavEvent

/** Where the welcome screen leads: into the app after a login, or after skipping it. */
enum class WelcomeNavEvent : NavEvent {
    Authenticated,
    AuthenticationSkipped,
}

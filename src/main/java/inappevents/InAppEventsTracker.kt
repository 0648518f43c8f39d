package inappevents

/** The name under which some presenters import the in-app events tracker. */
typealias InAppEventsTracker = tracking.InAppEventsTracker

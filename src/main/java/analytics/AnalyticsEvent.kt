package analytics

/** The names under which some presenters import the analytics event type and the reporter. */
typealias AnalyticsEvent = ParamsProvider
typealias Tracker = ProfileReporter
typealias AnalyticsTracker = ProfileReporter

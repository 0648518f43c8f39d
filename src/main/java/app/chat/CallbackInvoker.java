/*
 * Forwards support-screen analytics events to an optional event tracker. Every public method ends
 * in reportEvent and returns Unit.
 */
package app.chat;

import analytics5.SupportScreen;
import kotlin.Unit;
import support.EventTracker;

public final class CallbackInvoker {

    /**
     * May be null; every call is then a silent no-op.
     */
    public final EventTracker tracker;

    public CallbackInvoker(EventTracker tracker) {
        super();
        this.tracker = tracker;
    }

    /**
     * Sends the event only when a tracker is set, and returns Unit either way.
     */
    public final Unit reportEvent(SupportScreen event) {
        final EventTracker tracker = this.tracker;
        if (tracker != null) {
            tracker.trackEvent(event);
        }

        return Unit.INSTANCE;
    }

    /** The names the chat's steps call {@link #reportEvent} by. */
    public final Unit invoke(SupportScreen event) {
        return reportEvent(event);
    }

    public final Unit send(SupportScreen event) {
        return reportEvent(event);
    }

    public final Unit report(SupportScreen event) {
        return reportEvent(event);
    }

    public final Unit trackEvent(SupportScreen event) {
        return reportEvent(event);
    }

    public final Unit track(SupportScreen event) {
        return reportEvent(event);
    }

    public final Unit emit(SupportScreen event) {
        return reportEvent(event);
    }
}

/*
 * Declares a navigation destination type that is itself a NavEvent, with one shared Default
 * instance.
 */
package app.messaging;

import navigation.NavEvent;

import org.jetbrains.annotations.NotNull;

public interface Destination extends NavEvent {
    public static final class Default implements Destination {
        @NotNull
        public static final Destination.Default INSTANCE = new Destination.Default();

        private Default() {
        }
    }
}

/*
 * Navigation event type; its nested Empty variant is a stateless singleton, and INSTANCE is its
 * only object.
 */
package ru.dortavo.mtsliveapp.features.virtualtour;

import navigation.NavEvent;

import org.jetbrains.annotations.NotNull;

public interface VirtualTourState extends NavEvent {
    final class Empty implements VirtualTourState {
        @NotNull
        public static final Empty INSTANCE = new Empty();

        private Empty() {}
    }
}

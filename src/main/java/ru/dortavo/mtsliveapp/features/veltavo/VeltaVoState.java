package ru.dortavo.mtsliveapp.features.veltavo;

import navigation.NavEvent;

import org.jetbrains.annotations.NotNull;

public interface VeltaVoState extends NavEvent {
    /**
     * Stateless; the private constructor keeps INSTANCE the only instance.
     */
    final class Empty implements VeltaVoState {
        @NotNull
        public static final Empty INSTANCE = new Empty();

        private Empty() {}
    }
}

/*
 * Contract that joins Provider and Lifecycle behaviour and adds access to a non-null Source.
 */
package app.contract;

import org.jetbrains.annotations.NotNull;

import provider.Provider;
import provider.Source;

import lifecycle.Lifecycle;

public interface ModelProvider extends Provider, Lifecycle {
   @NotNull
   Source getSource();
}

/*
 * Narrows a titled item so that its title is declared non-null.
 */
package app.refund.api;

import component.Titled;

import org.jetbrains.annotations.NotNull;

public interface TitledItem extends Titled {
    @NotNull
    String getTitle();
}

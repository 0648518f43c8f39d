/*
 * Extends OrdinalBase with a single accessor that returns an int ordinal.
 */
package app.annotations;

import structure.OrdinalBase;

public interface OrdinalProvider extends OrdinalBase {
    int getOrdinal();
}

/*
 * Marker interface with no members of its own; anything implementing it is also a FlowOf.
 */
package app.binding;

import flow.FlowOf;

public interface BindingMarker extends FlowOf {
}

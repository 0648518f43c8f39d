/*
 * Offers one shared instance of a FlowItem implementation that has no state.
 */
package app.chat;

public final class DefaultAdapterListener implements FlowItem {

  public static final DefaultAdapterListener INSTANCE = new DefaultAdapterListener();
}

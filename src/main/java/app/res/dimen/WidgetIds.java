/*
 * Holds int constants named for header, body, button and icon widgets.
 */
package app.res.dimen;

public final class WidgetIds {
    public static final int headerWidget = 2131362502;
    public static final int bodyWidget = 2131362724;
    public static final int buttonWidget = 2131363359;
    public static final int iconWidget = 2131363371;
}

/*
 * UiItem base that passes 0 upward; the int constructor ignores its argument.
 */
package app.chat;

public abstract class BaseIntEntity extends UiItem {
    public BaseIntEntity() {
        super(0);
    }

    public BaseIntEntity(int i) {
        this();
    }
}

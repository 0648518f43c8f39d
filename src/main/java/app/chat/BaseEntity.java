/*
 * Abstract base class whose int constructor ignores its argument and delegates to the no-arg one.
 */
package app.chat;

public abstract class BaseEntity {
    public BaseEntity() {
    }

    public BaseEntity(int i) {
        this();
    }
}

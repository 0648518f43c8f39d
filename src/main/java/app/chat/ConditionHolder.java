/*
 * Abstract base whose subclasses report through isActive whether a condition holds. The int
 * constructor ignores its argument.
 */
package app.chat;

public abstract class ConditionHolder {

    public ConditionHolder() {}

    public ConditionHolder(int i) {
        this();
    }

    public abstract boolean isActive();
}

/*
 * Declares one boolean switch that can be read and set.
 */
package app.data.api;

public interface FeatureToggle {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}

/*
 * Three fixed states: inflexible, or flexible at an upper or lower bound.
 */
package app.types;

public enum Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}

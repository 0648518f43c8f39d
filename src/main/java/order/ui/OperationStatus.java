package order.ui;

/**
 * values() and ordinal follow declaration order, so reordering constants changes ordinals.
 */
public enum OperationStatus {
    Pending,
    Completed,
    Error; private static final m8.a_2 entries = m8.b_2.a(values());
}

/*
 * Lists three operation states; entries exposes them as a Kotlin EnumEntries list.
 */
package order.ui;

public enum OperationStatus {
    Pending,
    Completed,
    Error; private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Distinguishes a failure to get refund terms from a failure to create a refund.
 */
package refund;

public enum RefundErrorType {
    ErrorGettingRefundTerms,
    ErrorCreatindRefund;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

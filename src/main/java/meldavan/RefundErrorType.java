package meldavan;

/**
 * Constant names feed name() and valueOf, so renaming one breaks any stored or parsed names.
 */
public enum RefundErrorType {
    ErrorGettingRefundTerms,
    ErrorCreatindRefund;

    private static final m8.a_2 entries = m8.b_2.a(values());
}

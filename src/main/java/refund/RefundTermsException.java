/*
 * A second bare checked exception, separate from RefundException.
 */
package refund;

public final class RefundTermsException extends Exception {
}

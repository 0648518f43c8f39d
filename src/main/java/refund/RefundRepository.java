/*
 * Declares three refund operations keyed by order ID: terms, info, and submission with a reason.
 * Each returns an O9.g_2 wrapping u_2 results.
 */
package refund;

import g8.u_2;

import app.content.RefundInfo;

import org.jetbrains.annotations.NotNull;

public interface RefundRepository {
    @NotNull
    O9.g_2<u_2<String>> getRefundTerms(@NotNull String orderId);

    @NotNull
    O9.g_2<u_2<RefundInfo>> getRefundInfo(@NotNull String orderId);

    @NotNull
    O9.g_2<u_2<String>> submitRefund(@NotNull String orderId, @NotNull String reason);
}

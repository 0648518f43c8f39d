package refund;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for the refund screens. onCopyText and onOpenUrl both receive the refund info string.
 */
public interface RefundActions {
    void onDismiss();

    void onError(@NotNull RefundErrorType errorType);

    void onStart();

    void onSubmit();

    void onCopyText(@NotNull String refundInfo);

    void onOpenUrl(@NotNull String refundInfo);

    void onRefresh();

    void onInfo();

    void onBack();

    void onConfirm();

    void onClose();

    /** A tapped e-mail address, as the created refund's screen names it: the same as onCopyText. */
    default void onEmailClick(@NotNull String email) {
        onCopyText(email);
    }
}

/*
 * Declares what a refund screen exposes: its terms, status, a titled item and its screen model, on
 * top of the Stateful and Closeable2 contracts it extends.
 */
package app.refund.api;

import component.Closeable2;
import component.Stateful;

import model.RefundStatus;
import model.RefundTerms;

import state.RefundScreenModel;

import org.jetbrains.annotations.NotNull;

public interface RefundScreenContract extends Stateful, Closeable2 {
    @NotNull
    RefundTerms getRefundTerms();

    @NotNull
    RefundStatus getRefundStatus();

    TitledItem getTitledItem();

    @NotNull
    RefundScreenModel getScreenModel();
}

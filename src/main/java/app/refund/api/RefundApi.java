/*
 * Joins the content container role and the refund screen contract into one type.
 */
package app.refund.api;

import component.ContentContainer;

public interface RefundApi extends ContentContainer, RefundScreenContract {
}

/*
 * Declares a final subclass of CellItem that adds no members.
 */
package app.base;

public final class PaidCellItem extends CellItem {
}

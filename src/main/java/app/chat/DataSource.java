/*
 * Supplies records and items, looked up by position or by keys.
 */
package app.chat;

public interface DataSource {

    OptionalResult getRecords();

    Object getItem(int position);

    Object getItemByKeys(String userKey, String slaveId);
}

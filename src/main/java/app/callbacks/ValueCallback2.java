/*
 * Single-method callback that receives one GraphClientFactory value parameterized by T.
 */
package app.callbacks;

public interface ValueCallback2<T> {
    void onResult(GraphClientFactory<T> value);
}

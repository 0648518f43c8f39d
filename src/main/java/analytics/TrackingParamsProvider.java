/*
 * Marker subtype of ParamsProvider that declares no members of its own.
 */
package analytics;

public interface TrackingParamsProvider extends ParamsProvider {
}

/*
 * Reports the given device id under the short key dId, passing the value unchanged.
 */
package analytics2

class DeviceId2(deviceId: String) : BaseParam("dId", deviceId)

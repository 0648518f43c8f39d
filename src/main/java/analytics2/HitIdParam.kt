/*
 * Joins client id and timestamp with an underscore: "abc" and "123" give "abc_123".
 */
package analytics2

import client.params.MobileClientId

internal class HitIdParam(
    mClientId: MobileClientId,
    timeStamp: TimeStamp2
) : BaseParam("hitId", mClientId.value + "_" + timeStamp.value)

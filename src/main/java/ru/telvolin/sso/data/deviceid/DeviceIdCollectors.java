/*
 * Holds the device ID collectors as one shared, ordered list for the code that reads them.
 */
package ru.telvolin.sso.data.deviceid;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.telvolin.sso.data.deviceid.collectors.AndroidIdCollector;
import ru.telvolin.sso.data.deviceid.collectors.DeviceIdCollector;
import ru.telvolin.sso.data.deviceid.collectors.FallbackDeviceIdCollector;
import ru.telvolin.sso.data.deviceid.collectors.PatternDeviceIdCollector;
import ru.telvolin.sso.data.deviceid.collectors.PrimaryDeviceIdCollector;

public abstract class DeviceIdCollectors {
    /**
     * listOf keeps array order, so readers always see primary, pattern, Android ID, then fallback;
     * reordering here changes that sequence.
     */
    public static final List<DeviceIdCollector> collectors = CollectionsKt.listOf(new DeviceIdCollector[]{new PrimaryDeviceIdCollector(), new PatternDeviceIdCollector(), new AndroidIdCollector(), new FallbackDeviceIdCollector()});
}

/* Stand-in for Yandex MapKit's runtime (see com/yandex/mapkit/MapKit.kt): a placemark's view. */
package com.yandex.runtime.ui_view

import android.view.View

class ViewProvider(val view: View)

package delegates

import kotlin.properties.ReadWriteProperty

/** A view property of a screen's ui: set once per view, read afterwards. */
interface PropertyDelegate<T> : ReadWriteProperty<Any?, T>

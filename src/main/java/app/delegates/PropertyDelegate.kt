package app.delegates

import kotlin.properties.ReadWriteProperty

/** A view property of a screen's ui, under the name the chapters list gives it. */
typealias PropertyDelegate<R, T> = ReadWriteProperty<R, T>

package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state data holder of the widget.
 * @property hint String, hint text.
 * @property label String, label text.
 * @property prefix String, prefix symbol.
 * @property suffix String, suffix symbol.
 * @property error String, error text.
 * @property minValue Int, minimal number value allowed.
 * @property maxValue Int, maximum number value allowed.
 * @property value Int, current value.
 * @property width Int, input field width.
 * @property height Int, input field height.
 * @property step Int, value step.
 */
class WidgetSavedState : View.BaseSavedState {

  var hint: String = ""
  var label: String = ""
  var prefix: String = ""
  var suffix: String = ""
  var error: String = ""
  var minValue: Int = 0
  var maxValue: Int = 0
  var value: Int = 0
  var width: Int = 0
  var height: Int = 0
  var step: Int = 0

  /**
   * Creates widget state instance from [source].
   */
  constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
    // A null string in the parcel is restored as "".
    hint = source.readString() ?: ""
    label = source.readString() ?: ""
    prefix = source.readString() ?: ""
    suffix = source.readString() ?: ""
    minValue = source.readInt()
    maxValue = source.readInt()
    value = source.readInt()
    width = source.readInt()
    height = source.readInt()
    step = source.readInt()
    error = source.readString() ?: ""
  }

  constructor(superState: Parcelable?) : super(superState)

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The superclass writes its data first so that its constructor can read it back before the
    // fields here.
    super.writeToParcel(out, flags)
    out.writeString(hint)
    out.writeString(label)
    out.writeString(prefix)
    out.writeString(suffix)
    out.writeInt(minValue)
    out.writeInt(maxValue)
    out.writeInt(value)
    out.writeInt(width)
    out.writeInt(height)
    out.writeInt(step)
    out.writeString(error)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.ClassLoaderCreator<WidgetSavedState> = object : Parcelable.ClassLoaderCreator<WidgetSavedState> {
      override fun createFromParcel(parcel: Parcel): WidgetSavedState {
        return WidgetSavedState(parcel, null)
      }

      // This variant is used when a class loader is supplied, so nested superstate parcelables can
      // be loaded with it.
      override fun createFromParcel(parcel: Parcel, loader: ClassLoader): WidgetSavedState {
        return WidgetSavedState(parcel, loader)
      }

      override fun newArray(size: Int): Array<WidgetSavedState?> {
        return arrayOfNulls(size)
      }
    }
  }
}

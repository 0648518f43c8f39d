/*
 * Supplies a new NullableIntValue. ProfileSdk.utilsHelper calls this once, lazily.
 */
package ru.telvolin.profile

import ru.telvolin.profile.utils.NullableIntValue

object UtilsFactory : () -> NullableIntValue {
    override fun invoke(): NullableIntValue {
        return NullableIntValue()
    }
}

/*
 * Dev toggle "toggle:sdk_support_env" that holds an SdkEnvironment value rather than a boolean.
 */
package app.experiments

import app.di7.SdkEnvironment

data class SdkSupportDevToggle(val env: SdkEnvironment) :
    DevToggleBase(
        name = "toggle:sdk_support_env",
    ) {
    companion object
}

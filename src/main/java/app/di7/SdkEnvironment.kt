package app.di7

/**
 * The support chat SDK's backend, chosen by the SdkSupportDevToggle.
 */
enum class SdkEnvironment {
    Mock, Dev, Demo, Stage, Prod
}

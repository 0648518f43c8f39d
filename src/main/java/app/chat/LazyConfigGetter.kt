/*
 * Returns the value held in the owner's configApi, cast to ConfigApi.
 */
package app.chat

private class LazyConfigGetter(private val owner: LazyDependencies) : () -> ConfigApi {
    override fun invoke(): ConfigApi {
        return owner.configApi.value as ConfigApi
    }
}

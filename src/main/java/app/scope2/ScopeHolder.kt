/*
 * The default getScopeProvider looks up a ScopeProvider in IdGenerator's default context on each
 * call.
 */
package app.scope2

import app.context.IdGenerator
import app.provider.ScopeProvider

interface ScopeHolder {

    /**
     * Scope provider.
     */
    fun getScopeProvider(): ScopeProvider = IdGenerator.defaultContext().get()
}

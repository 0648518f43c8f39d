package app.scope2

import app.scopes.Scope

/**
 * A holder exposes both the inherited provider and its own Scope.
 */
interface ScopedHolder : ScopeHolder {
    /**
     * The particular [Scope] for the holder.
     */
    fun getScope() : Scope
}

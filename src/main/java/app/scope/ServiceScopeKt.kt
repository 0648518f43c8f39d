package app.scope

import android.app.Service
import app.scope2.objectDisplayString
import app.scope2.toKey
import koin.koinOf
import scope.Scope

/**
 * Creates the [Service] scope, optionally linked to [source].
 */
fun Service.getServiceScope(source: Any? = null): Scope = this.koinOf().getOrCreateScope(
  id = this.objectDisplayString(),
  type = this.toKey(),
  source = source
)

/**
 * Existing [Service] scope or `null` if there is none.
 */
fun Service.getServiceScopeOrNull(): Scope? = this.koinOf().getScopeOrNull(
  id = this.objectDisplayString()
)

/**
 * Lazily resolves the existing [Service] scope, creating it when absent.
 */
fun Service.serviceScopeLazy(): Lazy<Scope> = lazy { getServiceScopeOrNull() ?: getServiceScope() }

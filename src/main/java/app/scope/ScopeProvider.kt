/*
 * Lets an implementer expose a single scope to its callers.
 */
package app.scope

import scope.Scope

interface ScopeProvider {
  val scope: Scope
}

/*
 * Declares one method that returns a PermissionRequestContract2.
 */
package app.chat;

public interface ScopeProvider {
    PermissionRequestContract2 provideScope();
}

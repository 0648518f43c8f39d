/*
 * Navigation events of two kinds: a move to an integer target id, or a step back.
 */
package app.event2;

import navigation.NavEvent;

import org.jetbrains.annotations.NotNull;

public interface NavigationAction extends NavEvent {
    /**
     * Keeps Object identity equality, so two actions with the same targetId are not equal.
     */
    final class NavigateToIdAction implements NavigationAction {
        private final int targetId;

        public NavigateToIdAction(int targetId) {
            this.targetId = targetId;
        }

        public final int getTargetId() {
            return this.targetId;
        }
    }

    final class NavigateBackAction implements NavigationAction {
        @NotNull
        public static final NavigateBackAction INSTANCE = new NavigateBackAction();

        private NavigateBackAction() {
        }

        /**
         * Equality is by type alone, so any NavigateBackAction equals INSTANCE; the constant
         * hashCode keeps hashing consistent with that.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof NavigateBackAction;
            }
        }

        public int hashCode() {
            return 1718935568;
        }

        @NotNull
        public String toString() {
            return "NavigateBack";
        }
    }
}

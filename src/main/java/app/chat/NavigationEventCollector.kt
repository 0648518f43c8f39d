/*
 * Turns values from a flow into fragment back-stack changes on the host. A CommandEvent with type
 * ordinal 0 pushes the target screen. Ordinal 1 first pops back through the source fragment's
 * entry and then pushes. An EmptyMigration pops one entry. Any other value is ignored.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(private val host: ChatScreenHost) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is CommandEvent) {
            val command = value.command
            // Any ordinal outside 0..1 ends the call with no change.
            when (command.type.ordinal.takeIf { it in 0..1 } ?: return) {
                0 -> {
                    val target = command.targetScreen
                    // A fragment already tagged with the screen key is reused before a new one is
                    // created. If that fragment is already added, the command is dropped.
                    val newFragment = host.fragmentManager.findFragmentByTag(target.screenKey) ?: (target.createFragment())
                    if (newFragment.isAdded()) return
                    val transaction = host.fragmentManager.beginTransaction()
                    host.savedState?.let {
                        // Animations are set before replace, because a transaction applies them
                        // only to operations added after this call.
                        transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
                    }
                    transaction.replace(host.containerId, newFragment, target.screenKey)
                    transaction.addToBackStack(target.screenKey)
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                    // Running pending work now lets the check on the next line see the new back
                    // stack, not the state from before the commit.
                    host.fragmentManager.executePendingTransactions()
                    host.backStackObserver.isEnabled = host.hasBackStack()
                }
                1 -> {
                    val source = command.fragment ?: return
                    val target = command.targetScreen
                    val newFragment = host.fragmentManager.findFragmentByTag(target.screenKey) ?: (target.createFragment())
                    if (newFragment.isAdded()) return
                    val transaction = host.fragmentManager.beginTransaction()
                    host.savedState?.let {
                        transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
                    }
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the source entry itself is removed
                    // too. This pop is queued before the commit below, so it runs first.
                    host.fragmentManager.popBackStack(source.name, 1)
                    transaction.replace(host.containerId, newFragment, target.screenKey)
                    transaction.addToBackStack(target.screenKey)
                    transaction.setReorderingAllowed(true)
                    transaction.commit()
                    host.fragmentManager.executePendingTransactions()
                    host.backStackObserver.isEnabled = host.hasBackStack()
                }
            }
        } else if (value is EmptyMigration) {
            host.fragmentManager.popBackStack()
            host.fragmentManager.executePendingTransactions()
            host.backStackObserver.isEnabled = host.hasBackStack()
        }
    }
}

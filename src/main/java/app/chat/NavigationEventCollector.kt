package app.chat

import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(private val host: ChatScreenHost) : FlowCollector<BaseEntity> {
    override suspend fun emit(value: BaseEntity) {
        if (value is CommandEvent) {
            val command = value.command
            // Command types whose ordinal is outside 0..1 are ignored.
            when (command.type.ordinal.takeIf { it in 0..1 } ?: return) {
                0 -> {
                    val target = command.targetScreen
                    // A fragment already tagged with the screen key is reused; otherwise the
                    // target's factory builds a new one.
                    val newFragment = host.fragmentManager.findFragmentByTag(target.screenKey) ?: (target.factory.invoke())
                    // A fragment that is already added is not shown again, and nothing is
                    // committed.
                    if (newFragment.isAdded()) return
                    val transaction = host.fragmentManager.beginTransaction()
                    host.savedState?.let {
                        transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
                    }
                    transaction.r(host.containerId, newFragment, target.screenKey)
                    transaction.addToBackStack(target.screenKey)
                    transaction.u(true)
                    transaction.h()
                    host.fragmentManager.h0()
                    // Back handling stays enabled only while the host reports a back stack.
                    host.backStackObserver.setEnabled(host.hasBackStack())
                }
                1 -> {
                    // This command type needs a source; without one nothing happens.
                    val source = command.source ?: return
                    val target = command.targetScreen
                    val newFragment = host.fragmentManager.findFragmentByTag(target.screenKey) ?: (target.factory.invoke())
                    if (newFragment.isAdded()) return
                    val transaction = host.fragmentManager.beginTransaction()
                    host.savedState?.let {
                        transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
                    }
                    host.fragmentManager.m1(source.name, 1)
                    transaction.r(host.containerId, newFragment, target.screenKey)
                    transaction.addToBackStack(target.screenKey)
                    transaction.u(true)
                    transaction.h()
                    host.fragmentManager.h0()
                    host.backStackObserver.setEnabled(host.hasBackStack())
                }
            }
        } else if (value is EmptyMigration) {
            // Values that are neither CommandEvent nor EmptyMigration are ignored.
            host.fragmentManager.k1()
            host.fragmentManager.h0()
            host.backStackObserver.setEnabled(host.hasBackStack())
        }
    }
}

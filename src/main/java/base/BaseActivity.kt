package base

import org.koin.androidx.scope.ScopeActivity

/** An activity with its own Koin scope (the definitions under `scope<ActivityClass>`). */
abstract class BaseActivity : ScopeActivity()

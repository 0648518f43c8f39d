package feed2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.abtest.AbTest
import app.flower.Feature
import feed.intentions.FeedIntent
import items.ItemSource
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import platform.FlowerViewModel

/** The toggles in force, under the property name the feed's module reads. */
internal val ItemSource.items: List<AbTest> get() = items()

/**
 * The feed's store as its binders take it: the FlowerViewModel that the renderer scope's
 * viewModel(named<FeedViewModel>()) definition builds, kept in [owner] so both binders share it.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(KoinInternalApi::class)
internal fun Scope.feedStore(owner: ViewModelStoreOwner) = ViewModelProvider(
    owner,
    pickFactory(ViewModelParameter(FlowerViewModel::class, named<FeedViewModel>(), null, null, owner, null)),
).get(FlowerViewModel::class.java) as Feature<FeedIntent, FeedViewModel.State, FeedViewModel.Command2>

package app.chat

import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/** [fragment]'s arguments with [pair] added, as the screen factories hand their data on. */
fun <F : Fragment> F.putValue(pair: Pair<String, Any?>): F = withArguments(pair)

/** Goes back as a back press does. */
fun OnBackPressedDispatcher.navigateBack() = onBackPressed()

/** [fragment]'s collection of [flow] while its view lives, for helpers that name the fragment. */
fun <T> collectFlow(fragment: Fragment, flow: Flow<T>, onCollect: (T) -> Unit) = fragment.collectFlow(flow, onCollect)

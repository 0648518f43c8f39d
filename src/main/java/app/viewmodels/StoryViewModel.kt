/*
 * Keeps track of which story in a StoryList is shown and which item inside it, and publishes both
 * through LiveData for observers. The init block starts at storyList.index, and showNext,
 * showPrevious and selectStory then move between items and stories. Before each change of story,
 * updatePosition saves the current item's index for the story being left, and findItemIndex reads
 * it back when that story is shown again. The story being left is posted to storyEvent, and
 * finished becomes true once showNext passes the last item of the last story.
 */
package app.viewmodels

import app.analytics3.CashbackEvent
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cashback.core.WebEventBus
import ru.telvolin.cashback_sdk.data.model.webViewEvents.BaseStory
import ru.telvolin.cashback_sdk.data.model.webViewEvents.BaseStoryItem
import ru.telvolin.cashback_sdk.data.model.webViewEvents.StoryList
import ru.telvolin.cashback_sdk.data.model.webViewEvents.WebViewStoryEvent

class StoryViewModel(private val storyList: StoryList) : ViewModel() {

    private val mutableStoryItem = MutableLiveData<BaseStoryItem>()
    val storyItem: MutableLiveData<BaseStoryItem> = mutableStoryItem

    private val mutableStory = MutableLiveData<BaseStory>()
    val story: MutableLiveData<BaseStory> = mutableStory

    /**
     * Uses postValue rather than direct assignment, so observers receive the story that was left
     * later, on the main thread.
     */
    private val storyEvent = MutableLiveData<BaseStory>()
    fun getStoryEvent(): MutableLiveData<BaseStory> {
        return storyEvent
    }

    private val mutableFinished = MutableLiveData<Boolean>()
    val finished: MutableLiveData<Boolean> = mutableFinished

    private val mutableActionLive = MutableLiveData<WebViewStoryEvent.Detail.StoryItem.Action>()
    val actionLive: MutableLiveData<WebViewStoryEvent.Detail.StoryItem.Action> = mutableActionLive

    // Last shown item index for each visited story
    private val storyPositions: MutableList<Pair<BaseStory, Int>> = mutableListOf()

    init {
        // The story at storyList.index must have a non-null items list, or the !! throws; an empty
        // list gets a blank BaseStoryItem instead.
        mutableStory.value = storyList.items[storyList.index]
        if (storyList.items[storyList.index].items!!.isNotEmpty()) {
            mutableStoryItem.value = storyList.items[storyList.index].items!!.first()
        } else mutableStoryItem.value = BaseStoryItem()
    }

    /**
     * Looks up the saved index by story equality and returns null for a story not yet saved;
     * callers then fall back to item 0.
     */
    private fun findItemIndex(): Int? {
        return storyPositions.find { it.first == mutableStory.value }?.second
    }

    /**
     * Replaces any saved pair for the current story, so the list holds at most one entry per
     * story. It must run while mutableStory still holds the story being left, otherwise the index
     * is saved under the new story.
     */
    private fun updatePosition() {
        val newItem = story.value?.items?.indexOf(storyItem.value)
        storyPositions.find { it.first == story.value }?.let { storyPositions.remove(it) }
        if (mutableStory.value != null && newItem != null) storyPositions.add(
            Pair(
                mutableStory.value!!,
                newItem
            )
        )
    }

    /**
     * Reports the item currently shown, so it must run before the item changes: classNumber is 2
     * when that item's action kind is "BUTTON", otherwise 1.
     */
    private fun sendAnalytics(webView: WebView?) {
        val isButtonActivated = mutableStoryItem.value?.action?.kind == "BUTTON"
        WebEventBus.sendEvent(
            CashbackEvent.StorySwiped(
                classNumber = if (isButtonActivated) 2 else 1,
                cardName = mutableStoryItem.value?.title ?: ""
            ),
            webView
        )
    }

    /**
     * Does nothing when the story is already current. Analytics are sent only on forward moves:
     * from order 1 to 3 they are sent, from 1 to 0 they are not. Either way the old position is
     * saved and the new story resumes at its saved item or at item 0.
     */
    fun selectStory(story: BaseStory, webView: WebView?) {
        if (mutableStory.value == story) return
        storyEvent.postValue(mutableStory.value)
        val newOrder = storyList.items.indexOf(story)
        val currentOrder = storyList.items.indexOf(mutableStory.value)
        if (currentOrder < newOrder) sendAnalytics(webView)
        when {
            newOrder < currentOrder -> {
                updatePosition()
                mutableStory.value = story
                val index = findItemIndex()
                mutableStoryItem.value = if (!mutableStory.value?.items.isNullOrEmpty()) {
                    mutableStory.value?.items!![index ?: 0]
                } else {
                    BaseStoryItem()
                }
            }
            else -> {
                updatePosition()
                mutableStory.value = story
                val index = findItemIndex()
                mutableStoryItem.value = if (!mutableStory.value?.items.isNullOrEmpty()) {
                    mutableStory.value?.items!![index ?: 0]
                } else {
                    BaseStoryItem()
                }
            }
        }
    }

    fun publishStory() {
        storyEvent.postValue(mutableStory.value)
    }

    fun markFinished() {
        mutableFinished.value = true
    }

    /**
     * Both checks use itemIndex as read on entry, so only one of them runs. Example with 3 items:
     * at index 1 it moves to item 2; at index 2 it posts the story, then opens the next story at
     * its first item, or marks finished on the last story.
     */
    fun showNext() {
        var itemIndex: Int? = story.value?.items?.indexOf(storyItem.value)
        val items = story.value?.items
        var index = storyList.items.indexOf(mutableStory.value)
        if (itemIndex != items?.lastIndex) {
            mutableStoryItem.value =
                if (itemIndex != null && items != null) items[itemIndex + 1] else null
            updatePosition()
        }
        if (itemIndex == items?.lastIndex) {
            storyEvent.postValue(mutableStory.value)
            if (index != storyList.items.lastIndex) {
                updatePosition()
                index++
                mutableStory.value = storyList.items[index]
                mutableStoryItem.value = mutableStory.value?.items?.firstOrNull() ?: BaseStoryItem()
            } else markFinished()
        }
    }

    /**
     * Steps back one item inside the story. At item 0, or at an item not found in the list, it
     * opens the previous story at its saved item. On the first item of the first story it only
     * re-emits the current item.
     */
    fun showPrevious() {
        var itemIndex: Int? = story.value?.items?.indexOf(storyItem.value)
        val items = story.value?.items
        var index = storyList.items.indexOf(mutableStory.value)
        if (itemIndex != 0 && itemIndex != -1) {
            mutableStoryItem.value =
                if (itemIndex != null) items?.get(itemIndex - 1) else null
            updatePosition()
        } else if (index != 0) {
            updatePosition()
            mutableStory.value = storyList.items[index - 1]
            val findItem = findItemIndex()
            mutableStoryItem.value = if (!mutableStory.value?.items.isNullOrEmpty()) {
                mutableStory.value?.items?.get(findItem ?: 0)
            } else {
                BaseStoryItem()
            }
        } else refreshStoryItem()
    }

    /**
     * Sets a copy of the current item so that observers are notified again; a null item stays
     * null.
     */
    fun refreshStoryItem() {
        val storyItem = mutableStoryItem.value
        mutableStoryItem.value = storyItem?.copy()
    }

    fun postAction(action: WebViewStoryEvent.Detail.StoryItem.Action) {
        mutableActionLive.value = action
    }

    /**
     * Ignores modelClass and always builds a StoryViewModel from the given list.
     */
    class Factory(private val storyList: StoryList) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StoryViewModel(storyList) as T
        }
    }
}

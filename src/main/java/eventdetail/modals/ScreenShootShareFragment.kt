/*
 * Shows a bottom-sheet dialog with an event's image and title, a share button and, optionally, a
 * like toggle, all drawn with Jetpack Compose inside a ComposeView. The caller builds it through
 * newInstance, which stores the title, image URL, visibility flags and two click callbacks on the
 * new instance. onCreateView hands back an empty ComposeView, and onViewCreated fills it with the
 * sheet's content. The share button runs its callback and then closes the sheet. The like button
 * flips a local icon state and runs its callback, leaving the sheet open. GranatTheme and AppTheme
 * are both aliases of app.badge2.DesignSystemTheme, so colours and typography come from the same
 * theme.
 */
package eventdetail.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import base.BaseDialogFragment
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import ru.telvolin.design.dismissBottomSheet
import app.badge2.DesignSystemTheme as AppTheme
import ru.dortavo.mtsliveapp.R as UiKitR

/**
 * Read by the composition in onViewCreated; none of these values is set anywhere except
 * newInstance.
 */
class ScreenShootShareFragment : BaseDialogFragment() {

    /**
     * The public getters let other code read the flags and title, while the private setters limit
     * writes to this class.
     */
    var eventTitle: String by viewBindingAutoCleared()
        private set
    private var imageUrl: String? by viewBindingLazy()
    var showShare: Boolean by viewBindingAutoCleared()
        private set
    var showLike: Boolean by viewBindingAutoCleared()
        private set

    // The callbacks can't go into the arguments: a sheet the system rebuilds has none, so its
    // buttons then only close it and flip the icon.
    private var onLikeClicked: (() -> Unit)? = null
    private var onShareClicked: (() -> Unit)? = null

    companion object {
        /**
         * Both callbacks are non-null here but are stored as nullable fields, so the click
         * handlers call them with ?.invoke().
         */
        fun newInstance(
            eventTitle: String,
            imageUrl: String?,
            showShare: Boolean,
            showLike: Boolean,
            onLikeClicked: () -> Unit,
            onShareClicked: () -> Unit,
        ) = ScreenShootShareFragment().apply {
            this.eventTitle = eventTitle
            this.imageUrl = imageUrl
            this.showShare = showShare
            this.showLike = showLike
            this.onLikeClicked = onLikeClicked
            this.onShareClicked = onShareClicked
        }
    }

    // Event image; the same drawable is shown while loading and on failure
    @Composable
    private fun loadPainter(): AsyncImagePainter {
        // Must be called from inside the composition, because rememberAsyncImagePainter keeps the
        // painter across recompositions at this call site. Scale.FILL asks Coil to decode an image
        // that covers the target, which matches the Crop scaling used by the Image.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .scale(Scale.FILL)
                .placeholder(UiKitR.drawable.ic_svg_placeholder)
                .error(UiKitR.drawable.ic_svg_placeholder)
                .build(),
            contentScale = ContentScale.Crop,
        )
        return painter
    }

    /**
     * Only the bare view is created here; content is set in onViewCreated, where
     * viewLifecycleOwner is available for the dispose strategy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(requireContext())

    /**
     * The cast below holds because onCreateView always returns a ComposeView.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).run {
            // Ties disposal of the composition to the fragment's view lifecycle, so a destroyed
            // view releases its composition even if the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                AppTheme {
                    // Like state starts from the value passed in and is toggled locally on click
                    var isLiked by remember { mutableStateOf(showShare) }
                    // Sheet body: 20dp horizontal padding on the theme's primary background, with
                    // height wrapping the content.
                    Box(
                        modifier = Modifier.wrapContentHeight()
                            .background(GranatTheme.colors.backgroundPrimary)
                            .padding(horizontal = 20.dp)
                    ) {
                        Column(
                            modifier = Modifier.wrapContentHeight(),
                        ) {
                            // Header row: a 96×64dp image with rounded corners, a 12dp gap, then
                            // the title.
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                Image(
                                    painter = loadPainter(),
                                    contentDescription = null,
                                    modifier = Modifier.size(96.dp, 64.dp).clip(RoundedCornerShape(16.dp)),
                                    contentScale = ContentScale.Crop,
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                // weight(1f) gives the title all remaining width, so a long title
                                // wraps and ellipsizes after 3 lines instead of squeezing the
                                // image.
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = eventTitle,
                                    color = GranatTheme.colors.textPrimary,
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3,
                                    style = GranatTheme.typography.body.regular,
                                )
                            }
                            // Action row: share on the left, with the optional like box after it.
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                // The callback runs before dismissBottomSheet. When no callback is
                                // set, the click only closes the sheet.
                                Button(
                                    modifier = Modifier.weight(1f).height(52.dp),
                                    text = "Поделиться",
                                    onClick = {
                                        onShareClicked?.invoke()
                                        dismissBottomSheet()
                                    },
                                    size = ButtonSize.LARGE,
                                    type = ButtonTypeState.PRIMARY,
                                    icon = UiKitR.drawable.ic_svg_share_24)
                                // When showLike is false, nothing follows the share button, and
                                // its weight(1f) stretches it across the full row.
                                if (showLike) {
                                    Spacer(modifier = Modifier.width(12.dp))
                                    // A 52dp square, the same height as the share button, so both
                                    // sit level in the row.
                                    Box(
                                        modifier = Modifier.size(52.dp)
                                            .clip(RoundedCornerShape(16.dp))
                                            .background(GranatTheme.colors.backgroundSecondary)
                                            .composed {
                                                clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null,
                                                ) {
                                                    // The icon flips before the callback runs, and the
                                                    // callback gets no argument, so the caller must
                                                    // track the like state itself. The state is held
                                                    // with remember rather than rememberSaveable, so it
                                                    // does not survive recreation.
                                                    isLiked = !isLiked
                                                    onLikeClicked?.invoke()
                                                }
                                            })
                                    {
                                        Image(
                                            painter = painterResource(
                                                id = if (isLiked) {
                                                    UiKitR.drawable.ic_svg_like_filled_24
                                                } else {
                                                    UiKitR.drawable.ic_svg_like_24
                                                }
                                            ),
                                            contentDescription = null,
                                            modifier = Modifier.size(24.dp).align(Alignment.Center),
                                            colorFilter = ColorFilter.tint(
                                                if (isLiked){
                                                    // Accent tint marks the liked state, and the
                                                    // secondary tint marks the unliked one.
                                                    GranatTheme.colors.iconAccent
                                                } else {
                                                    GranatTheme.colors.iconSecondary
                                                }
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}

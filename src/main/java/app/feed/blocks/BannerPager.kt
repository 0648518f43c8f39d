/*
 * Shows promo banners as an endlessly looping, auto-advancing carousel with a dot indicator
 * underneath. BannerPager gives the pager a very large virtual page count and starts it near the
 * middle, so the user can swipe either way for a long time; each virtual page maps back to a
 * banner by modulo. The private indicator reads the same PagerState that the pager and the
 * auto-scroll effect drive, so the active dot follows both swipes and automatic scrolls.
 */
package app.feed.blocks

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.PromoBanner
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.sign

/**
 * Renders the carousel and, only when there are at least two banners, the indicator. Click and
 * show callbacks receive the real banner index (0 until size), never the virtual page number.
 */
@Composable
fun BannerPager(
    promoBanners: List<PromoBanner>,
    modifier: Modifier = Modifier,
    onPromoBannerClick: (banner: PromoBanner, index: Int) -> Unit,
    onPromoBannerShowed: (banner: PromoBanner, index: Int) -> Unit
) {
    // For example, with 4 banners the rough middle page 16383 is reduced to 16380, which is banner
    // 0, so the carousel opens on the first banner.
    val initialPage = pagerStartPage(promoBanners)
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pagerCount() }
    )

    // Keyed on settledPage, so every settle (automatic or after a user swipe) cancels the pending
    // wait and starts a fresh 4 second countdown.
    LaunchedEffect(pagerState.settledPage) {
        delay(4000)
        // Wraps to page 0 only after the last of the 32767 virtual pages.
        val nextPage = if (pagerState.currentPage == pagerState.pageCount - 1) 0 else pagerState.currentPage + 1
        pagerState.animateScrollToPage(nextPage)
    }

    Column {
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            contentPadding = PaddingValues(
                start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp
            ),
            pageSpacing = 20.dp,
            userScrollEnabled = promoBanners.size > 1,
        ) { pageIndex ->
            val promoBannerIndex = pageIndex % promoBanners.size
            // The virtual page index modulo the list size picks the banner, so pages 0, 3, 6… all
            // show banner 0 when there are 3 banners.
            val promoBannerRef = promoBanners[promoBannerIndex]
            val painter =
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(promoBannerRef.imageUrl)
                        .placeholder(R.drawable.banner_placeholder)
                        .error(R.drawable.banner_placeholder)
                        .build()
                )

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .clickable { onPromoBannerClick(promoBannerRef, promoBannerIndex) }
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.Crop,
            )
            // Runs whenever this page's content composes, so it can fire again on recomposition or
            // when a page is composed again after scrolling back.
            onPromoBannerShowed(promoBannerRef, promoBannerIndex)
        }
    }

    if (promoBanners.size > 1) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = promoBanners.size.takeIf { it <= 10 } ?: 10,
                targetPageIndexMapping = { it % promoBanners.size % promoBanners.size },
                activeColor = GranatTheme.colors.primary,
                inactiveColor = GranatTheme.colors.primary.copy(alpha = 0.3f)
            )
        }
    }
}

/**
 * Draws a row of inactive dots and a single active dot placed on top of it, which slides between
 * dot positions in proportion to the pager's scroll fraction.
 */
@Composable
private fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    targetPageIndexMapping: (Int) -> Int = { it },
    activeColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    inactiveColor: Color = activeColor.copy(alpha = ContentAlpha.disabled),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    // Converts to pixels once so the offset lambda can compute pixel positions.
    val indicatorWidthPx = LocalDensity.current.run { indicatorWidth.roundToPx() }
    val spacingPx = LocalDensity.current.run { spacing.roundToPx() }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .size(indicatorWidth, indicatorHeight)
                        .background(color = inactiveColor, shape = indicatorShape)
                )
            }
        }

        Box(
            modifier = Modifier
                .offset {
                    // Reading pager state inside the offset lambda moves the dot during layout as
                    // the scroll changes.
                    val currentPageOffset =
                        targetPageIndexMapping.invoke(pagerState.currentPage)
                            .toFloat()
                    val offsetFraction = pagerState.currentPageOffsetFraction
                    // The sign of the fraction chooses the neighbour page being scrolled toward;
                    // the difference is negative when wrapping, e.g. with 3 banners going from
                    // banner 2 to banner 0 gives -2, so the dot slides back to the start.
                    val targetPageOffsetToCurrent =
                        targetPageIndexMapping.invoke(
                            pagerState.currentPage + offsetFraction.sign.toInt()
                        ) - currentPageOffset

                    // For example, a quarter of the way from banner 1 to banner 2 gives 1.25,
                    // which is 20 px when the dot and the spacing are 8 px each.
                    val indicatorOffset =
                        currentPageOffset + (targetPageOffsetToCurrent * abs(offsetFraction))

                    // Keeps the dot within the drawn dots, so with more than 10 banners every
                    // index above 9 is shown on the last dot.
                    val finalOffset = indicatorOffset.coerceIn(
                        0f, (pageCount - 1).coerceAtLeast(0).toFloat()
                    )

                    IntOffset(
                        x = ((spacingPx + indicatorWidthPx) * (finalOffset)).toInt(),
                        y = 0
                    )
                }
                .size(indicatorWidth, indicatorHeight)
                .then(
                    if (pageCount > 0) {
                        Modifier.background(
                            color = activeColor,
                            shape = indicatorShape
                        )
                    } else Modifier
                )
        )
    }
}

/**
 * 32767 virtual pages, which is enough for the looping to feel endless.
 */
private const val DEFAULT_PAGER_COUNT = Short.MAX_VALUE
private const val INITIAL_PAGE_SCALE = .5f

private fun pagerCount() = DEFAULT_PAGER_COUNT.toInt()

/**
 * Starts at half the virtual count, rounded down to a multiple of the banner count so that the
 * first page shown is banner 0.
 */
private fun pagerStartPage(promoBanners: List<PromoBanner>) =
    (DEFAULT_PAGER_COUNT * INITIAL_PAGE_SCALE).toInt().let { roughStartPage ->
        roughStartPage - (roughStartPage % promoBanners.size)
    }

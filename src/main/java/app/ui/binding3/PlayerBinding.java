/*
 * Binds the player layout: a root FrameLayout with six required children (an error view, media
 * controller, content frame, progress bar, toolbar and video view) found by id. inflate creates
 * the view from LayoutRes.player and passes it to bind. bind returns a binding holding all six, or
 * throws naming the first one that is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.IdRes;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.components.widgets.SdkProgressBar;
import ru.telvolin.push.player.widgets.SdkErrorView;
import ru.telvolin.push.player.widgets.SdkMediaController;
import ru.telvolin.push.player.widgets.SdkToolBar;
import ru.telvolin.push.player.widgets.SdkVideoView;

public final class PlayerBinding
implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final SdkErrorView errorView;
    @NonNull
    public final SdkMediaController mediaController;
    /**
     * A FrameLayout child that is separate from the root layout.
     */
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final SdkProgressBar progressBar;
    @NonNull
    public final SdkToolBar toolBar;
    @NonNull
    public final SdkVideoView videoView;

    private PlayerBinding(@NonNull FrameLayout frameLayout, @NonNull SdkErrorView sdkErrorView, @NonNull SdkMediaController sdkMediaController, @NonNull FrameLayout frameLayout2, @NonNull SdkProgressBar sdkProgressBar, @NonNull SdkToolBar sdkToolBar, @NonNull SdkVideoView sdkVideoView) {
        this.rootLayout = frameLayout;
        this.errorView = sdkErrorView;
        this.mediaController = sdkMediaController;
        this.contentFrame = frameLayout2;
        this.progressBar = sdkProgressBar;
        this.toolBar = sdkToolBar;
        this.videoView = sdkVideoView;
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so on failure it still holds the id of the first
        // view not found. The lookups run in the order errorView, mediaController, contentFrame,
        // progressBar, toolBar, videoView.
        int id = IdRes.errorView;
        // Each result is cast to its widget class, so a view with the right id but another type
        // throws ClassCastException.
        SdkErrorView sdkErrorView = (SdkErrorView)ViewBindings.findChildViewById(view, id);
        if (sdkErrorView != null) {
            id = IdRes.mediaController;
            SdkMediaController sdkMediaController = (SdkMediaController)ViewBindings.findChildViewById(view, id);
            if (sdkMediaController != null) {
                id = IdRes.contentFrame;
                FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = IdRes.progressBar;
                    SdkProgressBar sdkProgressBar = (SdkProgressBar)ViewBindings.findChildViewById(view, id);
                    if (sdkProgressBar != null) {
                        id = IdRes.toolBar;
                        SdkToolBar sdkToolBar = (SdkToolBar)ViewBindings.findChildViewById(view, id);
                        if (sdkToolBar != null) {
                            id = IdRes.videoView;
                            SdkVideoView sdkVideoView = (SdkVideoView)ViewBindings.findChildViewById(view, id);
                            if (sdkVideoView != null) {
                                // The root itself must be a FrameLayout.
                                return new PlayerBinding((FrameLayout)view, sdkErrorView, sdkMediaController, frameLayout, sdkProgressBar, sdkToolBar, sdkVideoView);
                            }
                        }
                    }
                }
            }
        }
        // A missing view is reported as a NullPointerException carrying the full resource name of
        // its id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Creates the view with no parent and does not attach it.
        return PlayerBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // The parent is passed only so that layout params are resolved. With attachToRoot false,
        // inflate returns the new view itself, which addView adds only when bl is true.
        View view = layoutInflater.inflate(LayoutRes.player, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return PlayerBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root FrameLayout, the view that was inflated or passed to bind.
        return this.rootLayout;
    }
}

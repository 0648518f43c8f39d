/*
 * Back-press callback, enabled from construction, that turns the system Back action into a retake
 * on the camera preview fragment's view model instead of default navigation.
 */
package app.chat;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    public final CameraPreviewFragment fragment;

    public BackPressHandler(CameraPreviewFragment cameraPreviewFragment) {
        super(true);
        this.fragment = cameraPreviewFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        PhotoPreviewViewModel value = this.fragment.getViewModel();
        value.retake();
    }
}

/*
 * Coil image-request listener that writes a preset value into a ValueHolder when the request it is
 * attached to succeeds.
 */
package app.chat;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * Only onSuccess has an effect: it copies value into owner.value. onError, onStart and onCancel do nothing.
 */
public final class ValueAssigningListener implements ImageRequest.Listener {
    public final ValueHolder owner;
    /**
     * Fixed at construction, so every success writes the same object and a repeated success only
     * writes it again.
     */
    public final Object value;

    public ValueAssigningListener(ValueHolder valueHolder, Object obj) {
        this.owner = valueHolder;
        this.value = obj;
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
    }

    @Override
    public final void onStart(ImageRequest request) {
    }

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        this.owner.value = this.value;
    }

    @Override
    public final void onCancel(ImageRequest request) {
    }
}

/*
 * Declares a string-keyed Bitmap store with check, read and write operations.
 */
package ru.telvolin.sso.usecases;

import android.graphics.Bitmap;

public interface BitmapCache {
    boolean hasBitmap(String key);

    Bitmap getBitmap(String key);

    void setBitmap(String key, Bitmap bitmap);
}

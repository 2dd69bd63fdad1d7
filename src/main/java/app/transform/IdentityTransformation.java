package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import load.ResourceTransformation;

import engine.IntUpdateAction;

/**
 * Does nothing to the resource: transform returns the input and the cache key gets no bytes.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final IntUpdateAction<T> transform(Context context, IntUpdateAction<T> table, int outWidth, int outHeight) {
        return table;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

}

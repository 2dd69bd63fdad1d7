/*
 * A Glide Transformation that returns the given resource unchanged, whatever the requested size.
 * One shared INSTANCE serves every use.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final Resource<T> transform(Context context, Resource<T> table, int outWidth, int outHeight) {
        return table;
    }

    /**
     * Writes nothing to the digest, so this transformation adds no bytes to Glide's cache key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

}

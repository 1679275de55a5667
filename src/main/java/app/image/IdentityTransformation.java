package app.image;

import com.bumptech.glide.h_2;

import app.engine.Resource;
import app.imageload.Transformation;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public Resource transform(
            h_2 pool,
            Resource resource,
            int outWidth,
            int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}

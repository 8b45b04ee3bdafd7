// Stand-in for the Umeng share SDK (com.umeng.socialize): an image (here a URL) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mImageUrl;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }
}

// Stands in for the Umeng share SDK's image media; the stand-in shares text only, so images are not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}

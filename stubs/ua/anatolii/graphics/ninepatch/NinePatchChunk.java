// Stand-in for the nine-patch library (ua.anatolii.graphics:ninepatch, not served on Maven Central),
// which turns a raw .9.png into a stretchable drawable. This one shows the bitmap as it is.
package ua.anatolii.graphics.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class NinePatchChunk {
    public static Drawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}

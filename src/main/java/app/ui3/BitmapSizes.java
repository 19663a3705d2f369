/*
 * Reports how many bytes a bitmap's pixel data occupies and rejects recycled bitmaps. It asks the
 * platform for the allocation size first. If that call throws, it estimates the size as width
 * times height times the bytes per pixel of the bitmap's config.
 */
package app.ui3;

import android.graphics.Bitmap;

public abstract class BitmapSizes {
    public static final int allocationSize(Bitmap bitmap) {
        // A recycled bitmap has no pixel memory left to measure, so this fails at once with an
        // IllegalStateException.
        if(bitmap.isRecycled()) {
            throw new IllegalStateException(("Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig()).toString());
        }
        try {
            return bitmap.getAllocationByteCount();
        }
        catch(Exception e) {
            // Estimate from the dimensions and the bytes per pixel of the config.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            int bytesPerPixel;
            if(config == Bitmap.Config.ALPHA_8) {
                bytesPerPixel = 1;
            }
            else if(config != Bitmap.Config.RGB_565) {
                if(config != Bitmap.Config.ARGB_4444) {
                    if(config == Bitmap.Config.RGBA_F16) {
                        bytesPerPixel = 8;
                    }
                    else {
                        bytesPerPixel = 4;
                    }
                }
                else {
                    bytesPerPixel = 2;
                }
            }
            else {
                bytesPerPixel = 2;
            }

            // Example: a 100 x 50 RGB_565 bitmap gives 50 * 100 * 2 = 10000. Any config not
            // matched above, null included, counts as 4 bytes per pixel.
            return height * width * bytesPerPixel;
        }
    }
}

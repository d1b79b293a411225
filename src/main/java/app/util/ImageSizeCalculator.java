/*
 * Works out how much to shrink an image for a FIT_INSIDE or CROP target by comparing source and
 * target sizes. computeSampleSize gives the integer subsample factor and then raises it until the
 * result fits maxTextureSize. computeScaleFactor gives a float resize factor, and
 * computeMaxSampleSize gives the smallest factor that fits the texture limit. maxTextureSize is
 * read once from OpenGL when the class loads.
 */
package app.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizeCalculator {

    /**
     * FIT_INSIDE matches the larger ratio and CROP the smaller one. For example, source 1000x500
     * and target 200x200 give ratios 5 and 2.5. FIT_INSIDE then makes 200x100 and returns 0.2,
     * while CROP makes 400x200 and returns 0.4.
     */
    public static float computeScaleFactor(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2) {
        final int srcW = srcSize.getWidth();
        final int srcH = srcSize.getHeight();
        final int targetW = targetSize.getWidth();
        final int targetH = targetSize.getHeight();

        final float widthScale = (float) srcW / targetW;
        final float heightScale = (float) srcH / targetH;

        final int destW;
        final int destH;
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            destW = targetW;
            destH = (int) (srcH / widthScale);
        } else {
            destW = (int) (srcW / heightScale);
            destH = targetH;
        }

        float scale = 1;
        // Without powerOf2, the scale changes only when both sides shrink. With powerOf2, any
        // change to both sides counts, including enlargement. For example, source 100x100 with
        // target 200x200 returns 1 without powerOf2 and 2.0 with it.
        if (!powerOf2 && destW < srcW && destH < srcH || powerOf2 && (destW != srcW && destH != srcH)) {
            scale = (float) destW / srcW;
        }
        return scale;
    }

    /**
     * Source 4000x3000 with target 500x500: FIT_INSIDE gives 4 with powers of two and max(8,6)=8
     * without. CROP gives 4 with powers of two and min(8,6)=6 without. Any other scale type leaves
     * 1.
     */
    public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwoScale) {
        final int srcW = srcSize.getWidth();
        final int srcH = srcSize.getHeight();
        final int targetW = targetSize.getWidth();
        final int targetH = targetSize.getHeight();

        int scale = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOfTwoScale) {
                    final int halfW = srcW / 2;
                    final int halfH = srcH / 2;
                    while ((halfW / scale) > targetW || (halfH / scale) > targetH) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcW / targetW, srcH / targetH);
                }
                break;
            case CROP:
                if (powerOfTwoScale) {
                    final int halfW = srcW / 2;
                    final int halfH = srcH / 2;
                    while ((halfW / scale) > targetW && (halfH / scale) > targetH) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcW / targetW, srcH / targetH);
                }
                break;
        }

        // Integer division yields 0 when the source is smaller than the target (for example
        // 300/500), so the result is clamped to 1.
        if (scale < 1) {
            scale = 1;
        }
        scale = considerMaxTextureSize(srcW, srcH, scale, powerOfTwoScale);
        return scale;
    }

    /**
     * Rounds each ratio up. For example, 5000x1000 against 2048x2048 gives ceil(2.44)=3 and
     * ceil(0.49)=1, so the result is 3.
     */
    public static int computeMaxSampleSize(ImageSize outImageSize) {
        final int srcWidth = outImageSize.getWidth();
        final int srcHeight = outImageSize.getHeight();
        final int w = maxTextureSize.getWidth();
        final int h = maxTextureSize.getHeight();

        final int widthScale = (int) Math.ceil((float) srcWidth / w);
        final int heightScale = (int) Math.ceil((float) srcHeight / h);

        return Math.max(widthScale, heightScale);
    }

    private static int considerMaxTextureSize(int srcW, int srcH, int scale, boolean powerOfTwoScale) {
        final int maxW = maxTextureSize.getWidth();
        final int maxH = maxTextureSize.getHeight();

        // Grows the factor until both sides fit, by doubling or by +1. For example, width 5000
        // against 2048 with doubling goes 1→2→4, since 2500 is still too wide and 1250 fits.
        while ((srcW / scale) > maxW || (srcH / scale) > maxH) {
            if (powerOfTwoScale) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    public static ImageSize maxTextureSize; // Width and height must not exceed this value! (maximum texture size)

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // 2048 is the floor, so a query that reports 0 or a smaller limit still yields 2048x2048.
        final int size = Math.max(maxTextureSize[0], 2048);
        ImageSizeCalculator.maxTextureSize = new ImageSize(size, size);
    }
}

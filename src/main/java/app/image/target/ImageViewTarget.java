/*
 * Wraps an ImageView for Universal Image Loader. It reads the scale type straight from the view,
 * and when the view reports no positive width or height it falls back to the ImageView's max width
 * or height, read by reflection. If neither source gives a positive value, the size is 0.
 */
package app.image.target;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.util.Logger;

import java.lang.reflect.Field;

public class ImageViewTarget extends ImageViewAware {
    public ImageViewTarget(ImageView i) {
        super(i);
    }

    @Override
    public ImageView getWrappedView() {
        return super.getWrappedView();
    }

    @Override
    public ViewScaleType getScaleType() {
        // viewRef is the superclass's weak reference; once the view is collected, the superclass
        // default is returned.
        ImageView i = (ImageView) viewRef.get();
        if (i != null) {
            return ViewScaleType.fromImageView(i);
        }
        return super.getScaleType();
    }

    @Override
    public int getWidth() {
        int n = super.getWidth();
        // For example, a view not yet laid out reports 0; if its max width is 300, getWidth
        // returns 300.
        if (n <= 0) {
            ImageView i = (ImageView) viewRef.get();
            if (i != null) {
                n = getIntField(i, "mMaxWidth");
            }
        }
        return n;
    }

    @Override
    public int getHeight() {
        int n = super.getHeight();
        if (n <= 0) {
            ImageView i = (ImageView) viewRef.get();
            if (i != null) {
                n = getIntField(i, "mMaxHeight");
            }
        }
        return n;
    }

    /**
     * Reads a private ImageView int field by reflection. Values of 0 or less, and
     * Integer.MAX_VALUE, are treated as unset and give 0. A missing field or a failed access is
     * logged and also gives 0.
     */
    public static int getIntField(Object object, String field) {
        int n = 0;
        try {
            Field declaredField = ImageView.class.getDeclaredField(field);
            declaredField.setAccessible(true);
            int i = (Integer) declaredField.get(object);
            if (i > 0 && i < Integer.MAX_VALUE) {
                n = i;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return n;
    }
}

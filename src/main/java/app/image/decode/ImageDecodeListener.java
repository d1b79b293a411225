package app.image.decode;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * The image loader's bitmap processor, under the name the chat code uses.
 */
public interface ImageDecodeListener extends BitmapProcessor {
}

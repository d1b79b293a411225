package chatsdk.client.core.util;

/**
 * File endings of the image links that agent messages may hold.
 */
public final class ImageTypes {
    public static final String[] suffixes = {"png", "jpg", "jpeg", "gif", "bmp", "webp"};

    private ImageTypes() {
    }
}

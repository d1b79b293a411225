package app.image.decode;

/**
 * Marker interface with no members to implement.
 */
public interface ImageDecodeListener {
}

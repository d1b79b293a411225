/*
 * Empty interface with no members.
 */
package app.image.listener;

public interface ImageLoadObserver {
}

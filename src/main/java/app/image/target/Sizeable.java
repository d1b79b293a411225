/*
 * Empty interface with no members.
 */
package app.image.target;

public interface Sizeable {
}

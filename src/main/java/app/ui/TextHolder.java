/*
 * Wraps one immutable string; the constructor ignores its boolean argument.
 */
package app.ui;

public final class TextHolder {
    public final String text;

    /**
     * Hold a string.
     */
    public TextHolder(String text, boolean flag) {
        this.text = text;
    }
}

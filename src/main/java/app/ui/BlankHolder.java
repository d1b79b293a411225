package app.ui;

/**
 * Hold nothing.
 */
public class BlankHolder {
    public BlankHolder() {
    }
}

/*
 * Four priority levels from LOW to IMMEDIATE; ordinal and compareTo follow this order of
 * declaration.
 */
package ads.nativead.render;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}

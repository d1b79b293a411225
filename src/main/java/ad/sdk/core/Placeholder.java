/*
 * Empty type whose only use here is as the ServiceBinderWaiter constructor argument.
 */
package ad.sdk.core;

public class Placeholder {
}

/*
 * Empty generic interface with content and result type parameters and no methods.
 */
package sdk.facebook;

public interface ResultCallback<CONTENT, RESULT> {}

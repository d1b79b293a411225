/*
 * Generic interface with no methods, typed by the parameter T.
 */
package com.torrora.android.sdk.callback;

public interface TypedCallback<T> {
}

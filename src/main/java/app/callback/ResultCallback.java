/*
 * Receives a numeric result code and a message when an operation finishes.
 */
package app.callback;

public interface ResultCallback {
	void finish(int errorCode, String message);
}

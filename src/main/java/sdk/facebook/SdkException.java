/*
 * FacebookException subtype that carries only a message, with a fixed serialVersionUID.
 */
package sdk.facebook;

public class SdkException extends com.facebook.FacebookException {
  public static final long serialVersionUID = 1L;

  public SdkException(final String message) {
    super(message);
  }
}

/*
 * Holds one name and its string value; both default to null.
 */
package app.faq.response;

public class NameValuePair {
    public String name;
    public String value;
}

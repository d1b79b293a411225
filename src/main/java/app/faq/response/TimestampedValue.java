/*
 * Holds three texts with a long timestamp, which getTimestamp exposes.
 */
package app.faq.response;

public class TimestampedValue {
    public String primaryText;
    public long timestamp;
    public String secondaryText;
    public String detailText;

    public long getTimestamp() {
        return timestamp;
    }
}

/*
 * Holds the fields shared by every FAQ and chat entry subclass.
 */
package app.faq.model;

public abstract class FaqItem {
    public boolean resolved;
    public String question;
    public String answer;
    public String id;
    public String content;
    public int matchCount;

    // Default constructor
    public FaqItem() {}
}

/*
 * Builds an FAQ entry with a string id and resolved set to false.
 */
package app.faq.model;

public class FaqBasicRecord extends FaqItem {
    public FaqBasicRecord() {
        super();
    }

    public FaqBasicRecord(long id, String question, String answer, int type) {
        super();
        // A numeric id of 42 is stored as "42".
        this.id = String.valueOf(id);
        this.question = question;
        this.answer = answer;
        this.resolved = false;
    }
}

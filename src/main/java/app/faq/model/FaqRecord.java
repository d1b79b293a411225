/*
 * Builds an FAQ entry that starts with resolved set to true.
 */
package app.faq.model;

public class FaqRecord extends FaqBasicRecord {

    public FaqRecord(long id, String question, String answer, int type) {
        super();
        this.question = question;
        this.answer = answer;
        this.resolved = true;
    }
}

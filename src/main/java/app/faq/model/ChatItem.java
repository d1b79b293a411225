/*
 * Extends FaqItem with section, publish, ordering, validity, image and update-time fields for a
 * chat or FAQ entry.
 */
package app.faq.model;

public class ChatItem extends FaqItem {
    public String sectionId;
    public String publishId;
    public int sortOrder;
    public int validFlag;
    public String imgUrl;
    public String lastUpdateTime;
    public String lastUpdateDate;

    // Default constructor
    public ChatItem() {
        // Leaves every field at its default, null or 0.
        super();
    }

    // Constructor for basic data
    public ChatItem(long id, String sectionId, String sectionName, String question, String answer, String publishId, int sortOrder, int validFlag) {
        // Stores the section, the inherited question and answer, the publish id, the sort order
        // and the valid flag.
        super();
        this.sectionId = sectionId;
        this.question = question;
        this.answer = answer;
        this.publishId = publishId;
        this.sortOrder = sortOrder;
        this.validFlag = validFlag;
    }

    // Constructor for detailed data
    public ChatItem(long id, String sectionId, String sectionName, String question, String answer, String publishId, int sortOrder, int validFlag,
                    String lastUpdateTime, String lastUpdateDate, String imgUrl) {
        // Sets the same fields as the basic constructor, plus the update time, update date and
        // image URL.
        super();
        this.sectionId = sectionId;
        this.question = question;
        this.answer = answer;
        this.publishId = publishId;
        this.sortOrder = sortOrder;
        this.validFlag = validFlag;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateDate = lastUpdateDate;
        this.imgUrl = imgUrl;
    }
}

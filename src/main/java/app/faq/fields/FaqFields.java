/*
 * Holds two fixed lists of FAQ field names. The detail list repeats the basic list in the same
 * order and adds the update time, update date and image URL.
 */
package app.faq.fields;

public class FaqFields {
    public static final String[] basicFields = {
        "faqId",
        "publishId",
        "sectionId",
        "title",
        "isValid",
        "isHelpFull"
    };
    /**
     * The first six entries must stay identical to basicFields.
     */
    public static final String[] detailFields = {
        "faqId",
        "publishId",
        "sectionId",
        "title",
        "isValid",
        "isHelpFull",
        "lastUpdateTime",
        "lastUpdateDate",
        "imgUrl"
    };
}

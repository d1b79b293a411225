/*
 * Gender values a request can carry, with UNKNOWN first.
 */
package ads.core;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE;


    Gender() {
    }
}

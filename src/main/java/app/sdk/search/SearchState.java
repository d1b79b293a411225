package app.sdk.search;

/**
 * The FAQ search term the matches are counted for.
 */
public final class SearchState {
    public static String keyword;

    private SearchState() {
    }
}

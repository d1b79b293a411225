package d.e.a.d;

/**
 * The support SDK's config chain: Og.at.at is its config, Og_3 the chat title, and W_3 the title
 * shown when no custom one is given (the app name unless the game passes one).
 */
public final class Og {
    public static final Tq at = new Tq();

    public final Title Og_3 = new Title();

    public static final class Tq {
        public final Og at = new Og();
    }

    public static final class Title {
        public String W_3;
    }
}

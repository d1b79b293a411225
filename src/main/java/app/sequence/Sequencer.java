package app.sequence;

/**
 * Owns the dispatcher of one sequence; an Owner reaches it through outer.
 */
public class Sequencer {

    public final Dispatcher dispatcher = new Dispatcher();

    public class Owner {

        public final Sequencer outer = Sequencer.this;
    }
}

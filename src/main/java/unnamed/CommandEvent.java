package unnamed;

/**
 * A command posted on the event bus: 18 when the theme preview starts, 19 when it ends.
 */
public class CommandEvent extends CapacityList<Object> {

    public CommandEvent(int what) {
        super(what);
    }
}

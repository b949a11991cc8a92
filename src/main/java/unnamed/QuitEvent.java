package unnamed;

/** Event: the user left a group chat (or was removed); open pages of it close. */
public class QuitEvent {

    /** The group (tribe) left; may be null when unknown. */
    public final String groupId;

    public QuitEvent() {
        this(null);
    }

    public QuitEvent(String groupId) {
        this.groupId = groupId;
    }
}

package unnamed;

/**
 * Event: the user quit a group chat. Subscribers of {@link QuitEvent} get it too, as EventBus
 * delivers events to subscribers of their super types.
 */
public class QuitGroupEvent extends QuitEvent {

    public QuitGroupEvent() {
        super(null);
    }

    public QuitGroupEvent(String groupId) {
        super(groupId);
    }
}

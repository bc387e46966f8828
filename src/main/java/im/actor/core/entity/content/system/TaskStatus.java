package im.actor.core.entity.content.system;

/**
 * State of a project task. JSON stores it by name; tables and ext values by number.
 */
public enum TaskStatus {
    NOT_STARTED(0), DOING(1), STOPPED(2), CANCELED(3), DONE(4), REJECTED(5);

    private final int value;

    TaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown number gives NOT_STARTED.
     */
    public static TaskStatus parse(int value) {
        for (TaskStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return NOT_STARTED;
    }

    /**
     * Reads a name ("DONE") or a number ("4"); anything else gives NOT_STARTED.
     */
    public static TaskStatus fromString(String value) {
        for (TaskStatus s : values()) {
            if (s.name().equals(value)) {
                return s;
            }
        }
        try {
            return parse(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return NOT_STARTED;
        }
    }
}

package im.actor.core.modules.workspace.calendar.exceptions;

/**
 * A day holds more scheme marks than its cell can draw.
 */
public class SchemeCountOutOfRangeException extends RuntimeException {
    public SchemeCountOutOfRangeException(String message) {
        super(message);
    }
}

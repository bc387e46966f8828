package im.actor.core.viewmodel;

/**
 * A video on the device; duration in seconds.
 */
public class Video extends Media {

    private final int duration;

    public Video(long id, String absolutePath, long date, int duration) {
        super(id, absolutePath, date);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}

package im.actor.core.entity;

/**
 * Kind of a message body, as lists, search and notifications show it. Numbers are stable: they
 * travel in pushes and are stored.
 */
public enum ContentType {
    TEXT(1), DOCUMENT(2), PHOTO(3), VIDEO(4), VOICE(5), MUSIC(6), ANIMATION(7), STICKER(8),
    CONTACT(9), LOCATION(10), USER(11), POLL(12), ALBUM(13), VOUCHER(14), LONG_POST(15),
    FORWARDED_FORM(16), JSON(17), SERVICE(18), SERVICE_ACT(19), TASK(20), TIME_TRACK(21),
    TRANSACTION(22), FORM(23), PRESENT(24), ADMIN_LIST(25), ADMIN_SOURCE(26), ADMIN_TAG(27),
    UNKNOWN_CONTENT(0);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ContentType fromValue(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN_CONTENT;
    }

    /**
     * The type of a JSON body by its "dataType"; an unknown one is JSON.
     */
    public static ContentType fromDataType(String dataType) {
        if (dataType == null) {
            return JSON;
        }
        switch (dataType) {
            case "poll":
                return POLL;
            case "album":
                return ALBUM;
            case "voucher":
                return VOUCHER;
            case "contact":
                return CONTACT;
            case "location":
                return LOCATION;
            case "sticker":
                return STICKER;
            case "long_post":
                return LONG_POST;
            case "forwarded_form":
                return FORWARDED_FORM;
            case "user":
                return USER;
            case "task":
                return TASK;
            case "time_track":
                return TIME_TRACK;
            case "transaction":
                return TRANSACTION;
            case "wg_form":
                return FORM;
            case "present":
                return PRESENT;
            case "admin_list":
                return ADMIN_LIST;
            case "admin_source":
                return ADMIN_SOURCE;
            case "admin_tag":
                return ADMIN_TAG;
            default:
                return JSON;
        }
    }

    /**
     * Messages about the chat itself.
     */
    public static ContentType[] getServiceTypes() {
        return new ContentType[]{SERVICE, SERVICE_ACT};
    }

    /**
     * Subsystem records carried as messages.
     */
    public static ContentType[] getEntityTypes() {
        return new ContentType[]{TASK, TIME_TRACK, TRANSACTION, FORM, PRESENT, ADMIN_LIST, ADMIN_SOURCE, ADMIN_TAG};
    }

    /**
     * Settings records that chats never show.
     */
    public static ContentType[] getHiddenTypes() {
        return new ContentType[]{ADMIN_LIST, ADMIN_SOURCE, ADMIN_TAG, JSON};
    }

    /**
     * Files that may be attached to a record.
     */
    public static ContentType[] getAttachableTypes() {
        return new ContentType[]{DOCUMENT, PHOTO, VIDEO, VOICE, MUSIC, ANIMATION};
    }
}

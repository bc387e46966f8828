/*
 * Gives each kind of collection data a fixed integer code and converts those codes back into enum
 * constants.
 */
package im.actor.core.modules.messaging.history.entity;

public enum CollectionDataType {
    NONE(0),
    COUNTRY_DIVISION(1),
    OFFICIAL_CALENDAR_OCCASION(2),
    ISLAMIC_CALENDAR_OFFSET(3),
    ADVERTISE_DIALOGS(4),

    RESERVED_CALENDAR_OCCASION(1000);

    private final int type;

    CollectionDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() in turn, so an unknown code such as 5 returns NONE instead of null.
     */
    public static CollectionDataType fromType(int type) {
        for (CollectionDataType collectionDataType : values()) {
            if(collectionDataType.type == type) {
                return collectionDataType;
            }
        }

        return NONE;
    }
}

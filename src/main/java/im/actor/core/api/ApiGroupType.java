/*
 * Lists the group types as fixed wire numbers 0 to 19, with UNSUPPORTED_VALUE (-1) as the
 * catch-all. getValue gives the number to write, and parse turns a number back into a constant.
 */
package im.actor.core.api;

import java.io.IOException;

/**
 * Group type on the wire; values match GroupType.
 */
public enum ApiGroupType {

    OTHER(0),
    GROUP(1),
    CHANNEL(2),
    FINANCE(3),
    PROJECT(4),
    WORKGROUP(5),
    FORM(6),
    ORGAN(7),
    NETWORK(8),
    MAILBOX(9),
    SIGNAL(10),
    SHOWCASE(11),
    MEETING(12),
    EXAM(13),
    SURVEY(14),
    EDUCATION(15),
    SHOP(16),
    FORUM(17),
    WEBCHANNEL(18),
    NOTE(19),
    UNSUPPORTED_VALUE(-1);

    private final int value;

    ApiGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown wire value gives UNSUPPORTED_VALUE.
     */
    public static ApiGroupType parse(int value) throws IOException {
        // The loop skips UNSUPPORTED_VALUE, so any number without a match falls through to the
        // final return. For example, 3 gives FINANCE and 20 gives UNSUPPORTED_VALUE.
        for (ApiGroupType v : values()) {
            if (v.value == value && v != UNSUPPORTED_VALUE) {
                return v;
            }
        }
        return UNSUPPORTED_VALUE;
    }
}

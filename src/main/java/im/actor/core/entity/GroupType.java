/*
 * Converts group kinds between integer codes and the API's ApiGroupType. Each constant carries a
 * fixed code. getValue and getApiGroupType convert outward, and the two fromValue overloads
 * convert back, mapping any code without a matching constant to OTHER.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiGroupType;

import java.io.IOException;

public enum GroupType {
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
    NOTE(19);

    /**
     * The integer code that both conversions rely on; the codes run from 0 to 19 in declaration
     * order.
     */
    int value;

    GroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public ApiGroupType getApiGroupType() {
        // The code is handed to ApiGroupType.parse. If parse throws IOException, the trace is
        // printed and UNSUPPORTED_VALUE is returned instead of propagating the error.
        ApiGroupType result = ApiGroupType.UNSUPPORTED_VALUE;
        try {
            result = ApiGroupType.parse(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Codes 1 to 19 pick their constant, for example 18 gives WEBCHANNEL. Code 0, negatives and
     * anything above 19, such as 20, fall to OTHER.
     */
    public static GroupType fromValue(int value) {
        switch (value) {
            case 1:
                return GROUP;
            case 2:
                return CHANNEL;
            case 3:
                return FINANCE;
            case 4:
                return PROJECT;
            case 5:
                return WORKGROUP;
            case 6:
                return FORM;
            case 7:
                return ORGAN;
            case 8:
                return NETWORK;
            case 9:
                return MAILBOX;
            case 10:
                return SIGNAL;
            case 11:
                return SHOWCASE;
            case 12:
                return MEETING;
            case 13:
                return EXAM;
            case 14:
                return SURVEY;
            case 15:
                return EDUCATION;
            case 16:
                return SHOP;
            case 17:
                return FORUM;
            case 18:
                return WEBCHANNEL;
            case 19:
                return NOTE;
            default:
                return OTHER;
        }
    }

    public static GroupType fromValue(ApiGroupType apiGroupType) {
        // Reads the API value's integer code, so the same rules apply. A null argument throws
        // NullPointerException here.
        return fromValue(apiGroupType.getValue());
    }
}

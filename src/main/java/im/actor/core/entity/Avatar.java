package im.actor.core.entity;

import im.actor.core.api.ApiAvatar;

/**
 * A user's or group's picture in up to three sizes; any may be null. Stored as its ApiAvatar
 * (toApi).
 */
public class Avatar {

    private final ApiAvatar avatar;
    private final AvatarImage smallImage;
    private final AvatarImage largeImage;
    private final AvatarImage fullImage;

    public Avatar(ApiAvatar avatar) {
        this.avatar = avatar;
        this.smallImage = avatar.getSmallImage() != null ? new AvatarImage(avatar.getSmallImage()) : null;
        this.largeImage = avatar.getLargeImage() != null ? new AvatarImage(avatar.getLargeImage()) : null;
        this.fullImage = avatar.getFullImage() != null ? new AvatarImage(avatar.getFullImage()) : null;
    }

    public ApiAvatar toApi() {
        return avatar;
    }

    public AvatarImage getSmallImage() {
        return smallImage;
    }

    public AvatarImage getLargeImage() {
        return largeImage;
    }

    public AvatarImage getFullImage() {
        return fullImage;
    }
}

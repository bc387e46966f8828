/*
 * Shows an avatar in a drawee view. Each bind first puts up a placeholder with the name's first
 * letter, then asks the messenger for the picture's file and shows it from disk once onDownloaded
 * reports it. The overloads for users, groups, contacts and meeting members pass on an avatar, a
 * name and an id. A bound avatar value rebinds on each change until unbind, which drops that
 * subscription and detaches the file binding.
 */
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import im.actor.core.entity.Avatar;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.Contact;
import im.actor.core.entity.GroupType;
import im.actor.core.modules.meeting.entity.Meeting;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;

/**
 * A round avatar: the placeholder with the first letter at once, then the picture once its file
 * is downloaded. A bound user or group keeps it up to date until unbind.
 */
public class AvatarView extends SimpleDraweeView {

    /**
     * Fixed measured side length when positive; zero lets normal measuring apply.
     */
    private int size;
    /**
     * Letter size in sp for the placeholder; it stays 18 until init sets another.
     */
    private float textSize = 18;
    private FileVM fileVM;
    private Value<Avatar> boundValue;
    private ValueChangedListener<Avatar> avatarListener;
    /**
     * File id of the picture shown or loading, 0 when none, so a repeat bind of the same file can
     * be skipped.
     */
    private long currentFileId = 0;

    public AvatarView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public AvatarView init(int size, float textSize) {
        this.size = size;
        this.textSize = textSize;
        return this;
    }

    public void bind(UserVM user) {
        bind(user.getAvatar(), user.getCompleteName().get(), user.getId(), null);
    }

    public void bind(GroupVM group) {
        bind(group.getAvatar(), group.getName().get(), group.getId(), group.getGroupType());
    }

    public void bind(Contact contact) {
        unbind();
        bind(contact.getAvatar(), contact.getCompleteName(), contact.getUid(), null);
    }

    /**
     * A meeting member: a user's picture, or (a guest) the placeholder with the name.
     */
    public void bind(Meeting.MeetingUser user) {
        unbind();
        if (user != null) {
            // The id is narrowed to int; here it only chooses the placeholder colour.
            bind(user.getAvatar(), user.getName(), (int) user.getId(), null);
        }
    }

    private void bind(Value<Avatar> avatar, final String title, final int id, final GroupType groupType) {
        unbind();
        boundValue = avatar;
        // Each new avatar value goes to bind(Avatar, ...) with the name and id captured now, so
        // the letter does not follow a later rename.
        avatarListener = (val, valueModel) -> bind(val, title, id, groupType);
        avatar.subscribe(avatarListener, true);
    }

    public void bind(Avatar avatar, String title, int id, GroupType groupType) {
        AvatarImage image = ExtensionsKt.getAdjustedAvatarImage(avatar);
        // The same file is already shown or loading, so it is kept and repeated updates do not
        // flash the placeholder.
        if (image != null && image.getFileReference().getFileId() == currentFileId) {
            return;
        }
        // Detaches the previous file binding before a new placeholder or file replaces it.
        releaseFile();
        getHierarchy().setPlaceholderImage(new AvatarPlaceholderDrawable(title, id, textSize, textSize, getContext(), groupType));
        // Clears the earlier picture, so the new placeholder shows until the file arrives.
        setImageURI((Uri) null);
        if (image == null) {
            return;
        }
        currentFileId = image.getFileReference().getFileId();
        fileVM = ActorSDKMessenger.messenger().bindFile(image.getFileReference(), true, new FileVMCallback() {
            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                // The descriptor is handed to bindRaw as a local file path.
                bindRaw(reference.getDescriptor());
            }

            @Override
            public void onNotDownloaded() {
            }
        });
    }

    /**
     * Shows the picture in the file at path.
     */
    public void bindRaw(String path) {
        if (path != null) {
            setImageURI(Uri.fromFile(new File(path)));
        }
    }

    private void releaseFile() {
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        currentFileId = 0;
    }

    public void unbind() {
        if (boundValue != null) {
            boundValue.unsubscribe(avatarListener);
            boundValue = null;
            avatarListener = null;
        }
        releaseFile();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A set size gives a square of that size, whatever the parent allows.
        if (size > 0) {
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

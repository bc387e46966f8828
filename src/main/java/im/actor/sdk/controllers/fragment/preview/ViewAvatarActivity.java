/*
 * Opens from viewAvatar or viewGroupAvatar, which store a user id or a group id. onCreate watches
 * that peer's avatar value, and show redraws whenever the value changes. show detaches any earlier
 * file binding, takes the large image or else the small one, toggles the no-photo view and binds
 * the image's file through the messenger, putting the file in the view once it is downloaded.
 * onDestroy detaches the last file binding.
 */
package im.actor.sdk.controllers.fragment.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import im.actor.core.entity.Avatar;
import im.actor.core.entity.AvatarImage;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.mvvm.Value;
import im.actor.sdk.controllers.activity.BaseViewBindingActivity;
import im.actor.sdk.databinding.ActivityAvatarBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A user's or group's picture, full screen.
 */
public class ViewAvatarActivity extends BaseViewBindingActivity<ActivityAvatarBinding> {

    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_GID = "group_id";

    private FileVM fileVM;

    public static Intent viewAvatar(int uid, Context context) {
        return new Intent(context, ViewAvatarActivity.class).putExtra(EXTRA_UID, uid);
    }

    public static Intent viewGroupAvatar(int gid, Context context) {
        return new Intent(context, ViewAvatarActivity.class).putExtra(EXTRA_GID, gid);
    }

    @Override
    public ActivityAvatarBinding onCreateViewBinding(LayoutInflater inflater, Bundle savedInstanceState) {
        return ActivityAvatarBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group extra wins when present; an intent with neither extra reads user 0.
        Value<Avatar> avatar = getIntent().hasExtra(EXTRA_GID)
                ? ActorSDKMessenger.groups().get(getIntent().getIntExtra(EXTRA_GID, 0)).getAvatar()
                : ActorSDKMessenger.users().get(getIntent().getIntExtra(EXTRA_UID, 0)).getAvatar();
        bind(avatar, (value, valueModel) -> show(value));
    }

    private void show(Avatar avatar) {
        // Detaching first means only one file binding is held at a time.
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        // A null avatar, or one without images, leaves image null and shows the no-photo view; an
        // avatar with only a small image shows that one.
        AvatarImage image = avatar != null ? (avatar.getLargeImage() != null ? avatar.getLargeImage() : avatar.getSmallImage()) : null;
        getBinding().noPhoto.setVisibility(image == null ? View.VISIBLE : View.GONE);
        // The progress view stays hidden, and onDownloading leaves it that way.
        getBinding().uploadProgress.setVisibility(View.GONE);
        if (image == null) {
            return;
        }
        fileVM = ActorSDKMessenger.messenger().bindFile(image.getFileReference(), true, new FileVMCallback() {
            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                // The file reference's descriptor is used as a file path for the image URI.
                getBinding().avatar.setImageURI(android.net.Uri.fromFile(new java.io.File(reference.getDescriptor())));
            }

            @Override
            public void onNotDownloaded() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (fileVM != null) {
            fileVM.detach();
        }
        super.onDestroy();
    }
}

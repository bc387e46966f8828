package im.actor.sdk.controllers.tools;

import android.net.Uri;

import java.util.List;

import im.actor.core.entity.PhoneBookContact;

/**
 * Results of MediaPickerFragment (and of the attach sheet's tabs), told to the fragment that
 * holds the picker. Each screen hears only what it asks for.
 */
public interface MediaPickerCallback {

    default void onUriPicked(Uri uri) {
    }

    default void onFilesPicked(List<String> paths) {
    }

    default void onPhotoPicked(String path) {
    }

    /** A photo cut to the asked aspect. */
    default void onPhotoCropped(String path) {
    }

    default void onVideoPicked(String path) {
    }

    default void onContactPicked(String name, List<String> phones, List<String> emails, byte[] avatar) {
    }

    default void onContactsPicked(PhoneBookContact[] contacts) {
    }

    default void onLocationPicked(double longitude, double latitude, String street, String place) {
    }
}

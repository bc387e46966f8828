package im.actor.core.viewmodel;

import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;

/**
 * What the scanners found on the device: pictures and videos, and other files, newest first.
 */
public class GalleryVM {

    private final ValueModel<ArrayList<Media>> galleryMediaPath = new ValueModel<>("gallery.media", new ArrayList<>());
    private final ValueModel<ArrayList<SimpleFile>> simpleFilesPath = new ValueModel<>("gallery.files", new ArrayList<>());

    public ValueModel<ArrayList<Media>> getGalleryMediaPath() {
        return galleryMediaPath;
    }

    public ValueModel<ArrayList<SimpleFile>> getSimpleFilesPath() {
        return simpleFilesPath;
    }
}

package im.actor.core.modules.form.builder.listener;

/**
 * What a form element asks its host to pick for it.
 */
public enum PickType {
    DATE, LOCATION, CURRENT_LOCATION, FILE, CAMERA, GALLERY, CAMERA_VIDEO, GALLERY_VIDEO,
    BARCODE, USER, TABLE, COUNTRY, CASCADE
}

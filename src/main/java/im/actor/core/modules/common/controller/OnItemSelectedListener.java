package im.actor.core.modules.common.controller;

/**
 * Called by the member pickers with the id (user or group) the user picked.
 */
public interface OnItemSelectedListener {
    void onSelected(int selectedId);
}

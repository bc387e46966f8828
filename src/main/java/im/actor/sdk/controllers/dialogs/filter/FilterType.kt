package im.actor.sdk.controllers.dialogs.filter

/**
 * The filters of the dialogs list: the built-in ones by dialog kind or group type, and CUSTOM
 * for the user's own chat sets.
 */
enum class FilterType {
    ALL, UNREAD, NETWORK, CHAT, GROUP, CHANNEL, PROJECT, MEETING_BOX, WORKGROUP, LEDGER, EDUCATION_CHANNEL,
    TEST_CHANNEL, SURVEY_CHANNEL, FORM, SHOP, FORUM, WEB_CHANNEL, CUSTOM
}

/*
 * Holds the project module's string keys and integer screen ids on top of EntityConstants. The
 * preference keys carry a literal #peerId token. The meta keys are fixed strings. The screen ids
 * are what ProjectIntents puts in the FRAGMENT_ID extra to pick a screen in RouterActivity, so
 * each id must stay distinct from the others.
 */
package im.actor.core.modules.project.util

import im.actor.core.modules.common.util.EntityConstants

class ProjectConstants : EntityConstants() {
    companion object {

        /**
         * Preferences
         */
        const val PREF_PROJECT_SETTINGS_SIMPLE_CARD = "project_settings_simple_card_#peerId_android"
        /**
         * Like the simple-card key above, this string contains the literal token #peerId.
         */
        const val PREF_PROJECT_SETTINGS_NO_IMAGES = "project_settings_no_image_#peerId_android"

        /**
         * Meta keys
         */
        const val META_DUE_DATE = "meta-due-date"
        const val META_START_DATE = "meta-start-date"
        const val META_SPECIAL_FIELDS = "meta-special-fields"
        const val META_CUSTOM_FIELDS = "meta-custom-fields"
        const val META_STATUS = "meta-status"

        const val META_PROJECT_PROGRESS_SETTING = "meta-project-progress-setting"

        const val META_PROJECT_MEMBER_CAN_CREATE_TASK = "meta-project-member-can-create-task"
        const val META_PROJECT_MEMBER_CAN_REORDER_TASK = "meta-project-member-can-reorder-task"
        const val META_PROJECT_MEMBER_CAN_CHANGE_STATUS = "meta-project-member-can-change-status"
        const val META_PROJECT_MEMBER_CAN_CHANGE_TASK_LIST = "meta-project-member-can-change-task-list"
        const val META_PROJECT_GUEST_CAN_SEND_MESSAGE = "meta-project-guest-can-send-message"

        /**
         * Screen ids
         */
        const val FRAG_SETTINGS_LISTS = 203
        /**
         * Each id in this chain is the previous one plus one: LISTS_ADD 204, TAGS 205, TAGS_ADD
         * 206, ADVANCED_FEATURES 207 and CUSTOM_FIELDS 208.
         */
        const val FRAG_SETTINGS_LISTS_ADD = FRAG_SETTINGS_LISTS + 1
        const val FRAG_SETTINGS_TAGS = FRAG_SETTINGS_LISTS_ADD + 1
        const val FRAG_SETTINGS_TAGS_ADD = FRAG_SETTINGS_TAGS + 1
        const val FRAG_SETTINGS_ADVANCED_FEATURES = FRAG_SETTINGS_TAGS_ADD + 1
        const val FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS = FRAG_SETTINGS_ADVANCED_FEATURES + 1
        /**
         * The table editor (212) and read-only task (211) ids are fixed values outside the chain,
         * and 209 and 210 are not assigned here. Any new chained id must avoid colliding with
         * them.
         */
        const val FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS_TABLE_EDITOR = 212
        const val FRAG_TASK_READ_ONLY = 211
        const val FRAG_TASK_CHAT = 213
        /**
         * The chain continues from TASK_CHAT 213: PROJECT_INFO 214, PROJECT_CHAT 215,
         * ADMINISTRATIVE 216, GENERAL_SETTING 217, ADVANCED_SETTING 218 and REPORTS 219.
         */
        const val FRAG_PROJECT_INFO = FRAG_TASK_CHAT + 1
        const val FRAG_PROJECT_CHAT = FRAG_PROJECT_INFO + 1
        const val FRAG_PROJECT_ADMINISTRATIVE = FRAG_PROJECT_CHAT + 1
        const val FRAG_PROJECT_GENERAL_SETTING = FRAG_PROJECT_ADMINISTRATIVE + 1
        const val FRAG_PROJECT_ADVANCED_SETTING = FRAG_PROJECT_GENERAL_SETTING + 1
        const val FRAG_PROJECT_REPORTS = FRAG_PROJECT_ADVANCED_SETTING + 1
    }
}

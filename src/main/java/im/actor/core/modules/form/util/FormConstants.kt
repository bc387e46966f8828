/*
 * Holds the fragment ids that the routing intents send as FRAGMENT_ID, the string keys for form
 * meta entries, and the key for passing form values.
 */
package im.actor.core.modules.form.util

import im.actor.core.modules.common.util.EntityConstants

class FormConstants : EntityConstants() {
    companion object {
        /**
         * FRAG_ ids select a fragment, so each value must stay distinct. The numbering has gaps,
         * and FRAG_SETTINGS_EXPORT sits apart at 201.
         */
        const val FRAG_EDITOR = 101;
        const val FRAG_TABLE_EDITOR = 102;
        const val FRAG_ENTRIES = 103;
        const val FRAG_ENTRY = 104;
        const val FRAG_ENTRY_EDITOR = 105;
        const val FRAG_TABLE_ENTRY_EDITOR = 106
        const val FRAG_EDIT_FIELD = 107;
        const val FRAG_COUNTRY_ENTRY_EDITOR = 108
        const val FRAG_EDIT_CONDITION = 110;
        const val FRAG_ENTRIES_ROOT = 115;
        const val FRAG_SETTINGS = 116;
        const val FRAG_FORWARDED_FORM = 117;
        const val FRAG_QUESTION_RESULT = 118;
        const val FRAG_SURVEY_RESULT = 119;
        const val FRAG_SETTINGS_EXPORT = 201;
        const val FRAG_CASCADE_ENTRY_EDITOR = 120;
        const val FRAG_FORMULA_EDITOR = 121;
        const val FRAG_PAGE_EDITOR = 122;
        const val FRAG_FORM_CATEGORY = 123;
        const val FRAG_BACKUP_RESTORE_SCHEMA = 124;

        // Meta
        const val META_SCHEMA = "meta-schema"
        /**
         * Meta keys are plain string values; META_RECEIVER_USER_ID's value "receiver-id" has no
         * "meta-" prefix, unlike the others.
         */
        const val META_SETTINGS = "meta-settings"
        const val META_HOME_PAGE = "meta-home-page"
        const val META_PAGES = "meta-pages"
        const val META_RECEIVER_USER_ID = "receiver-id"

        // params
        const val PARAMETER_PASSING_KEY = "formvalues"
    }
}

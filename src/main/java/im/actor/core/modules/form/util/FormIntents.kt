/*
 * Builds Intents for the form screens. Most go through route, which targets RouterActivity and
 * sets FRAGMENT_ID to a FormConstants fragment id. Arguments then travel as positional extras
 * PARAM_1 to PARAM_4, whose meaning depends on the target fragment, so sender and receiving
 * fragment must agree on the order and types. openEntry may target EntryTabActivity instead, and
 * openSettingsClone goes straight to CreateGroupActivity.
 */
package im.actor.core.modules.form.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.form.controller.EntryTabActivity
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.sdk.controllers.compose.CreateGroupActivity

class FormIntents : EntityIntents() {

    companion object {
        /**
         * Public so the receiving screen can read the clone source id under the same key.
         */
        const val FORM_CLONE_SOURCE_ID = "FORM_CLONE_SOURCE_ID"

        /**
         * Every routed intent carries FRAGMENT_ID; the caller adds its PARAM_n extras to the
         * returned Intent.
         */
        private fun route(activity: Activity?, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        fun openEditor(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_EDITOR)
        }

        /**
         * PARAM_1 carries the whole DisplayCondition, possibly null, and PARAM_2 carries the tag
         * of the field being edited.
         */
        fun openEditCondition(activity: Activity, displayCondition: DisplayCondition?, tag: String): Intent {
            val intent = route(activity, FormConstants.FRAG_EDIT_CONDITION)
            intent.putExtra("PARAM_1", displayCondition)
            intent.putExtra("PARAM_2", tag)
            return intent
        }

        /**
         * PARAM_1 to PARAM_3 are always written, possibly as null. PARAM_4 is only present when
         * pageTag is non-null, so the receiver must treat it as optional.
         */
        fun openEditField(activity: Activity, pageTag: String?, tag: String? = null, type: Int? = null, isInTable: Boolean?): Intent {
            val intent = route(activity, FormConstants.FRAG_EDIT_FIELD)
            intent.putExtra("PARAM_1", tag)
            intent.putExtra("PARAM_2", type)
            intent.putExtra("PARAM_3", isInTable)
            pageTag?.let {
                intent.putExtra("PARAM_4", it)
            }
            return intent
        }

        fun openTableEditor(activity: Activity?, tag: String, schema: String?): Intent {
            val intent = route(activity, FormConstants.FRAG_TABLE_EDITOR)
            intent.putExtra("PARAM_1", tag)
            intent.putExtra("PARAM_2", schema)
            return intent
        }

        fun openEditPage(activity: Activity, page: Page): Intent {
            val intent = route(activity, FormConstants.FRAG_PAGE_EDITOR)
            intent.putExtra("PARAM_1", page.tag)
            return intent
        }

        /**
         * isInTable defaults to false, so PARAM_3 is always present.
         */
        fun openFormulaEditor(activity: Activity?, tag: String, formula: String?, isInTable: Boolean = false): Intent {
            val intent = route(activity, FormConstants.FRAG_FORMULA_EDITOR)
            intent.putExtra("PARAM_1", tag)
            intent.putExtra("PARAM_2", formula)
            intent.putExtra("PARAM_3", isInTable)
            return intent
        }

        fun openEntries(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_ENTRIES_ROOT)
        }

        fun openCategory(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_FORM_CATEGORY)
        }

        fun openSettings(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_SETTINGS)
        }

        /**
         * The tab screen is used only when isPending is exactly false and canReadChat is true.
         * isPending null with canReadChat true still goes to FRAG_ENTRY.
         */
        fun openEntry(activity: Activity?, id: Long?, isPending: Boolean?, canReadChat: Boolean, senderId: Int): Intent {
            val intent = if (isPending == false && canReadChat) {
                val i = createIntent(activity, EntryTabActivity::class.java)
                // putExtra returns the same Intent, so the last call in this branch is the
                // branch's value.
                i.putExtra("parent_id", id)
                i.putExtra("rec_user_id", senderId)
            }
            else {
                route(activity, FormConstants.FRAG_ENTRY)
            }

            // Both branches receive PARAM_2 and PARAM_3; only the tab branch also gets parent_id
            // and rec_user_id.
            intent.putExtra("PARAM_2", id)
            intent.putExtra("PARAM_3", isPending)
            return intent
        }

        /**
         * With the defaults, PARAM_1 is 0L and PARAM_2 is -1; openDraftEditor relies on the
         * default id and passes only draftId.
         */
        fun openEntryPagesEditor(activity: Activity, id: Long = 0L, draftId: Int = -1): Intent {
            val intent = route(activity, FormConstants.FRAG_ENTRY_EDITOR)
            intent.putExtra("PARAM_1", id)
            intent.putExtra("PARAM_2", draftId)
            return intent
        }

        /**
         * Resumes a draft in the entry editor.
         */
        fun openDraftEditor(activity: Activity, draftId: Int): Intent = openEntryPagesEditor(activity, draftId = draftId)

        /**
         * tableRecordIndex is written as an Int in PARAM_3, alongside the schema and record
         * strings.
         */
        fun openTableEntryEditor(activity: Activity, schema: String?, record: String?, tableRecordIndex: Int): Intent {
            val intent = route(activity, FormConstants.FRAG_TABLE_ENTRY_EDITOR)
            intent.putExtra("PARAM_1", schema)
            intent.putExtra("PARAM_2", record)
            intent.putExtra("PARAM_3", tableRecordIndex)
            return intent
        }

        fun openCountryEntryEditor(activity: Activity, display: String?, record: String?): Intent {
            val intent = route(activity, FormConstants.FRAG_COUNTRY_ENTRY_EDITOR)
            intent.putExtra("PARAM_1", display)
            intent.putExtra("PARAM_2", record)
            return intent
        }

        fun openSettingsExport(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_SETTINGS_EXPORT)
        }

        /**
         * Bypasses route: there is no FRAGMENT_ID. The group type is set to FORM and the source
         * peer id is passed under FORM_CLONE_SOURCE_ID.
         */
        fun openSettingsClone(activity: Activity, sourcePeerId: Int): Intent {
            val intent = Intent(activity, CreateGroupActivity::class.java)
            intent.putExtra("type", GroupType.FORM.value)
            intent.putExtra(FORM_CLONE_SOURCE_ID, sourcePeerId)
            return intent
        }

        fun openQuestionResult(activity: Activity, tag: String): Intent {
            val intent = route(activity, FormConstants.FRAG_QUESTION_RESULT)
            intent.putExtra("PARAM_1", tag)
            return intent
        }

        fun openSettingsSurveyResults(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_SURVEY_RESULT)
        }

        fun openSettingsBackupRestoreSchema(activity: Activity): Intent {
            return route(activity, FormConstants.FRAG_BACKUP_RESTORE_SCHEMA)
        }

        /**
         * modelTag and record are passed as PARAM_1 and PARAM_2 to the cascade editor fragment.
         */
        fun openCascadeEntryEditor(activity: Activity, modelTag: String?, record: String?): Intent {
            val intent = route(activity, FormConstants.FRAG_CASCADE_ENTRY_EDITOR)
            intent.putExtra("PARAM_1", modelTag)
            intent.putExtra("PARAM_2", record)
            return intent
        }
    }

}

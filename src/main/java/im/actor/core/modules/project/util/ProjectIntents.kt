package im.actor.core.modules.project.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.project.controller.ForwardedTaskActivity
import im.actor.core.modules.project.controller.RouterActivity
import im.actor.core.modules.project.controller.TaskEditActivity
import im.actor.sdk.controllers.compose.CreateGroupActivity

class ProjectIntents : EntityIntents() {

    companion object {
        const val EXT_PEER = "ext_peer"
        const val EXT_TASK = "ext_task"
        const val EXT_TAG = "ext_tag"
        const val PREPROCESSOR = "preprocessor"
        const val AUTO_OPEN_TASK_ID = "AUTO_OPEN_TASK_ID"

        /**
         * Creates intent for opening router activity with fragment id
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            // Every routed screen is chosen only by this extra, so two screens sharing a constant
            // would open the same fragment.
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * Creates intent for opening TaskEditActivity. Intent can be used as
         * edit or create depending on param
         */
        fun newTask(activity: Activity, listId: Long): Intent {
            val intent = createIntent(activity, TaskEditActivity::class.java)
            // Create passes the list id under PARAM_1 and edit passes the task id under PARAM_2.
            // Which key is present is the only difference between the two intents.
            intent.putExtra("PARAM_1", listId)
            return intent
        }

        /**
         * Creates intent for opening TaskEditActivity. Intent can be used as
         * edit or create depending on param
         */
        fun editTask(activity: Activity, taskId: Long): Intent {
            val intent = createIntent(activity, TaskEditActivity::class.java)
            intent.putExtra("PARAM_2", taskId)
            return intent
        }

        /**
         * Creates intent for opening task activity
         */
        fun openTask(activity: Activity, taskId: Long): Intent {
            val intent = route(activity, ProjectConstants.FRAG_TASK_READ_ONLY)
            intent.putExtra("PARAM_2", taskId)
            return intent
        }

        /**
         * Creates intent for opening task chat
         */
        fun openTaskChat(activity: Activity, taskId: Long): Intent {
            val intent = route(activity, ProjectConstants.FRAG_TASK_CHAT)
            // The task chat takes the task id under parent_id, not PARAM_2 as openTask does.
            intent.putExtra("parent_id", taskId)
            return intent
        }

        /**
         * Creates intent for opening task chat scrolled to a message
         */
        fun openTaskChatAndScroll(activity: Activity, taskId: Long, messageId: Long): Intent {
            // Reuses openTaskChat, so the result keeps the route and parent_id and adds the scroll
            // target.
            val intent = openTaskChat(activity, taskId)
            intent.putExtra("message_id_to_scroll", messageId)
            return intent
        }

        /**
         * Creates intent for opening task activity from forward context
         */
        fun openForwardedTask(activity: Activity, rawJson: String, peerId: Int, ext: ApiMapValue?): Intent {
            // Built with the plain Intent constructor rather than createIntent. The JSON, peer id
            // and ext bytes use PARAM_1 to PARAM_3.
            val intent = Intent(activity, ForwardedTaskActivity::class.java)
            intent.putExtra("PARAM_1", rawJson)
            intent.putExtra("PARAM_2", peerId)
            // A null ext still adds the PARAM_3 key, with a null byte array as its value.
            intent.putExtra("PARAM_3", ext?.toByteArray())
            return intent
        }

        /**
         * Creates intent for opening task activity scrolled to a message
         */
        fun openTaskAndScroll(activity: Activity, taskId: Long, messageId: Long): Intent {
            // Reuses openTask, so PARAM_2 and the read-only route stay set next to the scroll
            // target.
            val intent = openTask(activity, taskId)
            intent.putExtra("message_id_to_scroll", messageId)
            return intent
        }

        /**
         * Creates intent for opening project chat
         */
        fun openProjectChat(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_PROJECT_CHAT)
        }

        /**
         * Creates intent for opening project info activity
         */
        fun openProjectInfo(activity: Activity, peer: Peer): Intent {
            val intent = route(activity, ProjectConstants.FRAG_PROJECT_INFO)
            val bundle = Bundle()
            // The peer id and the unique id go under separate keys. putExtras merges them with
            // FRAGMENT_ID already set by route.
            bundle.putInt("group_id", peer.peerId)
            bundle.putLong("chat_peer", peer.uniqueId)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Creates intent for opening advanced features settings
         */
        fun openSettingsAdvancedFeatures(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES)
        }

        /**
         * Creates intent for opening custom fields settings
         */
        fun openSettingsAdvancedFeaturesCustomFields(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS)
        }

        /**
         * Creates intent for opening table editor activity
         */
        fun openSettingsAdvancedFeaturesCustomFieldsTableEditor(activity: Activity, tag: String?, schema: String?): Intent {
            val intent = route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS_TABLE_EDITOR)
            intent.putExtra("PARAM_1", tag)
            intent.putExtra("PARAM_2", schema)
            return intent
        }

        /**
         * Creates intent for opening settings task lists activity
         */
        fun openSettingsTaskLists(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_LISTS)
        }

        /**
         * Creates intent for adding or editing a task list
         */
        fun openSettingsAddTaskList(activity: Activity, listId: Long?): Intent {
            val intent = route(activity, ProjectConstants.FRAG_SETTINGS_LISTS_ADD)
            // PARAM_1 is left out when the id is null, so the screen gets no extra rather than a
            // placeholder id.
            if (listId != null) {
                intent.putExtra("PARAM_1", listId)
            }
            return intent
        }

        /**
         * Creates intent for opening settings tags activity
         */
        fun openSettingsTags(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_TAGS)
        }

        /**
         * Creates intent for adding or editing a tag
         */
        fun openSettingsAddTag(activity: Activity, tagId: Long?): Intent {
            val intent = route(activity, ProjectConstants.FRAG_SETTINGS_TAGS_ADD)
            // Same rule as for task lists: no PARAM_1 means a new tag.
            if (tagId != null) {
                intent.putExtra("PARAM_1", tagId)
            }
            return intent
        }

        /**
         * Creates intent to create group with tags and tasks import options
         */
        fun openCreateGroup(activity: Activity, peerId: Int, copyTags: Boolean, copyTasks: Boolean): Intent {
            val intent = Intent(activity, CreateGroupActivity::class.java)
            // The type is set to a project group. The source peer and both copy flags travel with
            // PREPROCESSOR set to true.
            intent.putExtra("type", GroupType.PROJECT.value)
            intent.putExtra(EXT_PEER, peerId)
            intent.putExtra(EXT_TAG, copyTags)
            intent.putExtra(EXT_TASK, copyTasks)
            intent.putExtra(PREPROCESSOR, true)
            return intent
        }

        /**
         * Creates intent for opening administrative activity
         */
        fun openAdministrative(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_PROJECT_ADMINISTRATIVE)
        }

        /**
         * Creates intent for opening general setting activity
         */
        fun openGeneralSetting(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_PROJECT_GENERAL_SETTING)
        }

        /**
         * Creates intent for opening advanced setting activity
         */
        fun openAdvancedSetting(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_PROJECT_ADVANCED_SETTING)
        }

        /**
         * Creates intent for opening reports activity
         */
        fun openReports(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_PROJECT_REPORTS)
        }
    }
}

/*
 * Holds a meeting decision, built from a stored DecisionModel by create, and a Status enum that
 * turns the stored integer status into a constant and then into a title, icon and colors for
 * display. Callers first turn the raw Int into a constant with Status.parse, then pass that
 * constant to the display helpers, each of which maps the three constants with an exhaustive when.
 */
package im.actor.core.modules.meeting.entity

import android.content.Context
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.sdk.R

class Decision(
    val agenda_id: Long?,
    val meeting_id: Long,
    val title: String,
    val description: String?,
    var status: Int?,
    var due_date: Long?,
    var member_user_ids: List<Long>?,
    var sort_key: Long
) : EntityModel {

    companion object{
        const val DATA_TYPE = "admin_approval"

        /**
         * Arguments other than status are matched by position, so their order must follow the
         * constructor: agenda, meeting, title, description, then due date, members and sort key.
         */
        fun create(decisionModel: DecisionModel): Decision {
            // The status picked on the decision's screen goes with it.
            return Decision(
                decisionModel.agendaId,
                decisionModel.meetingId,
                decisionModel.title,
                decisionModel.description,
                status=decisionModel.status,
                decisionModel.dueDate,
                decisionModel.memberUserIds,
                decisionModel.sortKey
            )
        }
    }

    /**
     * Every helper's when is exhaustive, so adding a constant needs a new branch in each of them
     * and a matching clause in parse.
     */
    enum class Status constructor(val value: Int) {
        NOT_STARTED(0),
        CANCELED(1),
        DONE(2);

        companion object {

            /**
             * Null or any number other than 0, 1 or 2 falls back to NOT_STARTED; for example,
             * parse(null) and parse(5) both return NOT_STARTED.
             */
            fun parse(value: Int?): Status {
                when (value) {
                    NOT_STARTED.value -> return NOT_STARTED
                    CANCELED.value -> return CANCELED
                    DONE.value -> return DONE
                }

                return NOT_STARTED
            }

            /**
             * Picks the entry by position, so decision_status_options must list at least three
             * titles in the order of the constant values; a shorter array throws an index error.
             */
            fun getTitle(context: Context, status: Status): String {
                val values =
                    context.resources.getStringArray(R.array.decision_status_options)
                return when (status) {
                    Decision.Status.NOT_STARTED -> {
                        values[0]
                    }
                    Decision.Status.CANCELED -> {
                        values[1]
                    }
                    Decision.Status.DONE -> {
                        values[2]
                    }
                }
            }

            fun getIconId(status: Status): Int {
                return when (status) {
                    Decision.Status.NOT_STARTED -> {
                        R.drawable.ic_status_not_started
                    }
                    Decision.Status.CANCELED -> {
                        R.drawable.ic_status_canceled
                    }
                    Decision.Status.DONE -> {
                        R.drawable.ic_status_done
                    }
                }
            }

            /**
             * Returns a color resource ID, not a color value, so the caller still has to resolve
             * it through the resources.
             */
            fun getStatusTextColor(status: Status): Int {
                return when (status) {
                    Decision.Status.NOT_STARTED -> {
                        R.color.project_status_text_color_not_started
                    }
                    Decision.Status.CANCELED -> {
                        R.color.project_status_text_color_canceled
                    }
                    Decision.Status.DONE -> {
                        R.color.project_status_text_color_done
                    }
                }
            }

            fun getStatusBackgroundColor(status: Status): Int {
                return when (status) {
                    Decision.Status.NOT_STARTED -> {
                        R.color.project_status_background_color_not_started
                    }
                    Decision.Status.CANCELED -> {
                        R.color.project_status_background_color_canceled
                    }
                    Decision.Status.DONE -> {
                        R.color.project_status_background_color_done
                    }
                }
            }
        }
    }
}

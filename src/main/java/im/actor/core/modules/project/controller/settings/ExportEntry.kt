/*
 * Describes one export column group: a header, its column titles, and a suspend function turning a
 * task list and task into nested cell strings.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

public open class Entry(public val header: String,
                        public val titles: List<String>,
                        public val inv: suspend (TaskListModel, TaskModel) -> List<List<String>>)

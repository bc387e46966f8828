/*
 * Captures the generic List<ChecklistVM> type so Gson can deserialize checklist lists.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.view.entity.ChecklistVM

class ExcelChecklistListType : TypeToken<List<ChecklistVM>>()

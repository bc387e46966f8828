/*
 * Gson type token that the text checklist column uses to deserialize ChecklistVM lists.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.view.entity.ChecklistVM

class TextChecklistListType : TypeToken<List<ChecklistVM>>()

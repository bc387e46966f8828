/*
 * Gson type token that lets the percent column deserialize ChecklistVM lists.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.view.entity.ChecklistVM

class PercentChecklistListType : TypeToken<List<ChecklistVM>>()

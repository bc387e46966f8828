/*
 * Gives Gson the generic list type for decoding checklist JSON into ChecklistVM entries.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.project.view.entity.ChecklistVM

class ExportToExcelChecklistListType : TypeToken<List<ChecklistVM>>()

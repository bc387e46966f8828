package im.actor.core.modules.project.view.entity

import androidx.annotation.DrawableRes

import im.actor.core.entity.content.system.TaskStatus

/**
 * One row of a status picker: the status, its localized title and its icon.
 */
data class TaskStatusVM(val status: TaskStatus, val title: String, @DrawableRes val drawable: Int)

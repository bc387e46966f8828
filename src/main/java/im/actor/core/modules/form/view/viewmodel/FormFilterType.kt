package im.actor.core.modules.form.view.viewmodel

/**
 * Which entries the admin list shows: all, or only the ones not yet seen.
 */
enum class FormFilterType { ALL, NEW }

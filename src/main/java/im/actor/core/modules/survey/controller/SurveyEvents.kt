package im.actor.core.modules.survey.controller

/**
 * Implemented by the survey's host: the questions editor calls onBuild once the first questions are
 * saved, so the host shows the survey's home.
 */
interface SurveyEvents {
    fun onBuild()
}

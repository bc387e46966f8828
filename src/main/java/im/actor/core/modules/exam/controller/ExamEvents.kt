package im.actor.core.modules.exam.controller

/**
 * Implemented by the exam's host: the questions editor calls onBuild once the first questions are
 * saved, so the host shows the exam's home.
 */
interface ExamEvents {
    fun onBuild()
}

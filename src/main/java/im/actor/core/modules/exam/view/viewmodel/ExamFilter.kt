package im.actor.core.modules.exam.view.viewmodel

/**
 * Which submissions the grading list shows: all, or only those not yet seen by me.
 */
enum class ExamFilter { ALL, NEW }

/**
 * The grading state a submission list is narrowed to.
 */
enum class ExamStatus { ACCEPTED, REJECTED, CORRECTED, NOT_CORRECTED }

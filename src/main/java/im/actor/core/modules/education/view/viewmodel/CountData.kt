/*
 * Groups counts of lessons, sections and tests as one value.
 */
package im.actor.core.modules.education.view.viewmodel

data class CountData(
        val countLesson: Int,
        val countSection: Int,
        val countTest: Int
)

/*
 * Creates one answer page per question for a ViewPager2 and links each page to the parent
 * ExamAnswerFragment's previous and next buttons. Each page gets the submission id and its
 * question's randomId as arguments. When a page submits, the parent buttons are disabled and the
 * page's position is forwarded to submitCallback. When the page reports that its answer has
 * loaded, the buttons are enabled again. The page that reports itself through
 * currentFragmentCallback becomes current, and submitAnswer acts on that page only.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.education.controller.exam.ExamAnswerFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerItemFragment
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EduExamAnswersPagerAdapter(
    val fragment: ExamAnswerFragment,
    private val questions: List<EduExamQuestionModel>,
    private val submissionId: Long
) : FragmentStateAdapter(fragment) {

    /**
     * Null until a page calls its currentFragmentCallback, and then the page that reported most
     * recently.
     */
    var current: ExamAnswerItemFragment? = null

    override fun getItemCount() = questions.size

    /**
     * Gets the page position, the direction and whether the exam is being finished. If it is
     * unset, every forward is skipped.
     */
    var submitCallback: ((position: Int, goNext: Boolean, isFinish: Boolean) -> Unit)? = null

    private fun setCurrentFragment(currentFragment: ExamAnswerItemFragment) {
        current = currentFragment
    }

    override fun createFragment(position: Int): Fragment {
        val answerItemFragment = ExamAnswerItemFragment()
        val adapter = this

        // The buttons are disabled before any bounds check. They are enabled again only through
        // choiceAnswerLoadedCallback, even when nothing is forwarded.
        answerItemFragment.submitCallback = setSubmitCallback@{ goNext, isFinish ->
            if (fragment.isViewBounded()) {
                fragment.binding.eduExamAnswerNextQuestionBT.isEnabled = false
                fragment.binding.eduExamAnswerPreviousQuestionBT.isEnabled = false
            }
            // A finish is forwarded from any position, including the first and last page.
            if (isFinish) {
                adapter.submitCallback?.invoke(
                    position,
                    goNext,
                    true
                )
                return@setSubmitCallback
            }

            if (goNext) {
                // A move is forwarded only if the neighbouring page exists. With 5 questions,
                // goNext at position 4 gives 4 + 1 < 5, which is false, so nothing is sent; going
                // back from position 0 is dropped the same way.
                if (position + 1 < adapter.itemCount) {
                    adapter.submitCallback?.invoke(
                        position,
                        goNext,
                        false
                    )
                }
            } else {
                if (position - 1 >= 0) {
                    adapter.submitCallback?.invoke(
                        position,
                        goNext,
                        false
                    )
                }
            }
        }

        answerItemFragment.currentFragmentCallback = {
            adapter.setCurrentFragment(it)
        }

        // The coroutine runs in the page's view lifecycle scope on the main thread, so the buttons
        // are changed on the UI thread, and the work is cancelled if the page's view is destroyed
        // first.
        answerItemFragment.choiceAnswerLoadedCallback = {
            val viewLifecycleOwner = answerItemFragment.viewLifecycleOwner
            viewLifecycleOwner.lifecycleScope.launch(
                context = Dispatchers.Main
            ) {
                // Navigation was disabled while submitting; allow it again once the answer is loaded
                if (adapter.fragment.isViewBounded()) {
                    adapter.fragment.binding.eduExamAnswerNextQuestionBT.isEnabled = true
                    adapter.fragment.binding.eduExamAnswerPreviousQuestionBT.isEnabled = true
                }
            }
        }

        // Any code that reads these arguments must use the same two keys.
        val bundle = Bundle()
        bundle.putLong("PARAM_2", submissionId)
        bundle.putLong("PARAM_3", questions[position].randomId)
        answerItemFragment.arguments = bundle

        return answerItemFragment
    }

    /**
     * Does nothing while no page has reported itself as current.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false) {
        current?.submitAnswer(goNext = goNext, isFinish = isFinish)
    }

}

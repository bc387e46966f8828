/*
 * Pages an exam's questions in a ViewPager2, with one AnswerItemFragment per question, and relays
 * each page's submit request to submitCallback. Each page gets its submission and question through
 * its arguments. It reports itself through currentFragmentCallback so submitAnswer can reach the
 * visible page, and it asks the host AnswerFragment to refresh navigation when its choice answer
 * loads. Both navigation buttons are disabled before a submission is forwarded.
 */
package im.actor.core.modules.exam.view.adapter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.exam.controller.AnswerFragment
import im.actor.core.modules.exam.controller.AnswerItemFragment
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.databinding.ExamAnswerFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AnswersPagerAdapter(
        val fragment: AnswerFragment,
        private val questions: ArrayList<Question>,
        private val submissionId: Long
) : FragmentStateAdapter(fragment) {

    /**
     * Holds the last page to report itself and is null until one does; while it is null,
     * submitAnswer does nothing.
     */
    var current: AnswerItemFragment? = null
    /**
     * Receives the page position, the direction and whether the finish call should be made.
     */
    var submitCallback: ((position: Int, goNext: Boolean, callFinishApi: Boolean) -> Unit)? = null



    override fun getItemCount(): Int {
        return questions.size
    }

    private fun setCurrentFragment(answerItemFragment: AnswerItemFragment) {
        current = answerItemFragment
    }

    //Q_id know which question answer is coming
    override fun createFragment(position: Int): Fragment {
        val answerItemFragment = AnswerItemFragment()
        // A move is forwarded only when it is possible. With 5 questions, goNext from position 4
        // fails 4 + 1 < 5, and a back move from 0 fails 0 - 1 >= 0, so neither reaches
        // submitCallback, though the buttons are still disabled. A finish is always forwarded with
        // callFinishApi true.
        answerItemFragment.submitCallback = { goNext, isFinish ->
            if (fragment.isViewBounded()){
                (fragment.binding as ExamAnswerFragmentBinding)
                        .examAnswerNextQuestionBT.isEnabled=false
                (fragment.binding as ExamAnswerFragmentBinding)
                        .examAnswerPreviousQuestionBT.isEnabled=false

            }
            if (isFinish) {
                submitCallback?.invoke(position, goNext, true)
            } else if (goNext) {
                if (position + 1 < itemCount) {
                    submitCallback?.invoke(position, goNext, false)
                }
            } else {
                if (position - 1 >= 0) {
                    submitCallback?.invoke(
                        position,
                        goNext,
                        false
                    )
                }
            }

        }
        answerItemFragment.currentFragmentCallback = {
            setCurrentFragment(it)
        }
        // Navigation state is refreshed on the main thread, inside the page's lifecycle scope.
        answerItemFragment.choiceAnswerLoadedCallback = {
            answerItemFragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.handleNavigationState()
            }
        }
        val bundle = Bundle()
        // submissionId is the same for every page; only the question id differs by position.
        bundle.putLong("PARAM_2", submissionId)
        bundle.putString("PARAM_3", questions[position].id)
        answerItemFragment.arguments =
                bundle//Fragment will know which question will answer and which submission
        return answerItemFragment
    }

    /**
     * A one-question exam: no paging, Finish submits the only answer.
     */
    fun answerSingleQuestion(fragment: AnswerFragment) {
        (fragment.binding as ExamAnswerFragmentBinding).apply {
            // Uses the binding of the fragment passed in, not the adapter's own fragment field.
            examAnswerNextQuestionBT.visibility = View.GONE
            examAnswerPreviousQuestionBT.visibility = View.GONE
            examAnswerFinishBT.visibility = View.VISIBLE
        }
    }

    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false) {
        current?.submitAnswer(goNext, isFinish)

    }


}

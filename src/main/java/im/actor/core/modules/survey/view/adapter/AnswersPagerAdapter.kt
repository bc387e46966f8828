/*
 * Feeds a ViewPager2 with one AnswerItemFragment per question currently shown, and shrinks or
 * grows that set as answers change. allQuestions keeps the full set, while questions (the caller's
 * list) is rewritten in place to those the survey module finds visible under the current answers.
 * Answers arrive through setAnswers or from each page's answerChangeListener and are kept one per
 * question. Each change reapplies the display conditions and reports the new index of the page the
 * user was on. Navigation requests go up through submitCallback, and submitAnswer is forwarded to
 * the page that last registered itself through currentFragmentCallback.
 */
package im.actor.core.modules.survey.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.AnswerItemFragment
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.util.ActorSDKMessenger

class AnswersPagerAdapter(
    val fragment: AnswerFragment,
    private val questions: ArrayList<Question>,
    private val submissionId: Long,
) : FragmentStateAdapter(fragment) {
    /**
     * Read from the host activity's "chat_peer" extra, defaulting to 0, so the fragment must
     * already be attached when this adapter is built, as requireActivity throws otherwise.
     */
    val peer =
        Peer.fromUniqueId(fragment.requireActivity().intent.getLongExtra("chat_peer", 0L))

    // Every question of the survey; questions holds the ones shown under the answers so far.
    private val allQuestions = ArrayList(questions)
    /**
     * Holds one answer per question id, because onAnswerChanged removes the old entry before
     * adding the new one.
     */
    private val answers = ArrayList<Answer>()

    /**
     * Receives the index, within the updated questions, of the page that was current, or 0 if that
     * question is no longer shown.
     */
    var questionsChangedByAnswer: ((changedQuestionsSize: Int) -> Unit)? = null
    /**
     * Receives the asking page's position; isFinish is true only when that page reports its time
     * is over.
     */
    var submitCallback: ((position: Int, isNext: Boolean, isFinish: Boolean) -> Unit)? = null

    /**
     * Set by whichever page calls its currentFragmentCallback; submitAnswer does nothing while it
     * is null.
     */
    var current: AnswerItemFragment? = null

    override fun getItemCount(): Int {
        return questions.size
    }

    private fun setCurrentFragment(newFragment: AnswerItemFragment) {
        current = newFragment
    }

    override fun createFragment(position: Int): Fragment {
        // position is captured by the callbacks below, so they refer to the page's index at
        // creation; the host binding is used only if its view exists, otherwise button toggling is
        // skipped.
        val fragment = AnswerItemFragment()
        val bindind =
            if (this.fragment.isViewBounded) {
                this.fragment.binding
            } else null
        fragment.apply {
            // Both navigation buttons are disabled on each submit, and re-enabled when a page
            // reports its choice answer loaded. A time-over submit always goes up with isFinish
            // true. Otherwise, with 3 pages, next from position 2 fails 3 < 3 and previous from 0
            // fails -1 >= 0, so nothing is passed up.
            submitCallback = { isNext, isTimeOver ->
                bindind?.surveyAnswerNextQuestionBT?.isEnabled = false
                bindind?.surveyAnswerPreviousQuestionBT?.isEnabled = false
                if (isTimeOver) this@AnswersPagerAdapter.submitCallback?.invoke(position, isNext, true)
                else {
                    if (isNext) {
                        if ((position + 1) < itemCount)
                            this@AnswersPagerAdapter.submitCallback?.invoke(position, isNext, false)
                    } else {
                        if ((position + -1) >= 0)
                            this@AnswersPagerAdapter.submitCallback?.invoke(position, isNext, false)
                    }
                }
            }
            currentFragmentCallback = {
                setCurrentFragment(it)
            }
            choiceAnswerLoadedCallback = {
                bindind?.surveyAnswerNextQuestionBT?.isEnabled = true
                bindind?.surveyAnswerPreviousQuestionBT?.isEnabled = true
            }
            answerChangeListener = { question, value ->
                onAnswerChanged(question, value)
            }
            arguments = Bundle().apply {
                // The page gets the submission id under PARAM_2 and its own question id under
                // PARAM_3.
                this.putLong("PARAM_2", submissionId)
                this.putString("PARAM_3", questions[position].id)
            }
        }
        return fragment
    }

    /**
     * Matches when a shown question's numeric id, built as in getItemId, equals itemId.
     */
    override fun containsItem(itemId: Long): Boolean {
        return questions.any { it.id.removePrefix("q").toLongOrNull() == itemId }
    }

    override fun getItemId(position: Int): Long {
        // The id is the question id with a leading q dropped, e.g. "q12" gives 12, and a
        // non-numeric remainder throws here. Stable ids let FragmentStateAdapter keep or drop
        // pages when questions changes.
        return questions[position].id.removePrefix("q").toLong()
    }

    private fun removeQuestion(question: Question, position: Int) {
        questions.removeAll { it.id == question.id }
    }

    private fun addQuestion(question: Question, position: Int) {
        // A question already present by id is ignored. The list is then sorted by id as a string,
        // so "q10" sorts before "q2".
        if (questions.any { it.id == question.id }) return
        else questions.add(question)
        if (questions.size > 1) {
            questions.sortBy { it.id }
        }
    }

    /**
     * The answers so far (of the stored submission): only the questions whose display conditions
     * hold under them are shown.
     */
    fun setAnswers(list: List<Answer>) {
        // All answers are replaced. The page kept in place is the pager's current item when the
        // host view exists, otherwise the first page.
        answers.clear()
        answers.addAll(list)
        applyDisplayConditions(if (fragment.isViewBounded) fragment.binding.surveyAnswerVP.currentItem else 0)
    }

    private fun onAnswerChanged(question: Question, value: String) {
        answers.removeAll { it.q_id == question.id }
        // q_type picks the field that holds the raw value: 0 rate, 1 c_id, 2 is_yes, and any other
        // type text.
        answers.add(when (question.q_type) {
            0 -> Answer(question.id, rate = value)
            1 -> Answer(question.id, c_id = value)
            2 -> Answer(question.id, is_yes = value)
            else -> Answer(question.id, text = value)
        })
        // The index is taken within the shown list, so it is -1 when the question is not shown,
        // and getOrNull then yields no current page.
        applyDisplayConditions(questions.indexOfFirst { it.id == question.id })
    }

    private fun applyDisplayConditions(position: Int) {
        // Visibility is decided per question by the survey module against all answers held so far.
        val shown = allQuestions.filter { ActorSDKMessenger.messenger().surveyModule.isQuestionVisible(it, answers) }
        // When the visible set equals questions by list equality, nothing is redrawn or reported.
        if (shown == questions) return
        // The current question is captured before questions is cleared so that its new index can
        // be found afterwards. For example, with q1, q2, q3 shown on page 2 (q3), an answer that
        // hides q2 leaves q1 and q3, and the callback gets 1.
        val current = questions.getOrNull(position)
        questions.clear()
        questions.addAll(shown)
        notifyDataSetChanged()
        questionsChangedByAnswer?.invoke(maxOf(0, questions.indexOfFirst { it.id == current?.id }))
    }

    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false, timeIsOver: Boolean = false) {
        current?.submitAnswer(goNext, isFinish, timeIsOver)
    }
}

/*
 * Collects a poll from a form and sends it. onCreate reads the target peer and optional routing
 * values from the host activity's intent, turns their zero defaults into null and copies the
 * receiver and public flag into an extra map. onViewCreated wires the reorderable option list and
 * the switches; quiz mode excludes multiple choice and revoting. Choosing the next menu item runs
 * next(), which validates the form and maps the chosen option to its position among non-blank
 * options. It then hands everything to the messenger through sendPoll and closes the activity.
 */
package im.actor.sdk.controllers.activity.poll

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.PollCreateFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import java.io.IOException

class PollCreateFragment : BaseViewBindingFragment<PollCreateFragmentBinding>(),
    MenuProvider {

    private lateinit var peer: Peer
    private var _extra: ApiMapValue? = null
    private var isForcePublic: Boolean? = null
    private var receiverUserId: Int? = null
    private var parentId: Long? = null
    private var currentQuote: MessageQuote? = null

    private lateinit var pollOptionAdapter: PollOptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A zero id means the extra is missing, so the screen closes before peer is set, and every
        // other field stays null.
        val peerUniqueId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (peerUniqueId == 0L) {
            finishActivity()
            return
        }
        isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
        // Missing extras come back as 0 here, and the checks below turn 0 into null.
        receiverUserId = requireActivity().intent.getIntExtra("PARAM_4", 0)
        parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)

        // These bytes are written by PollIntents.createPoll with BserWriter.
        requireActivity().intent.getByteArrayExtra("msg_quote")
            ?.let {
                try {
                    currentQuote = MessageQuote.fromBytes(it)
                } catch (e: IOException) {
                    // An unreadable quote is ignored; the poll is sent without it
                }
            }
        if (parentId == 0L) {
            parentId = null
        }
        if (receiverUserId == 0) {
            receiverUserId = null
        } else {
            // The receiver is passed to the messenger twice: once as receiverUserId and once as a
            // receiver-id item in the extra map.
            addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId!!.toLong())))
        }
        // The !! cannot fail because getBooleanExtra returned a non-null value just above; false
        // becomes null, so sendPoll gets either true or null.
        if (isForcePublic!!) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } else {
            isForcePublic = null
        }
        peer = Peer.fromUniqueId(peerUniqueId)
        setTitle(R.string.create_poll)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PollCreateFragmentBinding {
        return PollCreateFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Deletes go through removeOption, which keeps at least two options.
        pollOptionAdapter = PollOptionAdapter { position -> removeOption(position) }

        binding.pollOptionsRV.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(pollOptionAdapter, true)

            setCanDragHorizontally(false)

            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {}

                // A reorder can move the option the stored correct index referred to, so the index
                // is reset. The refresh is posted so it runs after this drag callback returns.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    pollOptionAdapter.resetCorrectOptionIndex()
                    
                    binding.pollOptionsRV.post {
                        pollOptionAdapter.notifyDataSetChanged()
                    }
                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
            })
        }

        // The form starts with two empty options, the minimum that removeOption keeps and next()
        // requires.
        val defaultOptions = arrayListOf("", "")
        pollOptionAdapter.submitList(defaultOptions)

        binding.showWhoVotedSW.isChecked = true
        binding.allowRevotingSW.isChecked = true

        // Quiz mode unchecks and locks multiple choice and revoting and shows the explanation
        // field. Leaving quiz mode unlocks them but does not restore their earlier states.
        binding.quizModeSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.multipleChoiceSW.isChecked = false
                binding.allowRevotingSW.isChecked = false
            }
            binding.multipleChoiceSW.isEnabled = !isChecked
            binding.allowRevotingSW.isEnabled = !isChecked
            binding.quizExplanationContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
            
            pollOptionAdapter.setQuizMode(isChecked)
        }

        // Turning multiple choice on clears quiz mode, whose listener above then unlocks both
        // switches. Quiz mode only ever sets this switch to false, which does nothing here, so the
        // two listeners never loop.
        binding.multipleChoiceSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.quizModeSW.isChecked = false
            }
        }

        binding.addOptionBtn.setOnClickListener {
            // Taps beyond 15 options are ignored silently.
            if (pollOptionAdapter.itemList.size < 15) {
                addOption()
            }
        }
        // Tied to the view lifecycle, the menu is shown only while the fragment is resumed and is
        // removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun addOption() {
        // submitList receives a fresh copy rather than the adapter's current list.
        val currentList = pollOptionAdapter.itemList.toMutableList()
        currentList.add("")
        pollOptionAdapter.submitList(currentList)
    }

    private fun removeOption(position: Int) {
        val currentList = pollOptionAdapter.itemList.toMutableList()
        // With two options the delete is refused with a toast. Otherwise the correct-option index
        // is reset because removal shifts the positions after it.
        if (currentList.size > 2) {
            currentList.removeAt(position)
            pollOptionAdapter.resetCorrectOptionIndex()
            pollOptionAdapter.submitList(currentList)
        } else {
            Toast.makeText(context, R.string.poll_must_have_at_least_2_options, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.next_delete, menu)
        // The shared menu also has a delete item, which this screen hides, so only next is shown.
        menu.findItem(R.id.delete).isVisible = false
    }

    /**
     * Handles next when the menu comes from the MenuProvider registration.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.next) {
            next()
            return true
        }
        return false
    }

    /**
     * Handles next again for the fragment options menu that setHasOptionsMenu(true) turned on.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val question = binding.pollQuestionET.text.toString().trim()
        val solution = binding.pollDescriptionET.text.toString().trim()
        val allOptions = pollOptionAdapter.getAllOptions()
        // Blank options are dropped from what is sent, while allOptions is kept to translate the
        // selected index.
        val options = allOptions
            .filter { it.isNotBlank() }
        val showWhoVoted = binding.showWhoVotedSW.isChecked
        val multipleChoice = binding.multipleChoiceSW.isChecked
        val quizMode = binding.quizModeSW.isChecked
        val allowRevoting = binding.allowRevotingSW.isChecked
        
        val selectedIndex = if (quizMode) pollOptionAdapter.correctOptionIndex else null
        // The selection is converted to an index within the filtered list. For allOptions ["A",
        // "", "B"] and selected index 2, two non-blank entries come before it? No: take(2) is
        // ["A", ""], which has one non-blank entry, so the id is 1, the position of "B" in ["A",
        // "B"]. A blank or out-of-range selection gives null, which quiz mode rejects below.
        val correctOptionId = selectedIndex
            ?.takeIf { it in allOptions.indices && allOptions[it].isNotBlank() }
            ?.let { idx -> allOptions.take(idx).count { it.isNotBlank() } }
        
        // No explanation is sent outside quiz mode.
        val explanation = if (quizMode) binding.quizExplanationET.text.toString().trim() else null

        if (question.isBlank()) {
            Toast.makeText(context, R.string.poll_please_enter_a_question, Toast.LENGTH_SHORT).show()
            return
        }

        if (options.size < 2) {
            Toast.makeText(context, R.string.poll_must_have_at_least_2_options, Toast.LENGTH_SHORT).show()
            return
        }
        
        if (quizMode && correctOptionId == null) {
            Toast.makeText(context, R.string.poll_quiz_select_correct, Toast.LENGTH_SHORT).show()
            return
        }

        // The list is copied into an ArrayList because sendPoll's parameter requires that type.
        sendPoll(question, solution, ArrayList(options), showWhoVoted, multipleChoice, quizMode, allowRevoting, correctOptionId, explanation)

        // RESULT_OK is set before finishing so the caller can tell that a poll was submitted.
        activity?.setResult(Activity.RESULT_OK)
        finishActivity()
    }

    fun sendPoll(
        question: String,
        description: String,
        options: ArrayList<String>,
        showWhoVoted: Boolean,
        multipleChoice: Boolean,
        quiz: Boolean,
        allowRevoting: Boolean,
        correctOptionId: Int?,
        explanation: String?
    ) {
        ActorSDKMessenger.messenger().sendPoll(
            peer,
            question,
            description,
            options,
            showWhoVoted,
            multipleChoice,
            quiz,
            allowRevoting,
            correctOptionId,
            explanation,
            parentId,
            getExtra(),
            isForcePublic,
            receiverUserId,
            currentQuote
        )
        // The quote is cleared after sending so a later send from this fragment would not attach
        // it again.
        if (currentQuote != null) {
            currentQuote = null
        }
    }

    private fun getExtra(): ApiMapValue? {
        // An empty extra map is sent as null, just like a missing one.
        return if (_extra != null && _extra!!.getItems().size > 0) {
            _extra
        } else {
            null
        }
    }

    private fun addToExtra(apiMapValueItem: ApiMapValueItem) {
        // Appends to the existing item list or starts a map holding this one item. The add relies
        // on getItems() returning a mutable list.
        if (_extra != null && _extra!!.getItems() != null) {
            _extra!!.getItems().add(apiMapValueItem)
        } else {
            _extra = ApiMapValue(arrayListOf(apiMapValueItem))
        }
    }
}

/*
 * Shows an exam's finish page as a read-only screen, with a button that calls finishActivity. The
 * record id comes from the activity's "PARAM_1" long extra, where 0 is the default when the extra
 * is absent. The item is loaded through EducationViewModel in a coroutine tied to the view
 * lifecycle. Its ext JSON is parsed into Exam.Ext, and the finish_page string inside it is parsed
 * again into Exam.ExamPage. The description and file preview are then filled in, and any part the
 * page lacks is hidden.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamFinishPageFragment: EntityFragment<EducationModule, EducationExamHomeFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule, true
) {

    init {
        setTitle(R.string.exam_finish_page)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamHomeFragmentBinding {
        return EducationExamHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The exam home layout is reused, so its start button is relabelled OK.
        binding.eduExamStartBT.text = getString(R.string.ok)
        binding.eduExamStartBT.setOnClickListener {
            finishActivity()
        }

        val rId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        if (rId == 0L) finishActivity()

        val model = ViewModelProvider(this)[EducationViewModel::class.java]

        // Launching on the view lifecycle scope ties the work to the view's lifetime, and the main
        // dispatcher keeps the binding updates on the UI thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val item = model.getItem(peer, rId)
            if (item == null) {
                finishActivity()
                return@launch
            }
            val ext = Gson().fromJson(item.ext, Exam.Ext::class.java)

            if (ext.finish_page != null) {
                // finish_page holds a JSON string nested inside ext, so it needs its own second
                // parse.
                val page = Gson().fromJson(ext.finish_page, Exam.ExamPage::class.java)
                binding.eduExamStartDescTV.text = page.desc

                val fileId = page.f_id
                if (fileId != null) {
                    binding.eduExamStartPV.bind(peer, fileId)
                } else {
                    // A page without a file shows only its description.
                    binding.eduExamStartPV.visibility = View.GONE
                }

            } else {
                // When there is no finish page at all, only the OK button remains visible.
                binding.eduExamStartDescTV.visibility = View.GONE
                binding.eduExamStartPV.visibility = View.GONE
            }
        }
    }
}

/*
 * Hosts a lesson chat screen. It reads a lesson id, an optional recipient user id and a chat peer
 * from the launching intent, and closes if no lesson is given. Without a recipient, a lesson title
 * bar becomes the toolbar; with one, the bar sits in a frame above a chat toolbar fragment for
 * that user. The title follows the lesson item observed from EducationViewModel. Back presses and
 * activity results go to the LessonChatFragment in the content container.
 */
package im.actor.core.modules.education.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.Peer
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonActivityBinding
import im.actor.sdk.databinding.EducationLessonToolbarBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class LessonActivity : BaseFragmentActivity() {

    private lateinit var binding: EducationLessonActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EducationLessonActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A recipient id of 0, which is also what an absent extra reads as, means no recipient and
        // selects the toolbar layout below.
        val recUserId = intent.getIntExtra("rec_user_id", 0)
        val lessonId = intent.getLongExtra("parent_id", 0L)

        // An absent lesson id reads as 0L, so the screen closes before any toolbar or fragment
        // setup.
        if (lessonId == 0L) {
            finish()
            return
        }

        val lessonToolbar = getLessonToolBar(recUserId == 0)
        if (recUserId == 0) {
            setToolbar(lessonToolbar)
        } else {
            binding.eduLessonTitleFL.addView(
                    lessonToolbar,
                    FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            )
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.content, LessonChatFragment())
        if (recUserId != 0) {
            transaction.add(R.id.eduLessonToolbarFL, ChatToolbarFragment
                    .create(Peer.user(recUserId), R.menu.education_profile_info_menu))
        }
        // After recreation the fragment manager restores the earlier fragments, so the transaction
        // is committed only on first creation to avoid adding them twice.
        if (savedInstanceState == null) {
            transaction.commit()
        }

        val chatPeer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0L))
        // The lesson toolbar may sit in the action bar, outside the content's views.
        val toolbarLessonTitle = lessonToolbar.findViewById<AppCompatTextView>(R.id.eduLessonTitleTV)
        val model = ViewModelProvider(this)[EducationViewModel::class.java]
        val lessonLive = model.getItemLive(chatPeer!!, lessonId)
        lessonLive.observe(this) {
            toolbarLessonTitle.text = it?.title
        }
    }


    /**
     * needBack true, meaning no recipient, shows the home control and hides the divider. False
     * does the reverse.
     */
    private fun getLessonToolBar(needBack: Boolean): View {
        val binding = EducationLessonToolbarBinding.inflate(layoutInflater)

        if (needBack) {
            binding.homeImageRoot.visible()
            binding.eduLessonDividerDV.gone()
        } else {
            binding.homeImageRoot.gone()
            binding.eduLessonDividerDV.visible()
        }

        return binding.root
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)

        if (currentFragment is LessonChatFragment) {
            // The activity's default back handling runs only when the fragment's onBackPressed
            // returns false.
            if (!currentFragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * After the default handling, the result is also passed to the lesson chat fragment directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)

        if (currentFragment is LessonChatFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}

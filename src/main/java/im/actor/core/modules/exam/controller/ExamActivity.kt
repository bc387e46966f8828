/*
 * Opens an exam conversation. On creation it resolves the peer from the intent's chat_peer extra
 * and loads the exam module. It then shows the question setup screen when the schema has no
 * questions, and otherwise initializes the home screen with the exam menu. onBuild repeats that
 * initialization on the UI thread, passing one extra flag.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ExamActivity() : EntityActivity<ExamModule>(GroupType.EXAM), ExamEvents {

    lateinit var module: ExamModule

    override fun onBuild() {
        runOnUiThread {
            initialize(
                this@ExamActivity.module,
                HomeFragment::class.java, true,
                R.menu.exam,
                true
            )
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to 0, and the non-null assertion on the next line throws if
        // fromUniqueId yields null.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        ActorSDKMessenger.messenger().onConversationOpen(peer!!)
        module = ActorSDKMessenger.messenger().getExamModule()
        // Without questions the exam has to be set up first
        if (module.getSchema(this.peer).questions.isNullOrEmpty()) {
            showFragment(QuestionsFragment(), false)
        } else {
            initialize(
                this@ExamActivity.module,
                HomeFragment::class.java, true,
                R.menu.exam,

                )
        }
        ActorSDKMessenger.messenger().onConversationClosed(peer)
    }

}

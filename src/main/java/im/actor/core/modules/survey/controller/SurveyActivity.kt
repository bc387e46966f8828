/*
 * Opens a survey chat. onCreate resolves the peer from the "chat_peer" extra and takes the survey
 * module. When the schema has questions, it initialises the home screen with the survey menu;
 * otherwise it shows QuestionsFragment. onBuild repeats that initialisation on the UI thread with
 * an extra flag.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class SurveyActivity : EntityActivity<SurveyModule>(GroupType.SURVEY), SurveyEvents {

    /**
     * Assigned in onCreate; onBuild relies on it already being set.
     */
    lateinit var module: SurveyModule

    override fun onBuild() {
        runOnUiThread {
            initialize(
                module,
                HomeFragment::class.java,
                true,
                R.menu.survey, true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        // The conversation is marked open only while the schema is read, and is closed again at
        // the end of onCreate.
        ActorSDKMessenger.messenger().onConversationOpen(peer!!)

        module = ActorSDKMessenger.messenger().surveyModule

        val questions = module.getSchema(this.peer).questions
        // A null or empty question list sends the user straight to QuestionsFragment instead of
        // the home screen.
        if (!questions.isNullOrEmpty())
            initialize(module, HomeFragment::class.java, true, R.menu.survey)
        else showFragment(QuestionsFragment(), false)

        ActorSDKMessenger.messenger().onConversationClosed(peer)

    }
}

/*
 * Opens a user's profile from either a "uid" int extra or, failing that, the path of the intent's
 * data link. If the id can't be parsed or the user is not known locally, it shows a toast and
 * closes. Otherwise it records the chat peer in the intent, logs the open and shows
 * ProfileFragment. Back presses go to that fragment first.
 */
package im.actor.sdk.controllers.profile

import android.os.Bundle
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

class ProfileActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 means the extra was absent.
        var uid = intent.getIntExtra("uid", 0)

        if (uid == 0) {
            try {
                // The user id is the third segment of the link path
                uid = intent.data!!
                    .path!!.replace(")", "")
                    .split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2].toInt()
            } catch (e: Exception) {
                cannotFindUser()
                return
            }
        }

        val user = ActorSDKMessenger.users().getOrNull(uid.toLong())

        if (user == null) {
            cannotFindUser()
            return
        }

        // Puts the user's peer id back into the intent under "chat_peer" for code that reads it
        // later.
        intent.putExtra("chat_peer", Peer.user(uid).uniqueId)
        AnalyticsEvents.Profile.profileOpened(uid)
        showFragment(ProfileFragment.create(uid), false)
    }

    private fun cannotFindUser() {
        Toast.makeText(this, getString(
                R.string.profile_cant_find_user), Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun openMyProfile() {
        ActorSDK.sharedActor().startSettingActivity(this)
        finish()
    }

    /**
     * The back press reaches the activity only when the fragment reports it did not handle it.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment is ProfileFragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}

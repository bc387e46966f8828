/*
 * Hosts TaskEditFragment below a toolbar from the ActivityTaskEditBinding layout. onCreate makes
 * that toolbar the action bar with a back arrow and a title, then places the fragment in the
 * content container. findTaskEditFragment looks that container up again so that back presses and
 * activity results reach the fragment.
 */
package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityTaskEditBinding
import im.actor.sdk.util.visible

class TaskEditActivity : BaseViewBindingActivity<ActivityTaskEditBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityTaskEditBinding {
        return ActivityTaskEditBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come first, because supportActionBar is only set once setSupportActionBar has
        // run.
        setSupportActionBar(binding.topToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        binding.topToolbar.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        binding.topToolbar.visible()

        // This runs on every onCreate, so after recreation a new TaskEditFragment replaces the
        // restored one instead of being added beside it.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, TaskEditFragment())
                .commit()
    }

    override fun onBackPressed() {
        val frag = findTaskEditFragment()
        if (frag != null) {
            // If the fragment returns false, it did not handle the press, and the default back
            // handling runs.
            if (!frag.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun findTaskEditFragment(): TaskEditFragment? {
        val frag = supportFragmentManager.findFragmentById(R.id.content)
        // This returns null when the container is empty or holds another fragment type, so both
        // callers fall back to their default behaviour.
        return if (frag is TaskEditFragment) frag else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findTaskEditFragment()?.onActivityResult(requestCode, resultCode, data)
    }
}

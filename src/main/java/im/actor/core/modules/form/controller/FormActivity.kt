package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.form.FormModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Home of a form group (opened by Intents for GroupType.FORM). An admin of a form that has no
 * fields yet designs it first; everyone else gets HomeFragment.
 */
class FormActivity : EntityActivity<FormModule>(GroupType.FORM), FormEvents {

    lateinit var module: FormModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        module = ActorSDKMessenger.messenger().formModule
        val isAdmin = ActorSDKMessenger.groups().get(peer.peerId.toLong()).isCanEditAdmins.get()
        if (!module.hasSchema(peer) && isAdmin) {
            showFragment(BuilderFragment(), false)
        } else {
            initialize(module, HomeFragment::class.java, true, R.menu.form)
        }
    }

    override fun onBuild() {
        runOnUiThread { initialize(module, HomeFragment::class.java, true, R.menu.form, true) }
    }
}

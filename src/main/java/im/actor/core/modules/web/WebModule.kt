/*
 * Keeps a web channel's page settings as extension values on the group peer. URL attributes are
 * stored as Gson JSON under one key, a header-visibility flag as a boolean under another, and a
 * plain string under a third. The conductor hooks accept only group peers whose group type is
 * WEBCHANNEL. The group-info screen gets two shortcuts that open dialogs for editing these
 * settings.
 */
package im.actor.core.modules.web

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.web.controller.WebEditUrlFragment
import im.actor.core.modules.web.controller.WebHeaderVisibilityFragment
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R

class WebModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {
    fun getUrlAttributes(peer: Peer): UrlAttributes? {
        // Returns null when the extension is missing, is not a string value, or has null text;
        // otherwise Gson parses the JSON into UrlAttributes.
        return (getExt(peer, "meta-url-attributes") as? ApiStringValue)?.let {
            return it.text?.let { json ->
                return Gson().fromJson<UrlAttributes>(json, UrlAttributes::class.java)
            }
        }
    }

    /**
     * A non-null value is written as Gson JSON. Passing null removes the key, so getUrlAttributes
     * then returns null.
     */
    fun setUrlAttributes(peer: Peer, urlAttributes: UrlAttributes?) = urlAttributes?.let {
        addExt(peer, "meta-url-attributes", ApiStringValue(Gson().toJson(urlAttributes)))
    } ?: removeExt(peer, "meta-url-attributes")

    fun setSecretKey(peer: Peer, secretKey: String) =
        addExt(peer, "temp-seckey", ApiStringValue(secretKey))

    fun setEnableShowHeader(peer: Peer, enable: Boolean) =
        addExt(peer, "meta-show-header-enable", ApiBoolValue(enable))

    fun isEnableShowHeader(peer: Peer): Boolean {
        // Defaults to true when the flag was never set or holds a non-boolean value, so the header
        // shows unless it was turned off.
        return (getExt(peer, "meta-show-header-enable") as? ApiBoolValue)?.value ?: true
    }

    override fun shouldHandleConductor(peer: Peer?): Boolean {

        // Null and non-group peers are rejected before the group is looked up by its id.
        return peer != null && peer.peerType == PeerType.GROUP && groups().getValue(peer.peerId.toLong()).groupType == GroupType.WEBCHANNEL
    }

    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {

    }

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {

    }

    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ChangeType) {
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        // Both shortcuts appear under GROUP_INFO, and each dialog needs an AppCompatActivity's
        // supportFragmentManager.
        return arrayOf(
                Shortcut
                        ("EDIT_URL", 0, R.string.web_edit_url,
                        { view ->
                            (activity as? AppCompatActivity)?.also { compatActivity ->
                                WebEditUrlFragment.create(peer)
                                        .show(compatActivity.supportFragmentManager, "WebEditUrlFragment")
                            }
                            // Reports the click as handled even when the activity is not an
                            // AppCompatActivity and no dialog opened.
                            true
                        }, "GROUP_INFO", isShowing = true),
                Shortcut
                        ("SETTINGS", 0, R.string.settings_header,
                        { view ->
                            (activity as? AppCompatActivity)?.also { compatActivity ->
                                WebHeaderVisibilityFragment.create(peer)
                                        .show(compatActivity.supportFragmentManager, "WebHeaderVisibilityFragment")


                            }
                            true
                        }, "GROUP_INFO", isShowing = true)
        )

    }

}

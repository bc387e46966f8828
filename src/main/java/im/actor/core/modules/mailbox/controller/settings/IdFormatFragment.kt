/*
 * Edits a peer's incoming and outgoing ID formats and their starting counters for the mailbox
 * module. When the view is created, the four stored values are read from the module and shown in
 * text fields, and two hint labels show the placeholders ${in} and ${out}. Choosing the next menu
 * item reads the fields back and saves them through four chained module calls, then closes the
 * activity.
 */
package im.actor.core.modules.mailbox.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxSettingsIdFormatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

/**
 * The module is taken from the messenger when the fragment is built, and the peer used by every
 * read and write comes from the base class.
 */
class IdFormatFragment : EntityFragment<MailboxModule, MailboxSettingsIdFormatFragmentBinding>(ActorSDKMessenger.messenger().mailboxModule, true) {

    init {
        setTitle(R.string.mailbox_id_format)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxSettingsIdFormatFragmentBinding {
        return MailboxSettingsIdFormatFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Formats may be null or empty, but counts are always converted with toString, so both
        // count fields always show a number.
        val inValue = module.getInIdFormat(peer)
        val outValue = module.getOutIdFormat(peer)
        val countIn = module.getCountIn(peer)
        val countOut = module.getCountOut(peer)
        // An empty or null stored format leaves the field with whatever the layout gives it,
        // rather than writing an empty string into it.
        if (!StringUtil.isNullOrEmpty(inValue)) {
            binding.inFormat.setText(inValue)
        }
        binding.inCountStart.setText(countIn.toString())
        if (!StringUtil.isNullOrEmpty(outValue)) {
            binding.outFormat.setText(outValue)
        }
        binding.outCountStart.setText(countOut.toString())

        // The backslash escapes the Kotlin template, so the label shows the literal text ${in}
        // instead of a variable's value.
        binding.inHint.text = "\${in}"
        binding.inHint.typeface = Fonts.medium()
        binding.outHint.text = "\${out}"
        binding.outHint.typeface = Fonts.medium()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated before super, so the next item is added ahead of anything the base
        // class adds.
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Format text is saved exactly as typed: it is not trimmed, and an empty field is stored
        // as an empty string.
        val inValue = binding.inFormat.text.toString()
        val outValue = binding.outFormat.text.toString()
        // Counts are stored as Long and read from the field as Long, e.g. "42" becomes 42L; a field
        // that does not parse keeps the stored count.
        val countIn = binding.inCountStart.text.toString().trim().toLongOrNull() ?: module.getCountIn(peer)
        val countOut = binding.outCountStart.text.toString().trim().toLongOrNull() ?: module.getCountOut(peer)

        // The writes run one after another in this order: in format, out format, in count, out
        // count. The activity closes only after the whole chain has resolved.
        execute(module.setInIdFormat(peer, inValue)
                .chain { execute(module.setOutIdFormat(peer, outValue)) }
                .chain { execute(module.setCountIn(peer, countIn)) }
                .chain { execute(module.setCountOut(peer, countOut)) })
            .then { finishActivity() }
    }
}

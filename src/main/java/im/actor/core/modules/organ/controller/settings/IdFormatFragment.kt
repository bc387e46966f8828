/*
 * Shows and edits a peer's incoming and outgoing ID formats, their counter start values and
 * whether the counter is on, reading each from the organ module and writing it back there.
 * onViewCreated fills the fields from stored values. Picking the next menu item calls next(),
 * which reads the fields and saves them one after another before closing the activity.
 */
package im.actor.core.modules.organ.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.organ.OrganModule
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.OrganSettingsIdFormatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

class IdFormatFragment() : EntityFragment<OrganModule, OrganSettingsIdFormatFragmentBinding>(
    ActorSDKMessenger.messenger().getOrganModule(), true
) {

    init {
        setTitle(R.string.mailbox_id_format)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): OrganSettingsIdFormatFragmentBinding {
        return OrganSettingsIdFormatFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All five values are read for the same peer, so the screen reflects that peer's stored
        // settings at the time the view is built.
        val inFormat = module.getInIdFormat(peer)
        val outFormat = module.getOutIdFormat(peer)
        val isCountEnabled = module.isCounterActive(peer)
        val inCount = module.getCountIn(peer)
        val outCount = module.getCountOut(peer)

        // A null or empty stored format leaves the field as the layout sets it instead of writing
        // blank text.
        if (!inFormat.isNullOrEmpty()) {
            binding.inFormat.setText(inFormat)
        }

        // Counts are always written as text, so a stored count of 0 shows as "0".
        binding.inCountStart.setText("$inCount")

        if (!StringUtil.isNullOrEmpty(outFormat)) {
            binding.outFormat.setText(outFormat)
        }

        binding.outCountStart.setText("$outCount")

        // The backslash escapes Kotlin templating, so the hint shows the literal text ${in}, not a
        // variable's value.
        binding.inHint.text = "\${in}"
        binding.inHint.typeface = Fonts.medium()
        binding.outHint.text = "\${out}"
        binding.outHint.typeface = Fonts.medium()

        binding.counterCheckBox.setChecked(isCountEnabled)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the next item is handled here; other items go to the superclass.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val inFormat = binding.inFormat.text.toString()
        val outFormat = binding.outFormat.text.toString()
        // Empty or non-numeric text keeps the stored count.
        val inCount = binding.inCountStart.text.toString().toLongOrNull() ?: module.getCountIn(peer)
        val outCount = binding.outCountStart.text.toString().toLongOrNull() ?: module.getCountOut(peer)
        val isCounterActive = binding.counterCheckBox.isChecked
        // Each save runs after the previous one in this order, and finishActivity runs only in
        // then, after the whole chain.
        execute(module.setInIdFormat(peer, inFormat).chain {
            execute(module.setOutIdFormat(peer, outFormat))
        }.chain {
            execute(module.setCountIn(peer, inCount))
        }.chain {
            execute(module.setCountOut(peer, outCount))
        }.chain {
            execute(module.setCounter(peer, isCounterActive))
        }).then {
            finishActivity()
        }
    }

}

/*
 * Lets the user pick shared media and files from a chat and hands the chosen ids back to the
 * caller. It reads the chat peer and pick mode from the intent and builds a media fragment and a
 * files fragment for that peer. It shows them as two tabs inside a TabsFragment. An AttachFragment
 * sits in the overlay container for uploading new files, and its visibility and the upload button
 * are kept opposite to each other. In multi mode a next menu item gathers the selected ids from
 * both tabs and finishes with them as the result.
 */
package im.actor.sdk.controllers.pickers.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.tabs.TabLayout
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.file.controller.NonLazyDefaultFilesFragment
import im.actor.sdk.controllers.media.sharedmedia.media.controller.NonLazyDefaultMediaFragment
import im.actor.sdk.databinding.ActivityDocumentPickerBinding

class DocumentPickerActivity : BaseViewBindingActivity<ActivityDocumentPickerBinding>() {

    /**
     * Nullable because it is created in onCreate; back presses and activity results are forwarded
     * to it only when it is present.
     */
    private var attachFragment: AttachFragment? = null
    private lateinit var mediaFragment: NonLazyDefaultMediaFragment
    private lateinit var filesFragment: NonLazyDefaultFilesFragment

    /**
     * The raw mode string from the intent, kept because onCreateOptionsMenu checks it again to
     * decide whether the next item appears.
     */
    private var pickMode: String? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityDocumentPickerBinding {
        return ActivityDocumentPickerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments are always built fresh below, so no saved fragment state is restored.
        super.onCreate(null)

        pickMode = intent.getStringExtra(DOC_PICKER_MODE)

        supportActionBar?.elevation = 0f
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        setTitle(R.string.pick_file_title)

        // If the chat_peer extra is missing, the peer is built from unique id 0.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        // Any string other than single or multi, including a missing extra, passes a null pick
        // mode to both fragments.
        val mode = when (pickMode) {
            "single" -> BaseDocumentFragment.Companion.PickMode.SINGLE
            "multi" -> BaseDocumentFragment.Companion.PickMode.MULTI
            else -> null
        }

        mediaFragment = NonLazyDefaultMediaFragment.create(peer, pickMode = mode)
        filesFragment = NonLazyDefaultFilesFragment.create(peer, pickMode = mode)

        val tabs: ArrayList<Tab> = arrayListOf(
            Tab(getString(R.string.sharedContentTabs_media), mediaFragment),
            Tab(getString(R.string.sharedContentTabs_files), filesFragment)
        )

        val fss = TabsFragment.create(false, true, 5)
        val adapter = ComposeTabAdapter(supportFragmentManager, tabs.toTypedArray())
        fss.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        fss.setAdapter(adapter)
        supportFragmentManager.beginTransaction().replace(
            R.id.content_frame, fss
        ).commit()

        // Added into the overlay container rather than replacing the tab content in content_frame.
        attachFragment = AttachFragment.createFilePickMode(peer, null, true)
        supportFragmentManager.beginTransaction().add(R.id.overlay, attachFragment!!).commit()
        // Keeps the upload button opposite to the attach panel: it is hidden while the panel is
        // visible and shown again once the panel hides.
        attachFragment?.visibilityCallback = {
            if (it) binding.mediaFilesUploadFAB.hide()
            else binding.mediaFilesUploadFAB.show()
        }

        // The button hides right away on click instead of waiting for the visibility callback.
        binding.mediaFilesUploadFAB.setOnClickListener {
            attachFragment?.show()
            binding.mediaFilesUploadFAB.hide()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only multi mode gets the next item, so the result path in onOptionsItemSelected can be
        // reached only in that mode.
        if (pickMode == "multi") menuInflater.inflate(R.menu.next, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val result = ArrayList<Long>()
            // Media ids come first, then file ids. A null selection from either fragment adds
            // nothing, so with nothing picked the result is an empty array.
            result.addAll(mediaFragment.getSelectedIds() ?: emptyList())
            result.addAll(filesFragment.getSelectedIds() ?: emptyList())
            val data = Intent()
            // Callers read the picked ids as a long array under the RESULT key.
            data.putExtra("RESULT", result.toLongArray())
            setResult(RESULT_OK, data)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The attach panel gets the first chance to consume back; the activity handles back only
        // when the panel returns false or is absent.
        if (attachFragment?.onBackPressed() == true) return
        else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the attach panel after the base class has handled it.
        attachFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val DOC_PICKER_MODE = "doc_picker_mode"
        const val DOC_PICKER = 1
        /**
         * Builds the launch intent; pickerMode must be single or multi to give the fragments a
         * pick mode.
         */
        fun createIntent(context: Context, peer: Peer, pickerMode: String): Intent {
            return Intent(context, DocumentPickerActivity::class.java)
                .putExtra("chat_peer", peer.uniqueId)
                .putExtra(DOC_PICKER_MODE, pickerMode)
        }
    }
}

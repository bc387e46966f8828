/*
 * Lets the user save the current group's form configuration to a plain-text document and load one
 * back. The export button opens the system document creator, and the chosen Uri goes to
 * exportFormExt, which writes on the IO dispatcher behind a cancellable progress dialog. The
 * import button opens the document picker, and handleFileUri reads the file on IO. On the main
 * thread it stores the parsed data with groupsModule.addExt and, on success, reopens FormActivity.
 * Both coroutines run in the view lifecycle scope, so they are cancelled when the fragment's view
 * is destroyed.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.sdk.R
import im.actor.sdk.databinding.SettingBackupRestoreSchemaFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormBackupRestoreSchemaFragment : EntityFragment<FormModule, SettingBackupRestoreSchemaFragmentBinding>(
    ActorSDKMessenger.messenger().formModule, true
) {

    lateinit var settings: FormSettings

    /**
     * Result launchers are created as field initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. A cancelled pick or a
     * result with no Uri is ignored silently.
     */
    private val openFilePickerActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == Activity.RESULT_OK) res.data?.data?.let { fileUri ->
                handleFileUri(fileUri)
            }
        }

    init {
        setTitle(R.string.backup_restore_form_schema)
    }

    /**
     * Receives the Uri of the document the user just created. Nothing is exported unless the
     * result is RESULT_OK and carries a Uri.
     */
    private val openFileCreatorActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == Activity.RESULT_OK) res.data?.data?.let { fileUri ->
                exportFormExt(fileUri)
            }
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingBackupRestoreSchemaFragmentBinding {
        return SettingBackupRestoreSchemaFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.formExportExtBT.setOnClickListener {
            // For a group named Sales, the suggested title becomes "Sales_Form Config.txt" once
            // openFileCreatorIntent appends the extension and cleans the name.
            openFileCreatorIntent("${groupVM.name.get()}_Form Config")
        }

        binding.formImportExtBT.setOnClickListener {
            openFilePicker()
        }
    }

    private fun openFileCreatorIntent(fileName: String) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        // The title is only a suggestion in the creator UI. The user may rename the file before
        // the Uri comes back.
        intent.putExtra(Intent.EXTRA_TITLE, FileUtil.replaceIllegalFileName("$fileName.txt"))
        openFileCreatorActivityResult.launch(intent)
    }

    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        openFilePickerActivityResult.launch(intent)
    }

    private fun exportFormExt(fileUri: Uri) {
        // exportJob is declared before the dialog so the cancel callback can capture it. If the
        // dialog is cancelled before launch assigns the job, only the dialog is dismissed.
        var exportJob: Job? = null
        // Cancelling the progress dialog also cancels the running export
        val dialog = ProgressDialog(context, true) {
            exportJob?.cancel()
            it.dismiss()
        }
        dialog.show()
        exportJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The module reports success as a Boolean. It runs off the main thread because it
            // writes through the content resolver.
            val result = module.exportFormExt(peer, fileUri, requireContext())
            withContext(Dispatchers.Main) {
                if (result) toast(R.string.done)
                else toast(R.string.error)
                dialog.dismiss()
            }
        }
    }

    private fun handleFileUri(uri: Uri) {
        val dialog = ProgressDialog(context, true, null)
        dialog.show()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A null result means the file could not be read or parsed, and it takes the error
            // branch below.
            val restoredData = module.importForm(uri, requireContext())
            withContext(Dispatchers.Main) {
                if (restoredData != null) {
                    ActorSDKMessenger.messenger().moduleContext.groupsModule
                        .addExt(peer.peerId, "", restoredData).then {
                            toast(R.string.done)
                            dialog.dismiss()
                            val intent =
                                Intent(context, FormActivity::class.java)
                            // CLEAR_TOP brings an existing FormActivity to the top and drops the
                            // activities above it, so the form reloads with the restored
                            // configuration.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.putExtra(
                                "group_id", groupVM.id
                            )
                            intent.putExtra(
                                "chat_peer", peer.uniqueId
                            )
                            // activity is null if the fragment was detached while addExt was
                            // running. In that case the navigation is skipped.
                            activity?.startActivity(intent)
                        }.failure {
                            it.printStackTrace()
                            toast(R.string.error)
                            dialog.dismiss()
                        }
                } else {
                    toast(R.string.error)
                    dialog.dismiss()
                }
            }
        }
    }
}

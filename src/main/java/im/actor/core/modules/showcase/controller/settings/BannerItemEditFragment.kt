/*
 * Edits one banner row of a showcase. The row id and image ratio come from the host activity's
 * intent, and the form is filled from whichever link kind the row holds: service peer, phone, free
 * link, live stream, nested showcase, video, audio, file or text. Picked or captured content
 * reaches onActivityResult, which copies or crops it into a temp file at bannerPath. uploadPic or
 * uploadMedia then upload that file and store the returned id and access hash in the fragment's
 * mutable fields. The Next menu item asks for confirmation and passes the fragment and the loaded
 * row to BannerItemEditFragmentNextAction, while actions blocked by a missing permission go
 * through a disclosure screen first.
 */
package im.actor.core.modules.showcase.controller.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import coil.Coil
import coil.request.ImageRequest

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.FileInfo
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.Param
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.modules.showcase.util.bind
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.BannerRequestParamsAdapter
import im.actor.core.util.RandomUtils
import im.actor.core.utils.IOUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.utils.retrieveFileName
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerItemEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Form state is held in plain fields of this fragment rather than in the views, so the image
 * fields, media, uid, roles and nested showcase choice must be kept in step with what is shown;
 * the internal members are read by the save and nested-showcase helpers, which receive this
 * fragment.
 */
class BannerItemEditFragment : BaseShowcaseFragment<ShowcaseBannerItemEditFragmentBinding>(true) {


    /**
     * Banner height divided by width, read from the intent's PARAM_2; for example 0.5 means a
     * banner twice as wide as it is tall. It picks the preview frame in initImageRatio and the
     * crop frame in cropOptions, so both always agree.
     */
    private var imageRatio = 1.0

    /**
     * These four fields describe the banner image as uploaded: all are set together from the
     * loaded row or from a finished upload, and all are reset to null together by the delete
     * dialog, so a null imageId means "no image".
     */
    var accessHash: Long? = null
    var imageId: Long? = null
    var fileName: String? = null
    var fileSize: Long? = null

    /**
     * Path of the temp file the camera app writes into; it is saved in the instance state because
     * the camera result can arrive after the fragment was recreated, and the REQUEST_PHOTO branch
     * then crops from this path.
     */
    private var externalFile: String? = null
    /**
     * Destination temp file for the current copy or crop; the crop and copy results read it back,
     * so it is also saved and restored across recreation.
     */
    var bannerPath: String? = null
    /**
     * Last bottom sheet opened by selectImageInputType or selectMediaInputType; the download
     * permission callback closes it after the file is saved.
     */
    var contextMenu: ContextMenu? = null

    /**
     * Media chosen for the row, taken from the loaded row or built after an upload finishes; it is
     * also written back into rowItemModel.media.
     */
    internal var media: Media? = null

    /**
     * Unique id of the peer picked as the service link, decoded with Peer.fromUniqueId into a user
     * or group; set when the row loads and after PICK_USERNAME.
     */
    var uid: Long? = null

    /**
     * All roles the module knows, read once when the fragment is constructed; the role picker
     * offers these, and the row's stored role ids are matched against this list, so ids not in it
     * are dropped.
     */
    private val roleIds: ArrayList<RoleModel> = module.getRoles()

    /**
     * Current view and edit role selections; bindSelectedRoles replaces both lists wholesale and
     * redraws the chips from them.
     */
    internal var selectedViewRoleIds = arrayListOf<RoleModel>()
    internal var selectedEditRoleIds = arrayListOf<RoleModel>()

    /**
     * Row being edited, null until the live data delivers it; gallery picking and next() return
     * early while it is null, and the upload and download paths read its randomId.
     */
    private var rowItemModel: RowItemModel? = null
    /**
     * Orphan showcase chosen in the nested spinner; null when the "none" entry (position 0) is
     * selected or nothing is selected.
     */
    internal var selectedNestedShowcase: ShowcaseModel? = null

    /**
     * The disclosure activity's result code is ignored: on return the permission is checked again
     * and the camera starts only if it is now held, so a refusal does nothing.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                startCamera()
            }
        }

    /**
     * Same retry pattern for the gallery: once read/write permission is held after the disclosure
     * screen, the picker opens without the user tapping again.
     */
    private val galleryPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                startGalleryIntent()
            }
        }

    /**
     * Retries "save image" after the disclosure screen, mirroring the granted branch in
     * selectImageInputType.
     */
    private val downloadPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                // The document only supplies the file extension to fileDownloadCallback; the bytes
                // actually fetched are located by imageId and accessHash inside download, not by
                // this location.
                val document = DocumentContent.createRemoteDocument(
                    FileReference(
                        ApiFileLocation(
                            rowItemModel!!.randomId,
                            accessHash!!
                        ), fileName, fileSize!!.toInt()
                    ), null, null
                )
                messenger().moduleContext.messagesModule
                    .getConversationEngine(requirePeer())
                    .getValue(rowItemModel!!.randomId)
                // download returns without calling back when any image field is null; otherwise
                // the menu closes once the file has been written to shared storage.
                download(
                    document!!,
                    imageId, accessHash, fileName, fileSize, requireActivity()
                ) {
                    contextMenu?.closeMenu()
                }
            }
        }

    /**
     * Restores both temp paths so a camera or crop result delivered to a recreated fragment still
     * finds the files it refers to.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        saveInstance?.let {
            externalFile = it.getString("externalFile", null)
            bannerPath = it.getString("bannerPath", null)
        }
    }

    /**
     * Only non-null paths are stored; onCreate reads missing keys back as null, which is the same
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (bannerPath != null) {
            outState.putString("bannerPath", bannerPath)
        }
        if (externalFile != null) {
            outState.putString("externalFile", externalFile)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseBannerItemEditFragmentBinding {
        return ShowcaseBannerItemEditFragmentBinding.inflate(inflater, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no input type the field never brings up a keyboard; it is filled only with the
        // picked peer's name, and tapping it opens the picker instead.
        binding.showcaseServicesET.inputType = InputType.TYPE_NULL

        setTitle(R.string.showcase_edit_banner)

        // Long press copies the literal placeholder %user_phone_value% as plain text and confirms
        // with a toast; nothing happens if the clipboard service is missing. Returning true
        // consumes the long click.
        binding.showcaseFreeHintTV.setOnLongClickListener {

            val clipboard: ClipboardManager? =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("Phone_Key", "%user_phone_value%")

            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                toast(R.string.showcase_link_free_hint_toast)
            }
            true
        }

        // Deleting only clears the local image fields and preview after confirmation; what the
        // stored row ends up with is decided when the form is saved.
        binding.showcaseDeleteIB.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.showcase_alert_delete_image)
                setPositiveButton(R.string.dialog_yes,
                    DialogInterface.OnClickListener { dialog, whichButton ->
                        binding.showcaseImageIV.setImageDrawable(null)
                        imageId = null
                        accessHash = null
                        fileName = null
                        fileSize = null

                        binding.showcaseDeleteIB.gone()
                        binding.showcaseHolderIV.visible()

                    })
                setNegativeButton(
                    R.string.dialog_no,
                    DialogInterface.OnClickListener { dialog, whichButton -> })
            }.show()
        }

        // A missing PARAM_1 becomes row id 0, and a missing PARAM_2 gives ratio 1.0, a square
        // banner.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        imageRatio = requireActivity().intent.getDoubleExtra("PARAM_2", 1.0)

        // The observer runs on every emission for this row, and each run rebinds everything:
        // listeners are replaced, fields and the image state are overwritten from the row, and the
        // role selections are reset.
        viewModel.getRowItemByIdLive(requirePeer(), rowId)
            .observe(viewLifecycleOwner) { rowItem ->

                if (rowItem == null) {
                    return@observe
                }

                rowItemModel = rowItem

                // Query parameter editing exists only for rows linked to a peer; the row's stored
                // params seed the list.
                rowItem.uid?.let {
                    showWebServiceParamsAdapter(it, rowItem.params)
                }

                // A role counts as selected when its id appears in the row's id list; a null list
                // selects none. Example: roles with ids 1, 2 and 3 and row ids [3, 9] give one
                // selected role, id 3.
                val selectedViewRoles =
                    roleIds.filter { rowItem.roleIds?.contains(it.id) ?: false }
                val selectedEditRoles =
                    roleIds.filter { rowItem.editRoleIds?.contains(it.id) ?: false }

                bindSelectedRoles(selectedViewRoles, selectedEditRoles)

                // The button and the field both open the same username picker; its answer comes
                // back under PICK_USERNAME.
                binding.showcaseServicesIB.setOnClickListener {
                    startActivityForResult(
                        ShowcaseIntents.openSettingsPickUsername(requirePeer(), requireActivity() as Activity),
                        PICK_USERNAME
                    )
                }

                binding.showcaseServicesET.setOnClickListener {
                    startActivityForResult(
                        ShowcaseIntents.openSettingsPickUsername(requirePeer(), requireActivity() as Activity),
                        PICK_USERNAME
                    )
                }

                // Tapping the image frame opens the camera, gallery and save menu; the add buttons
                // pick new media directly, while the edit buttons open a menu to replace or save
                // the existing file.
                binding.showcaseImageFL.setOnClickListener {
                    selectImageInputType()
                }

                binding.showcaseVideoIB.setOnClickListener {
                    startMediaIntent(MediaType.video)
                }

                binding.showcaseEditVideoIB.setOnClickListener {
                    selectMediaInputType(MediaType.video)
                }

                binding.showcaseAudioIB.setOnClickListener {
                    startMediaIntent(MediaType.audio)
                }

                binding.showcaseEditAudioIB.setOnClickListener {
                    selectMediaInputType(MediaType.audio)
                }

                binding.showcaseFileIB.setOnClickListener {
                    startMediaIntent(MediaType.file)
                }

                binding.showcaseEditFileIB.setOnClickListener {
                    selectMediaInputType(MediaType.file)
                }

                // Applied on every emission; it depends only on imageRatio, which is fixed once
                // read from the intent above.
                initImageRatio()

                // Copying the row's image into the fields lets delete, save-to-device and the
                // final save work on it without a new upload.
                if (rowItem.imageId != null) {
                    imageId = rowItem.imageId
                    accessHash = rowItem.accessHash
                    fileName = rowItem.fileName
                    fileSize = rowItem.fileSize
                    binding.showcaseImageIV.bind(
                        imageId, accessHash, fileName, fileSize, requirePeer(), false
                    )
                    binding.showcaseHolderIV.gone()
                    binding.showcaseDeleteIB.visible()
                } else {
                    binding.showcaseDeleteIB.gone()
                    binding.showcaseHolderIV.visible()
                }

                // The nested showcase radio defaults to "new" unless the row already points to an
                // internal showcase.
                if (rowItem.hasInternalShowcase != true) {
                    binding.showcaseNestedRG.check(R.id.showcaseNestedNewRB)
                }

                // Link kinds are tested in a fixed order: uid, url, liveStreamUrl, internal
                // showcase, media, text. The first one present wins, and clicking its radio button
                // runs the listener from initLinkRadioGroup to show that panel, so that listener
                // must be attached before a row arrives.
                if (rowItem.uid != null) {

                    // A private peer shows the user's full name and a group shows the group name;
                    // other peer types leave the field empty.
                    val peer = Peer.fromUniqueId(rowItem.uid!!)

                    if (peer.peerType == PeerType.PRIVATE) {
                        binding.showcaseServicesET.setText(
                            (users()[peer.peerId]).completeName.get()
                        )
                    } else if (peer.peerType == PeerType.GROUP) {
                        binding.showcaseServicesET.setText(
                            (groups()[peer.peerId]).name.get()
                        )
                    }

                    binding.showcaseServicesRB.callOnClick()
                    uid = rowItem.uid

                } else if (rowItem.url != null) {
                    // A url starting with "tel:" is a phone link: "tel:12345" puts "12345" in the
                    // phone field. Any other url is a free link, and a null SSO flag leaves the
                    // checkbox unchecked.
                    if (rowItem.url?.startsWith("tel:") == true) {
                        binding.showcasePhoneET.setText(rowItem.url?.removePrefix("tel:"))
                        binding.showcasePhoneRB.callOnClick()
                    } else {
                        binding.showcaseFreeET.setText(rowItem.url)
                        binding.showcaseFreeLinkSsoCB.isChecked = rowItem.isSSOEnabled ?: false
                        binding.showcaseFreeRB.callOnClick()
                    }
                } else if (rowItem.liveStreamUrl != null) {
                    binding.showcaseLiveStreamET.setText(rowItem.liveStreamUrl)
                    binding.showcaseLiveStreamRB.callOnClick()
                } else if (rowItem.hasInternalShowcase == true) {

                    binding.showcaseNestedRB.callOnClick()

                    // Bound in the view's lifecycle scope, so the load is cancelled if the view is
                    // destroyed first.
                    viewLifecycleOwner
                        .lifecycleScope
                        .launch() {
                            bindNestedShowcase(rowItem)
                        }
                } else if (rowItem.media != null) {
                    // Each media kind shows its viewer for the stored file id and swaps the add
                    // button for the edit button, matching what uploadMedia does after a new
                    // upload.
                    media = rowItem.media!!

                    when (media!!.type) {

                        MediaType.video -> {
                            binding.showcaseVideoMV.setPhoto(
                                requirePeer(),
                                rowItem.media!!.file_info.id,
                                false
                            )
                            binding.showcaseVideoMV.visible()
                            binding.showcaseVideoRB.callOnClick()
                            binding.showcaseVideoIB.gone()
                            binding.showcaseEditVideoIB.visible()
                        }

                        MediaType.audio -> {
                            binding.showcaseAudioIB.gone()
                            binding.showcaseEditAudioIB.visible()
                            bindAudioView(
                                binding.showcaseAudioAV,
                                rowItem.media!!.file_info.id
                            )
                            binding.showcaseAudioRB.callOnClick()
                        }

                        MediaType.file -> {
                            binding.showcaseFileView.setDocument(
                                requirePeer(),
                                rowItem.media!!.file_info.id,
                                false
                            )
                            binding.showcaseFileView.visible()
                            binding.showcaseFileRB.callOnClick()
                            binding.showcaseFileIB.gone()
                            binding.showcaseEditFileIB.visible()
                        }
                    }

                } else if (rowItem.text != null) {
                    binding.showcaseTextET.setText(rowItem.text)
                    binding.showcaseTextRB.callOnClick()
                }
            }

        // Selects the services kind as the default panel; a row with another link kind then
        // switches it when it arrives.
        initLinkRadioGroup()

        // The SSO checkbox for free links appears only when the module has SSO enabled.
        if (module.isSSOEnabled) {
            binding.showcaseFreeLinkSsoCB.visible()
        } else {
            binding.showcaseFreeLinkSsoCB.gone()
        }

        // The picker receives both current selections and the full role list, and reports back
        // through bindSelectedRoles, which replaces the selections and redraws the chips.
        binding.showcasePositionSelectIV.setOnClickListener {

            if (roleIds.isEmpty()) {
                toast(R.string.showcase_no_role)
            } else {
                val args = Bundle()
                args.putParcelableArrayList("selectedViewRoleIdsKEY", selectedViewRoleIds)
                args.putParcelableArrayList("selectedEditRoleIdsKEY", selectedEditRoleIds)
                args.putParcelableArrayList("roleIdsKEY", roleIds)
                val newFragment = ShowcasePickRolesFragment()
                newFragment.arguments = args
                newFragment.show(
                    childFragmentManager,
                    "RolePicker",
                    ::bindSelectedRoles
                )
            }
        }

        // Orphan showcases are read on the IO dispatcher; the spinner then lists "none" at
        // position 0 followed by the titles of showcases that have one.
        viewLifecycleOwner.lifecycleScope.launch {

            var list = withContext(Dispatchers.IO) { viewModel.getOrphanShowcases(requirePeer()) }

            var spinnerListValues = arrayListOf(getString(R.string.form_switch_none))

            spinnerListValues.addAll(list.filter {
                it.title != null
            }.map { showcase ->
                showcase.title!!
            })

            // Blank titles get a placeholder label; for example "A" and "" become "none", "A",
            // then the no-title label.
            spinnerListValues = spinnerListValues.toMutableList().apply {
                forEachIndexed { index, string ->
                    if (string.isBlank()) {
                        set(index, getString(R.string.showcase_nested_no_title))
                    }
                }
            }.toCollection(ArrayList())

            val dataAdapter =
                ArrayAdapter(
                    requireContext(),
                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                    spinnerListValues
                )

            binding.showcaseNestedSP.adapter = dataAdapter
            binding.showcaseNestedSP.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                // Position 0 clears the choice; any other position p selects list[p - 1].
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: android.view.View?,
                    position: Int,
                    id: Long
                ) {
                    if (position > 0) {
                        selectedNestedShowcase = list[position - 1]
                    } else {
                        selectedNestedShowcase = null
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    selectedNestedShowcase = null
                }
            }

        }

        // Shows one of three inputs for the nested showcase: a title field for editing, a title
        // field for a new showcase, or the list of available showcases.
        binding.showcaseNestedRG.setOnCheckedChangeListener { rg, checkedId ->
            when (checkedId) {

                R.id.showcaseNestedEditRB -> {
                    binding.showcaseNestedAvailableLL.gone()
                    binding.showcaseNestedNewTIL.gone()
                    binding.showcaseNestedEditTIL.visible()
                }
                R.id.showcaseNestedNewRB -> {
                    binding.showcaseNestedAvailableLL.gone()
                    binding.showcaseNestedNewTIL.visible()
                    binding.showcaseNestedEditTIL.gone()
                }
                R.id.showcaseNestedSelectRB -> {
                    binding.showcaseNestedAvailableLL.visible()
                    binding.showcaseNestedNewTIL.gone()
                    binding.showcaseNestedEditTIL.gone()
                }
            }
        }

    }

    /**
     * Called with fresh lists from the row observer and as the role picker's callback. Chips show
     * the union of both selections with duplicates removed through set equality: view roles A and
     * B plus edit role B give two chips, A and B.
     */
    internal fun bindSelectedRoles(
        selectedViewRoles: List<RoleModel>,
        selectedEditRoles: List<RoleModel>
    ) {
        selectedViewRoleIds.clear()
        selectedEditRoleIds.clear()

        selectedViewRoleIds.addAll(selectedViewRoles)
        selectedEditRoleIds.addAll(selectedEditRoles)

        binding.showcaseSelectedPositionFL.removeAllViews()
        for (role in (selectedViewRoleIds + selectedEditRoleIds).toSet()) {
            val textView = AppCompatTextView(requireContext())
            textView.text = role.name
            textView.setPadding(
                Screen.dp(8f),
                Screen.dp(8f),
                Screen.dp(8f),
                Screen.dp(8f)
            )
            textView.background = AppCompatResources.getDrawable(
                textView.context,
                R.drawable.rounded_24dp_bg_border_grey
            )
            binding.showcaseSelectedPositionFL.addView(
                textView,
                FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                }
            )
        }
    }

    /**
     * The handler treats ids 0, 1 and 2 as camera, gallery and save, matching the order the items
     * are added; save is offered only while an image is set and is checked again in the handler.
     */
    private fun selectImageInputType() {

        val menu = ContextMenu(binding.root.context, ActorStyle.getPrimaryColor(binding.root.context))
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera)
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery)
        if (imageId != null) {
            menu.addItem(R.string.menu_save, R.drawable.ic_save)
        }
        menu.showBottomSheet { item, title, icon, id ->

            if (id == 0L) {

                // The capture file path must exist before the camera starts because it becomes the
                // camera's output; null means no external storage, so only a toast is shown.
                externalFile =
                    Files.getExternalTempFile("capture", "jpg")
                if (externalFile == null) {
                    Toast.makeText(
                        context, R.string.toast_no_sdcard,
                        Toast.LENGTH_LONG
                    ).show()
                } else if (!PermissionDisclosureActivity.hasCameraPermission(
                        context
                    )
                ) {
                    Log.d("Permissions", "camera - no permission :c")
                    val perms = PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray()
                    cameraPermissionLauncher.launch(
                        PermissionDisclosureActivity.launch(requireContext(), perms, perms, null)
                    )
                } else {
                    startCamera()
                }
                menu.closeMenu()
            }

            if (id == 1L) {

                if (!PermissionDisclosureActivity.hasReadWritePermission(
                        context
                    )
                ) {
                    val perms =
                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                    galleryPermissionLauncher.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(),
                            perms,
                            perms,
                            perms
                        )
                    )
                } else {
                    startGalleryIntent()
                }
                menu.closeMenu()
            }

            // Saves the current banner to the device; without permission it goes through
            // downloadPermissionLauncher, which repeats this same download once permission is
            // granted.
            if (id == 2L && imageId != null) {
                if (!PermissionDisclosureActivity.hasReadWritePermission(
                        context
                    )
                ) {
                    val perms =
                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                    downloadPermissionLauncher.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(),
                            perms,
                            perms,
                            perms
                        )
                    )
                } else {
                    // As in the permission launcher, this document only carries the extension used
                    // for the saved file's name and type.
                    val document = PhotoContent.createRemoteDocument(
                        FileReference(
                            ApiFileLocation(
                                rowItemModel!!.randomId,
                                accessHash!!
                            ), fileName, fileSize!!.toInt()
                        ), null, null
                    )
                    messenger().moduleContext.messagesModule
                        .getConversationEngine(requirePeer())
                        .getValue(rowItemModel!!.randomId)
                    download(
                        document!!,
                        imageId, accessHash, fileName, fileSize, requireActivity()
                    ) {
                        menu.closeMenu()
                    }
                }
            }
        }
        contextMenu = menu
    }

    /**
     * Menu for existing media: item 0 picks a replacement of the same kind, item 1 saves the row's
     * stored file to the device.
     */
    private fun selectMediaInputType(mediaType: MediaType) {

        val menu = ContextMenu(binding.root.context, ActorStyle.getPrimaryColor(binding.root.context))
        menu.addItem(R.string.pick_file_title, R.drawable.ic_file)
        menu.addItem(R.string.dialog_save, R.drawable.ic_save)
        menu.showBottomSheet { item, title, icon, id ->

            if (id == 0L) {

                startMediaIntent(mediaType)

            }

            // Without permission the disclosure screen is started with plain startActivity, so
            // nothing retries the save; the user has to choose it again.
            if (id == 1L) {

                if (!PermissionDisclosureActivity.hasReadWritePermission(
                        context
                    )
                ) {
                    val perms =
                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                    startActivity(
                        PermissionDisclosureActivity.launch(
                            requireContext(),
                            perms,
                            perms,
                            perms
                        )
                    )
                } else {
                    // Nothing is saved unless the loaded row has media with file info; the
                    // document again serves only for its extension in fileDownloadCallback.
                    rowItemModel?.media?.let { media ->
                        media.file_info?.let { file_info ->
                            val document = DocumentContent.createRemoteDocument(
                                FileReference(
                                    ApiFileLocation(
                                        file_info.id,
                                        file_info.access_hash
                                    ),
                                    file_info.name,
                                    file_info.size
                                ),
                                null,
                                null
                            )
                            messenger().moduleContext.messagesModule
                                .getConversationEngine(requirePeer())
                                .getValue(rowItemModel!!.randomId)
                            download(
                                document!!,
                                file_info.id, file_info.access_hash,
                                file_info.name, file_info.size.toLong(),
                                requireActivity()
                            ) {
                                menu.closeMenu()
                            }
                        }
                    }
                }
            }
        }
        contextMenu = menu
    }

    /**
     * Needs externalFile to be set already. The capture path is shared through this app's
     * FileProvider authority (package name plus ".provider") with a read grant, and the result
     * arrives as REQUEST_PHOTO.
     */
    private fun startCamera() {
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().packageName + ".provider",
                        File(externalFile!!)
                    )
                ).apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                },
            REQUEST_PHOTO
        )
    }

    /**
     * Does nothing until the row has loaded; the chosen image arrives as GALLERY_PICKER.
     */
    private fun startGalleryIntent() {
        if (rowItemModel == null) return

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(
            intent,
            GALLERY_PICKER
        )
    }

    private fun startMediaIntent(mediaType: MediaType) {

        if (!PermissionDisclosureActivity.hasReadWritePermission(
                context
            )
        ) {

            val perms = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
            startActivity(
                PermissionDisclosureActivity.launch(requireContext(), perms, perms, perms)
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = when (mediaType) {
                    MediaType.video -> "video/*"
                    MediaType.audio -> "audio/*"
                    MediaType.file -> "*/*"
                }

            }

            val requestCode = when (mediaType) {
                MediaType.video -> VIDEO_PICKER
                MediaType.audio -> AUDIO_PICKER
                MediaType.file -> FILE_PICKER
            }

            startActivityForResult(
                intent,
                requestCode
            )
        }

    }

    /**
     * Three arrays aligned by index: radio button i, its clickable row container i and its input
     * view i. Clicking either the button or the container selects index i, so a new link kind
     * needs an entry at the same index in each array.
     */
    private fun initLinkRadioGroup() {
        val radioButtons = arrayOf<RadioButton>(
            binding.showcaseServicesRB,
            binding.showcaseFreeRB,
            binding.showcaseLiveStreamRB,
            binding.showcaseNestedRB,
            binding.showcasePhoneRB,
            binding.showcaseVideoRB,
            binding.showcaseAudioRB,
            binding.showcaseFileRB,
            binding.showcaseTextRB
        )

        val rbContainers = arrayOf(
            binding.showcaseServicesCL,
            binding.showcaseFreeCL,
            binding.showcaseLiveStreamCL,
            binding.showcaseNestedCL,
            binding.showcasePhoneCL,
            binding.showcaseVideoCL,
            binding.showcaseAudioCL,
            binding.showcaseFileCL,
            binding.showcaseTextCL
        )

        val views = arrayOf<View>(
            binding.showcaseServicesFL,
            binding.showcaseFreeTIL,
            binding.showcaseLiveStreamTIL,
            binding.showcaseNestedLL,
            binding.showcasePhoneTIL,
            binding.showcaseVideoLL,
            binding.showcaseAudioLL,
            binding.showcaseFileLL,
            binding.showcaseTextTIL
        )

        for (i in radioButtons.indices) {
            radioButtons[i].setOnClickListener {
                selectRadio(radioButtons, views, i)
            }
        }

        for (i in rbContainers.indices) {
            rbContainers[i].setOnClickListener {
                selectRadio(radioButtons, views, i)
            }
        }

        selectRadio(radioButtons, views, 0)
    }

    /**
     * Enforces single selection by hand: every button is unchecked and every input hidden, then
     * only the chosen index is checked and shown. The peer autocomplete block is visible only
     * while the services kind is selected.
     */
    private fun selectRadio(
        radioButtons: Array<RadioButton>,
        views: Array<View>,
        position: Int
    ) {
        for (rb in radioButtons) {
            rb.isChecked = false
        }

        radioButtons[position].isChecked = true

        for (v in views) {
            v.gone()
        }

        views[position].visible()

        if (radioButtons[position].id == R.id.showcaseServicesRB) {
            binding.webServiceBuilderAutoCompleteContainerCL.visible()
        } else {
            binding.webServiceBuilderAutoCompleteContainerCL.gone()
        }
    }

    /**
     * Matches imageRatio against exact double values, so the intent must send the same quotient,
     * such as 1.0 / 3.0. "H, w:h" makes the layout derive the height from the width: 0.5 gives a
     * 2:1 frame at two thirds of the width, and 2.0 a 1:2 frame at half the width. Any other value
     * keeps the layout's own parameters.
     */
    private fun initImageRatio() {
        val layoutParams = binding.showcaseImageFL.layoutParams as ConstraintLayout.LayoutParams

        when (imageRatio) {

            (1.0 / 1.0) -> {
                layoutParams.matchConstraintPercentWidth = 0.66666667f
                layoutParams.dimensionRatio = "H, 1:1"
            }

            (1.0 / 2.0) -> {
                layoutParams.matchConstraintPercentWidth = 0.66666667f
                layoutParams.dimensionRatio = "H, 2:1"
            }

            (1.0 / 3.0) -> {
                layoutParams.matchConstraintPercentWidth = 1.0f
                layoutParams.dimensionRatio = "H, 3:1"
            }

            (1.0 / 4.0) -> {
                layoutParams.matchConstraintPercentWidth = 1.0f
                layoutParams.dimensionRatio = "H, 4:1"
            }

            (1.0 / 5.0) -> {
                layoutParams.matchConstraintPercentWidth = 1.0f
                layoutParams.dimensionRatio = "H, 5:1"
            }

            (4.0 / 3.0) -> {
                layoutParams.matchConstraintPercentWidth = 1.0f
                layoutParams.dimensionRatio = "H, 3:4"
            }

            2.0 -> {
                layoutParams.matchConstraintPercentWidth = 0.5f
                layoutParams.dimensionRatio = "H, 1:2"
            }

            3.0 -> {
                layoutParams.matchConstraintPercentWidth = 0.33333333f
                layoutParams.dimensionRatio = "H, 1:3"
            }

            else -> {}
        }

        binding.showcaseImageFL.layoutParams = layoutParams
    }

    @SuppressLint("DefaultLocale", "CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, so state such as bannerPath stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The crop was written to bannerPath; a null path ends handling silently, and
                // uploadPic then re-encodes the crop as JPEG before uploading.
                UCrop.REQUEST_CROP -> {
                    uploadPic(
                        Uri.fromFile(
                            File(bannerPath ?: return)
                        ).path ?: return, "jpg"
                    )
                }

                // A missing "result" extra reads as 0. A new peer resets the query parameter list
                // to empty, since the previous entries belong to the old peer.
                PICK_USERNAME -> {
                    uid = data?.getLongExtra("result", 0)!!
                    uid?.let {
                        val peer = Peer.fromUniqueId(it)
                        if (peer.peerType == PeerType.PRIVATE) {
                            binding.showcaseServicesET.setText(
                                (users()[peer.peerId]).completeName.get()
                            )
                        } else if (peer.peerType == PeerType.GROUP) {
                            binding.showcaseServicesET.setText(
                                (groups()[peer.peerId]).name.get()
                            )
                        }

                        showWebServiceParamsAdapter(it, null)
                    }
                }

                // The temp file's extension comes from the content's MIME type; the copy runs off
                // the main thread, and the upload starts back on the main thread.
                VIDEO_PICKER -> {
                    data?.data?.let {
                        val contentResolver = requireContext().contentResolver
                        val mimeType = contentResolver.getType(it)
                        val extension =
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                        bannerPath = Files.getExternalTempFile("banner", extension)
                        copyBanner(it) { file ->
                            uploadMedia(file, MediaType.video)
                        }
                    }
                }

                // Audio and files keep the picked content's display name when it can be read and
                // fall back to "banner"; the request code decides which media type is recorded.
                AUDIO_PICKER, FILE_PICKER -> {
                    data?.data?.let {
                        val contentResolver = requireContext().contentResolver
                        val mimeType = contentResolver.getType(it)
                        val extension =
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                        val fileName = it.retrieveFileName(contentResolver)
                        bannerPath =
                            Files.getExternalTempFile(fileName ?: "banner", extension)
                        copyBanner(it) { file ->
                            uploadMedia(
                                file,
                                if (requestCode == AUDIO_PICKER) MediaType.audio else MediaType.file
                            )
                        }
                    }
                }

                GALLERY_PICKER -> {
                    data?.data?.let {
                        val contentResolver = requireContext().contentResolver
                        val mimeType = contentResolver.getType(it)
                        val fileExtension =
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                        // GIF and SVG skip cropping and are copied as they are, since the crop
                        // options compress to JPEG; every other image is cropped into an internal
                        // temp JPEG at the banner ratio, and the result returns as
                        // UCrop.REQUEST_CROP.
                        if (fileExtension == "svg") {
                            bannerPath =
                                Files.getExternalTempFile("banner", "svg")
                            copyBanner(it) {
                                uploadPic(bannerPath!!, "svg")
                            }
                        } else if (fileExtension == "gif") {
                            bannerPath =
                                Files.getExternalTempFile("banner", "gif")
                            copyBanner(it) {
                                uploadPic(bannerPath!!, "gif")
                            }
                        } else {
                            bannerPath =
                                Files.getInternalTempFile("banner", "jpg")

                            UCrop.of(
                                it,
                                Uri.fromFile(File(bannerPath!!))
                            )
                                .withOptions(cropOptions)
                                .start(requireContext(), this)
                        }
                    }
                }
                // The camera's full-size capture in externalFile is cropped into a new internal
                // temp file; the crop result then uploads it like a cropped gallery image.
                REQUEST_PHOTO -> {
                    bannerPath =
                        Files.getInternalTempFile("banner", ".jpg")
                    UCrop.of(
                        Uri.fromFile(File(externalFile!!)),
                        Uri.fromFile(File(bannerPath!!))
                    )
                        .withOptions(cropOptions)
                        .start(requireContext(), this)
                }
            }
        }
    }

    // Copies the picked content into bannerPath off the main thread, then hands the file over on the main thread
    private fun copyBanner(uri: Uri, onCopied: (File) -> Unit) {
        // bannerPath is read when the IO work starts, so callers set it before calling; onCopied
        // runs on the main thread because it touches views and starts uploads.
        viewLifecycleOwner
            .lifecycleScope
            .launch(Dispatchers.IO)
            {
                val bannerFile = File(bannerPath!!)
                bannerFile.createNewFile()
                IOUtils.copy(uri, bannerFile, requireContext())

                viewLifecycleOwner
                    .lifecycleScope
                    .launch(Dispatchers.Main)
                    {
                        onCopied(bannerFile)
                    }

            }
    }

    /**
     * Hides the parameter editor first, then shows it only for group peers whose group type is
     * WEBCHANNEL. Each call installs a new adapter seeded with the given params, so earlier
     * unsaved entries are dropped; the add button appends a row to whichever adapter is current.
     */
    private fun showWebServiceParamsAdapter(uid: Long, params: List<Param>?) {
        binding.webServiceBuilderAutoCompleteQueryParamsContainerCL.gone()
        binding.webServiceBuilderAutoCompleteQueryParamsRV.gone()

        val peer = Peer.fromUniqueId(uid)

        val shouldShowAutoComplete: Boolean

        if (peer.peerType == PeerType.GROUP) {
            val groupVM = groups()[peer.peerId] as GroupVM
            shouldShowAutoComplete =
                groupVM.groupType == GroupType.WEBCHANNEL

            if (shouldShowAutoComplete) {
                binding.webServiceBuilderAutoCompleteQueryParamsContainerCL.visible()
                binding.webServiceBuilderAutoCompleteQueryParamsRV.visible()

                binding.webServiceBuilderAutoCompleteQueryParamsAddIV.setOnClickListener {
                    (binding.webServiceBuilderAutoCompleteQueryParamsRV.adapter as BannerRequestParamsAdapter)
                        .addItem()
                }

                binding.webServiceBuilderAutoCompleteQueryParamsRV.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter =
                        BannerRequestParamsAdapter(params?.toCollection(ArrayList()) ?: arrayListOf())
                }
            }
        }

    }

    /**
     * Built anew on each access, so the crop frame always follows the current imageRatio.
     */
    private val cropOptions: UCrop.Options
        get() {
            val options = UCrop.Options()
            options.setToolbarTitle(requireContext().getString(R.string.crop_image))
            options.setToolbarColor(Color.BLACK)
            options.setToolbarWidgetColor(Color.WHITE)
            options.setActiveControlsWidgetColor(ActorStyle.getPrimaryColor(context))
            options.setStatusBarColor(Color.BLACK)
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // With X fixed at 1 and Y set to the height-to-width ratio, 0.5 gives a 1:0.5 crop
            // frame, the same 2:1 banner that initImageRatio shows.
            options.withAspectRatio(1f, imageRatio.toFloat())
            // aspectRatioX — the ratio for the X component
            // aspectRatioY — the ratio for the Y component

            options.setAspectRatioOptions(
                0,
                AspectRatio(
                    null, 1f, imageRatio.toFloat()
                )
            ) // alternative AspectRatio
            return options
        }

    /**
     * Only the next action of the shared entity form menu stays visible; it is handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.edit).setVisible(false)
        menu.findItem(R.id.delete).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * A blank path only shows an error. Other formats than GIF and SVG are decoded through
     * ImageHelper.loadOptimizedHQ and written to a new external temp file in the same format, and
     * if either step yields null the upload is silently skipped. GIF and SVG files are uploaded
     * unchanged.
     */
    @SuppressLint("CheckResult", "ResourceAsColor")
    fun uploadPic(path: String, ext: String) {
        val rid = RandomUtils.nextRid()

        val file: File = if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        } else if (ext != "gif" && ext != "svg") {
            val bitmap = ImageHelper.loadOptimizedHQ(path) ?: return
            val target = Files.getExternalTempFile("image", ext) ?: return
            ImageHelper.save(bitmap, target, ext)
            File(target)
        } else {
            File(path)
        }

        // The upload callback is bound to the random id before the upload starts, so completion
        // reaches the promise; error code 1 is reported as a file size limit failure.
        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    messenger().bindRawUploadFile(rid, AndroidUploadFileCallback(resolver))
                    val fileUploadResult = messenger().uploadFile(rid, file.path, file.name)
                    if (!fileUploadResult.isSuccess) {
                        if (fileUploadResult.errorCode == 1) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                        }
                    }
                }
            },
        ).then { value ->
            imageId = value.first
            accessHash = value.second
            fileName = file.name
            fileSize = file.length()

            // At this point the four image fields describe the uploaded file, so saving refers to
            // it. The preview is loaded from the local file with Coil, not downloaded again.
            binding.showcaseImageIV.apply {
                Coil.imageLoader(context)
                    .enqueue(ImageRequest.Builder(context).data(file).target(this).build())
            }

            binding.showcaseImageIV.visible()
            binding.showcaseDeleteIB.visible()
            binding.showcaseHolderIV.gone()

        }.failure {
            // Only the size limit failure gives feedback; other failures leave the previous image
            // state untouched.
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
        }
    }

    /**
     * Uploads like uploadPic, then records the file as the row's media, posts a document message
     * for it with the row's randomId, and refreshes the matching viewer on the main thread.
     */
    internal fun uploadMedia(file: File, mediaType: MediaType) {

        val rid = RandomUtils.nextRid()

        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    messenger().bindRawUploadFile(rid, AndroidUploadFileCallback(resolver))
                    val fileUploadResult = messenger().uploadFile(rid, file.path, file.name)
                    if (!fileUploadResult.isSuccess) {
                        if (fileUploadResult.errorCode == 1) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                        }
                    }
                }
            },
        ).then { fileId ->

            if (mediaType == MediaType.video) {
                // Video needs metadata before it can be recorded: duration is converted from
                // milliseconds to whole seconds (125400 ms becomes 125), width and height come
                // from the frame at time 0, and that frame, scaled to fit 90 by 90, becomes the
                // JPEG fast thumbnail.
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(file.absolutePath)
                    val duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                            .toLong() / 1000

                    val bitmap = retriever.getFrameAtTime(0)!!
                    val w = bitmap.width
                    val h = bitmap.height

                    // generating thumb
                    val thumbBitmap =
                        ImageHelper.scaleFit(bitmap, 90, 90)

                    val thumbBytes = ImageHelper.save(thumbBitmap, "jpg")

                    val thumb =
                        FastThumb(
                            thumbBitmap.width,
                            thumbBitmap.height,
                            thumbBytes
                        )

                    val document = VideoContent.createRemoteVideo(
                        FileReference(
                            ApiFileLocation(
                                fileId.first,
                                fileId.second
                            ),
                            file.name,
                            file.length().toInt()
                        ),
                        w,
                        h,
                        duration.toInt(),
                        thumb,
                        null,
                        null
                    )

                    // media is recorded only if every metadata step succeeds; an exception in any
                    // of them is printed and leaves media and the viewer unchanged, although the
                    // file was already uploaded.
                    media = Media(
                        MediaType.video,
                        FileInfo(
                            id = fileId.first,
                            access_hash = fileId.second,
                            size = file.length().toInt(),
                            name = file.name
                        ),
                        duration.toInt(),
                        w,
                        h,
                        thumb
                    )

                    addDocMessage(
                        requirePeer(),
                        document as DocumentContent,
                        rowItemModel!!.randomId,
                        fileId.first
                    )

                    // The viewer update runs on the main thread after a 100 ms delay, since this
                    // block does not run inside a view callback.
                    Runtime.postDelayedToMainThread({
                        binding.showcaseVideoMV.setPhoto(
                            requirePeer(),
                            fileId.first,
                            false
                        )

                        binding.showcaseVideoMV.visible()
                        binding.showcaseVideoIB.gone()
                        binding.showcaseEditVideoIB.visible()

                    }, 100)

                    rowItemModel?.media = media


                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // The retriever is released on both success and failure.
                    retriever.release()
                }
            } else {

                // Audio and plain files are recorded without duration, size or thumbnail;
                // rowItemModel.media is updated inside the delayed main-thread block together with
                // the views.
                val document = DocumentContent.createRemoteDocument(
                    FileReference(
                        ApiFileLocation(
                            fileId.first,
                            fileId.second
                        ),
                        file.name,
                        file.length().toInt()
                    ),
                    null,
                    null
                )

                media = Media(
                    mediaType,
                    FileInfo(
                        id = fileId.first,
                        access_hash = fileId.second,
                        size = file.length().toInt(),
                        name = file.name
                    ),
                    null,
                    null,
                    null,
                    null
                )

                addDocMessage(
                    requirePeer(),
                    document,
                    rowItemModel!!.randomId,
                    fileId.first
                )

                Runtime.postDelayedToMainThread({

                    if (mediaType == MediaType.audio) {
                        bindAudioView(binding.showcaseAudioAV, fileId.first)

                        binding.showcaseAudioIB.gone()
                        binding.showcaseEditAudioIB.visible()
                    } else if (mediaType == MediaType.file) {
                        binding.showcaseFileView.setDocument(
                            requirePeer(),
                            fileId.first,
                            false
                        )

                        binding.showcaseFileView.visible()
                        binding.showcaseFileIB.gone()
                        binding.showcaseEditFileIB.visible()
                    }

                    rowItemModel?.media = media


                }, 100)

            }


        }.failure {
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
        }

    }

    /**
     * Shows the player for the given file in this peer, with its own background color to set it
     * apart from the form.
     */
    private fun bindAudioView(audioView: AudioView, id: Long?) {
        audioView.setMusic(
            requirePeer(),
            id,
            false,
            "im.actor.sdk.controllers.media.controller.SHOWCASE_EDIT",
            true
        )
        audioView.visible()
        audioView.setBackgroundColor(ActorStyle.getBackgroundVariantColor(audioView.context))
    }

    /** Saves the form into the row item (BannerItemEditFragmentNextAction). */
    private suspend fun saveRowItem(item: RowItemModel) = BannerItemEditFragmentNextAction(this, item).invoke()

    /** Shows the item's nested showcase choice (BannerNestedShowcaseLoader). */
    private suspend fun bindNestedShowcase(item: RowItemModel) = BannerNestedShowcaseLoader(this, item).load()

    /**
     * Does nothing until the row has loaded; after confirmation, the save runs in the view's
     * lifecycle scope and is cancelled if the view goes away.
     */
    fun next() {
        rowItemModel?.let { item ->
            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(R.string.dialog_save)
                setPositiveButton(R.string.dialog_yes) { dialog, whichButton ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        saveRowItem(item)
                    }
                }
                setNegativeButton(R.string.dialog_no, null)
            }.show()
        }
    }

    /**
     * Three outcomes: an empty list when no parameter adapter is installed, such as for a
     * non-webchannel peer; null when validation failed and a toast was shown; otherwise the
     * trimmed parameters. Callers must tell null apart from empty.
     */
    internal fun createQueryParams(): List<Param>? {
        val adapter = binding.webServiceBuilderAutoCompleteQueryParamsRV.adapter
        val params = (adapter as? BannerRequestParamsAdapter)?.getItems() ?: return listOf()
        val response = validateQueryParams(params)
        if (response.first) {
            return response.second
        }
        return null
    }

    /**
     * Rejects any entry whose key or value is blank after trimming, then any duplicate trimmed
     * key: "a" and "a " collide. On success each key and value is trimmed, so " k "=" v " becomes
     * k=v; an empty list passes as empty.
     */
    private fun validateQueryParams(params: List<Param>): Pair<Boolean, List<Param>?> {
        val nonEmptyParams = params.filter {
            it.key.trim().isNotEmpty() && it.value.trim().isNotEmpty()
        }

        if (nonEmptyParams.size != params.size) {
            toast(R.string.showcase_elm_validation_query_params_empty_entry_error)
            return Pair(false, null)
        }

        val distinctParams = nonEmptyParams.distinctBy {
            it.key.trim()
        }

        if (nonEmptyParams.size != distinctParams.size) {
            toast(R.string.showcase_elm_validation_query_params_duplicate_entry_error)
            return Pair(false, null)
        }

        val trimmmedParams = distinctParams.map {
            Param(it.key.trim(), it.value.trim())
        }

        return Pair(true, trimmmedParams)
    }

    /**
     * Connects the messenger's upload callback to a promise: progress and not-uploading events are
     * ignored, success resolves with the pair (file id, access hash), and failure rejects.
     */
    inner class AndroidUploadFileCallback(private val resolver: PromiseResolver<Pair<Long, Long>>) :
        UploadFileCallback {

        override fun onNotUploading() {

        }

        override fun onUploading(progress: Float) {

        }

        override fun onUploaded(fileId: Long, accessHash: Long) {
            resolver.result(Pair(fileId, accessHash))
        }

        override fun onError() {
            resolver.tryError(RuntimeException("upload failed"))
        }
    }

    /**
     * Writes a downloaded file to shared storage with a random name and the document's
     * extension, "jpg" when it has none. On Android Q and later, GIF and SVG are copied raw into
     * the Downloads collection under Download/<app name>. Other images go through ImageHelper into
     * the Images collection under Pictures/<app name>/Images.
     */
    private fun fileDownloadCallback(
        msg: DocumentContent,
        context: Activity,
        onDownloaded: () -> Unit
    ): FileVMCallback {
        // Only the finished download acts; after either storage path below, the toast is shown and
        // the caller's onDownloaded runs.
        return object : FileVMCallback {
            override fun onNotDownloaded() {

            }

            override fun onDownloading(progress: Float) {

            }

            override fun onDownloaded(reference: FileSystemReference) {
                // A random id is used as the name, so repeated saves never overwrite each other; a
                // document without an extension is saved as "jpg".
                var fileName = "${RandomUtils.nextRid()}.${msg.ext ?: "jpg"}"

                var uri: Uri? = null
                var outputStream: OutputStream? = null
                var fileOutputStream: FileOutputStream? = null

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val resolver: ContentResolver = context.contentResolver

                        var contentValues: ContentValues? = null
                        val relativeLocation =
                            "${Environment.DIRECTORY_PICTURES}/${context.getString(R.string.app_name)}/Images"

                        if (msg.ext == "gif" || msg.ext == "svg") {
                            var mimeType = "image/*"

                            if (msg.ext == "gif") {
                                mimeType = "image/gif"
                            } else if (msg.ext == "svg") {
                                mimeType = "image/svg"
                            }

                            fileName = "${RandomUtils.nextRid()}.${msg.ext ?: "jpg"}"

                            contentValues = ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    "${Environment.DIRECTORY_DOWNLOADS}/${context.getString(R.string.app_name)}"
                                )
                            }

                            uri = resolver.insert(
                                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                contentValues
                            )
                            // The raw bytes are streamed into the new Downloads entry, and use
                            // closes the stream even if copying throws.
                            outputStream = resolver.openOutputStream(uri!!)
                            outputStream!!.use { IOUtils.copy(reference.descriptor, it) }
                        } else {
                            contentValues = ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                            }

                            // If the insert returns null, nothing is written, but the success
                            // toast and callback still follow.
                            uri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                            );

                            if (uri != null) {
                                ImageHelper.save(
                                    context,
                                    reference.descriptor,
                                    msg.ext ?: "jpg",
                                    uri
                                )
                            }


                        }


                    }

                    else -> {
                        // Before Android Q the file goes straight to Pictures/<app name>, without
                        // an Images subfolder, with the parent directories created first.
                        val outFile = File(
                            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath}/${
                                context.getString(
                                    R.string.app_name
                                )
                            }",
                            fileName
                        )
                        outFile.parentFile?.mkdirs()

                        if (msg.ext == "gif" || msg.ext == "svg") {

                            fileOutputStream = FileOutputStream(outFile)
                            fileOutputStream.use { IOUtils.copy(reference.descriptor, it) }

                        } else {

                            ImageHelper.save(
                                context,
                                reference.descriptor,
                                msg.ext ?: "jpg",
                                Uri.fromFile(outFile)
                            )
                        }

                        // Scanning the written file makes it appear in the media store; the
                        // completion callback does nothing.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(outFile.toString()),
                            null
                        ) { path, uri ->
                        }
                    }
                }

                Toast.makeText(context, R.string.image_saved, Toast.LENGTH_SHORT).show()

                onDownloaded.invoke()
            }
        }
    }

    /**
     * Returns without a callback if any of the four file details is null, so onDownloaded, which
     * often closes the menu, never runs in that case. doc only supplies the extension for the
     * saved file.
     */
    fun download(
        doc: DocumentContent,
        imageId: Long?,
        accessHash: Long?,
        fileName: String?,
        fileSize: Long?,
        activity: Activity,
        onDownloaded: () -> Unit,
    ) {
        if (imageId == null) {
            return
        }

        if (accessHash == null) {
            return
        }

        if (fileName == null) {
            return
        }

        if (fileSize == null) {
            return
        }

        messenger().bindFile(
            FileReference(
                ApiFileLocation(imageId, accessHash),
                fileName,
                fileSize.toInt()
            ),
            true,
            fileDownloadCallback(doc, activity, onDownloaded)
        )
    }

    /**
     * onActivityResult routes on these codes, so they must stay distinct from each other and from
     * UCrop.REQUEST_CROP, which is handled in the same when.
     */
    companion object {
        const val PICK_USERNAME = 1
        const val GALLERY_PICKER = 2
        const val REQUEST_PHOTO = 5
        const val VIDEO_PICKER = 6
        const val AUDIO_PICKER = 7
        const val FILE_PICKER = 8
    }
}

/*
 * Screen for writing a new long post or editing an existing one: a title, a rich-text body edited
 * through Aztec, an optional source title and link, and inline images uploaded to the server.
 * onCreate reads the intent extras and, for an edit, loads the stored LongPostContent;
 * onViewCreated later fills the views from it. Images picked from the camera or gallery pass
 * through uploadPic, which uploads the picture, records a LongPostImageContent in imageMap and
 * inserts an image span whose src is that entry's id. imageMap is shared by the image loader,
 * uploadPic and next(), which drops entries with no span left before it updates the message or
 * sends a new one.
 */
package im.actor.sdk.controllers.activity.longpost

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.LongpostEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible
import java.io.File
import java.io.IOException
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.spans.AztecImageSpan
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class LongPostEditFragment : OrientationAwareFragment<LongpostEditFragmentBinding>() {

    //
    // State
    //

    private var isForcePublic: Boolean? = null
    /**
     * Path of the temporary file the camera app writes into; it is kept in the saved state so the
     * camera result callback can still find the file after the fragment is recreated.
     */
    private var externalFile: String? = null
    /**
     * Keys are image ids, and each one is also the src attribute of an AztecImageSpan in the
     * editor; the same map is handed to CoilImageLoader to resolve those spans.
     */
    private var imageMap: MutableMap<Long, LongPostImageContent> = mutableMapOf()
    /**
     * Zero means a new post; any other value is the id of the message being edited.
     */
    private var msgId: Long = 0
    private var receiverUserId: Int? = null
    private var parentId: Long? = null
    /**
     * Built only through addToExtra and read only through getExtra, which turns an empty map into
     * null.
     */
    private var _extra: ApiMapValue? = null
    private var currentQuote: MessageQuote? = null
    private lateinit var peer: Peer
    private var longPostContent: LongPostContent? = null
    private lateinit var aztec: Aztec

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LongpostEditFragmentBinding {
        return LongpostEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inline images are redrawn on each orientation change so they are laid out again for the
        // editor's new width.
        orientation.observe(viewLifecycleOwner) { binding.longpostEditorET.redrawImages() }

        aztec = Aztec.with(
            binding.longpostEditorET,
            binding.formattingToolbar,
            object : IAztecToolbarClickListener {
                override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {}
                override fun onToolbarHtmlButtonClicked() {}
                override fun onToolbarListButtonClicked() {}
                // The media button opens the camera/gallery picker, and returning true reports the
                // click as handled here.
                override fun onToolbarMediaButtonClicked(): Boolean {
                    selectImageInputType()
                    return true
                }
                override fun onToolbarHeadingButtonClicked() {}
                override fun onToolbarCollapseButtonClicked() {}
                override fun onToolbarExpandButtonClicked() {}
            }
        )
        // The loader is created here with the still-empty map, and it is created again below when
        // a saved post brings its own map.
        aztec.setImageGetter(CoilImageLoader(requireContext(), imageMap))

        binding.longpostEditorET.setOnFocusChangeListener { _, hasFocus ->
            binding.formattingToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        //restore saved data
        longPostContent?.let { post ->
            binding.longpostTitleET.setText(post.title)
            // The raw HTML field is shown only to developers.
            if (GlobalUtils.isDeveloper()) {
                binding.longpostRawHtmlIL.visible()
                binding.longpostRawHtmlET.setText(post.body)
            }
            binding.longpostSourceTitleET.setText(post.source)
            binding.longpostSourceLinkET.setText(post.sourceLink)

            // imageMap is replaced by the post's map, so the getter is rebuilt for the new map
            // before fromHtml runs; image spans in the body can then be resolved by id.
            imageMap = post.imageMap.toMutableMap()
            aztec.setImageGetter(CoilImageLoader(requireContext(), imageMap))
            aztec.visualEditor.fromHtml(post.body)
        }
    }

    //
    // Lifecycle
    //

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        saveInstance?.let {
            // Restores the camera target path so a capture that finishes after recreation still
            // reaches uploadPic.
            externalFile = saveInstance.getString("externalFile", null)
        }

        setHasOptionsMenu(true)

        //read local arguments
        val peerUniqueId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // Without a peer nothing can be sent, so the activity closes at once.
        if (peerUniqueId == 0L) {
            finishActivity()
            return
        }
        msgId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
        // getIntExtra and getLongExtra return 0 when an extra is absent, so 0 acts as the "not
        // given" value for these ids.
        receiverUserId = requireActivity().intent.getIntExtra("PARAM_4", 0)
        parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)
        // A quote that cannot be parsed is dropped, and the post is sent without it.
        requireActivity().intent.getByteArrayExtra("msg_quote")?.let {
            try {
                currentQuote = MessageQuote.fromBytes(it)
            } catch (_: IOException) {
            }
        }

        if (parentId != null && parentId == 0L) {
            parentId = null
        }

        // receiverUserId is never null at this point, so in practice a non-zero id adds a
        // receiver-id item (for example, PARAM_4 = 42 adds receiver-id 42L) and zero becomes null.
        if (receiverUserId == null || receiverUserId != 0) {
            addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId!!.toLong())))
        } else {
            receiverUserId = null
        }

        if (isForcePublic == true) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } else {
            // A false flag becomes null, so sendLongpost gets null rather than false.
            isForcePublic = null
        }

        peer = Peer.fromUniqueId(peerUniqueId)

        // A non-zero msgId switches to edit mode, and the message is read from the peer's
        // conversation engine.
        if ((msgId != 0L) && (peerUniqueId != 0L)) {
            setTitle(R.string.longpost_edit)
            val dialogs = messenger().getConversationEngine(peer)
            // as? yields null when the message holds another content type, and the activity then
            // closes.
            longPostContent = (dialogs.getValue(msgId) as Message).content as? LongPostContent
            if (longPostContent == null) {
                finishActivity()
                return
            }
        } else {
            setTitle(R.string.longpost_new)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the camera path is saved; every other field is read again from the intent in
        // onCreate.
        externalFile?.let { outState.putString("externalFile", it) }
    }

    //
    // Images
    //

    private fun selectImageInputType() {
        // The sheet handler treats id 0 as camera and id 1 as gallery, matching the order of the
        // addItem calls.
        val menu = ContextMenu(requireContext(), ActorStyle.getPrimaryColor(requireContext()))
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera)
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery)
        menu.showBottomSheet { _, _, _, id ->
            if (id == 0L) { //camera
                val capturePath = Files.getExternalTempFile("capture", "jpg")
                // The path is stored even when it is null, and the null case only shows the
                // no-sdcard toast.
                externalFile = capturePath
                if (capturePath == null) {
                    Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                } else {
                    // In the branches where a permission is missing, the disclosure screen is
                    // launched and this method does not start the camera or gallery itself.
                    if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                        Log.d("Permissions", "camera - no permission :c")
                        val ss = PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray<String>()
                        startActivity(PermissionDisclosureActivity.launch(requireContext(), ss, ss, null))
                    } else {
                        startCamera()
                    }
                }
                menu.closeMenu()
            } else if (id == 1L) { //gallery
                if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                    val ss = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray<String>()
                    startActivity(PermissionDisclosureActivity.launch(requireContext(), ss, ss, ss))
                } else {
                    startGalleryIntent()
                }
                menu.closeMenu()
            }
        }
    }

    /**
     * The camera app writes to externalFile through a FileProvider URI under the authority package
     * name plus ".provider". The path must already have been set by selectImageInputType, because
     * of the !! used here.
     */
    private fun startCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().packageName + ".provider",
                    File(externalFile!!)
                )
            )
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        requestCamera.launch(takePictureIntent)
    }

    private fun startGalleryIntent() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.type = "image/*"
        requestGallery.launch(getIntent)
    }


    /**
     * These launchers are property initializers, so they are registered while the fragment is
     * being constructed, which registerForActivityResult requires.
     */
    private val requestCamera =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera writes to the EXTRA_OUTPUT file and returns no data URI, so the image
                // is read back from externalFile.
                if (externalFile != null) {
                    val uri = Uri.fromFile(File(externalFile!!))
                    uploadPic(uri)
                }
            }
        }

    private val requestGallery =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The gallery picker returns the chosen image as the result's data URI.
                result.data?.data?.let { uploadPic(it) }
            }
        }


    /**
     * Loads a high-quality bitmap from the URI's real path and makes a 90x90-fit, blurred copy
     * that is stored as a Base64 preview. It writes the full bitmap to a temp jpg, uploads that
     * file, and on success inserts the image into the editor. Returns quietly if the bitmap or the
     * temp file cannot be made.
     */
    private fun uploadPic(uri: Uri) {
        val uploadRid = RandomUtils.nextRid()
        val realPath = FilePath.getRealPath(requireContext(), uri)
        if (realPath.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        val thumbFormat = ImageHelper.getImageType(realPath)
        val image = ImageHelper.loadOptimizedHQ(realPath) ?: return

        val thumb = ImageHelper.scaleFit(image, 90, 90)
        val blur = FastThumbLoader.blur(thumb, 3f)
        val bytes: ByteArray = ImageHelper.save(blur, thumbFormat)
        val thumbPath = Files.getExternalTempFile("banner", "jpg") ?: return
        // The file at thumbPath receives the full optimized image, not the small thumbnail, and it
        // is this file that gets uploaded.
        ImageHelper.save(image, thumbPath, "jpg")
        val file = File(thumbPath)
        val size: Long = file.length()
        // Resolves with the uploaded file id and access hash
        execute(Promise<Pair<Long, Long>> { resolver ->
            if (file.exists()) {
                // The callback is bound to uploadRid before uploadFile starts, so it is in place
                // when upload events for that id arrive.
                messenger().bindRawUploadFile(uploadRid, object : UploadFileCallback {
                    override fun onNotUploaded() {}
                    override fun onUploading(progress: Float) {}
                    override fun onUploaded(fileId: Long, accessHash: Long) {
                        resolver.result(Pair(fileId, accessHash))
                    }
                    override fun onError() {
                        // tryError is used because more than one path can reject this promise, for
                        // example onError plus a failed start result.
                        resolver.tryError(IOException())
                    }
                })
                val fileResult = messenger().uploadFile(uploadRid, file.path, file.name)
                if (!fileResult.isSuccess) {
                    val errorCode = fileResult.errorCode
                    // Error code 1 rejects the promise with FileSizeLimitException, which the
                    // failure handler turns into a size-limit toast. Other errors reject too.
                    if (errorCode == 1) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(IOException())
                    }
                }
            } else {
                resolver.tryError(IOException())
            }
        })
        .then { result: Pair<Long, Long> ->
            val attributes = AztecAttributes()
            // The id of the new entry is used both as the map key and as the span's src, which is
            // the link that next() and the image loader rely on.
            val c = LongPostImageContent(
                null,
                result.first,
                result.second,
                file.name,
                size,
                Base64Utils.toBase64(bytes),
                image.width,
                image.height
            )
            imageMap[c.id!!] = c
            attributes.setValue("src", c.id!!.toString())
            // The bitmap is scaled to the editor's current width before it becomes the span's
            // drawable.
            aztec.visualEditor.insertImage(
                BitmapDrawable(resources,
                    ImageHelper.scaleFullWidth(
                        image,
                        aztec.visualEditor.width
                    )
                ), attributes)
        }.failure {
            if (it is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            } else {
                toast(R.string.showcase_banner_image_error)
            }
        }
    }

    //
    // Menu
    //

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is offered only while editing an existing post.
        menu.findItem(R.id.delete).isVisible = longPostContent != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        //check deleted images
        val allImages: MutableSet<Long> = mutableSetOf()
        // Starts from every known id and removes the ids still referenced by a span, so only
        // orphaned images remain. For example, with map keys {5, 7} and only span src 7 left,
        // entry 5 is dropped from imageMap.
        allImages.addAll(imageMap.keys)
        binding.longpostEditorET.text.getSpans(
            0,
            binding.longpostEditorET.text.length,
            AztecImageSpan::class.java
        ).forEach { allImages.remove(it.source.toLong()) }
        allImages.forEach { imageMap.remove(it) }

        val title: String = binding.longpostTitleET.text.toString()
        val body: String = binding.longpostEditorET.toFormattedHtml()

        // U+FFFC is the object replacement character that stands in for each image span, so
        // removing it leaves only the written text for the preview.
        val text: String = binding.longpostEditorET.text.toString().replace("\uFFFC", "")
        // The preview keeps at most 100 characters plus "...": 250 characters of text give a
        // 103-character description, and 40 give 43.
        val length: Int = text.length.coerceAtMost(100)

        val description: Spannable = SpannableString.valueOf("${text.subSequence(0, length)}...")
        // strip all spans from the preview text
        description.getSpans(0, description.length, Any::class.java).forEach { description.removeSpan(it) }

        // Both a title and a body are required; blank source fields are sent as null.
        if (body.isNotBlank() && title.isNotBlank()) {
            var sourceTitle: String? = binding.longpostSourceTitleET.text.toString()
            if (sourceTitle.isNullOrBlank()) sourceTitle = null
            var sourceLink: String? = binding.longpostSourceLinkET.text.toString()
            if (sourceLink.isNullOrBlank()) sourceLink = null

            try {
                // LongPostContent.create throws when the text is too long
                val content = LongPostContent.create(title, body, sourceTitle, sourceLink, description.toString(), imageMap)
                if (longPostContent != null) {
                    // Update existing
                    val module = messenger().getModuleContext().getMessagesModule()
                    // An edit sends the new raw JSON for msgId and closes only after that request
                    // resolves, while a new post is handed to sendLongpost and the screen closes
                    // straight away with RESULT_OK.
                    execute(module.updateJson(peer, content.rawJson, msgId, null))
                        .then { finishActivity() }
                } else {
                    // Send new longpost
                    messenger().sendLongpost(peer, title, body, sourceTitle, sourceLink, description.toString(), imageMap, parentId, getExtra(), isForcePublic, receiverUserId, currentQuote)
                    activity?.setResult(Activity.RESULT_OK)
                    finishActivity()
                }
            } catch (e: Exception) {
                // Any exception from building or sending the post shows the same too-long toast.
                e.printStackTrace()
                toast(getString(R.string.alert_toast_message_too_long))
            }
        } else {
            toast(getString(R.string.toast_longpost_not_valid))
        }
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.longpost_alert_delete))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _: DialogInterface?, _: Int ->
                val module = messenger().getModuleContext().getMessagesModule()
                // The deletion is requested without waiting for a result before the activity
                // closes.
                module.deleteMessages(peer, longArrayOf(msgId))
                finishActivity()
            }.show()
    }


    private fun getExtra(): ApiMapValue? {
        // Returns null instead of an empty map, so a post with no receiver-id or is-public items
        // is sent without extra data.
        return if (_extra != null && !_extra!!.items.isNullOrEmpty()) _extra else null
    }

    private fun addToExtra(item: ApiMapValueItem) {
        // Adds to the existing items list, or creates the map on the first call.
        if (_extra != null && _extra!!.items != null) {
            _extra!!.items.add(item)
        } else {
            _extra = ApiMapValue(arrayListOf(item))
        }
    }
}

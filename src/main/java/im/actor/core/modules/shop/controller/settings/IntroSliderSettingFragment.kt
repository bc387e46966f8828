/*
 * Edits a peer's intro slider banners: shop info is loaded through ShopViewModel, its banner
 * images fill a draggable list, and each row can open a menu to view its picture or replace it
 * from the camera or gallery. A chosen picture goes requestCamera or requestGallery, then
 * requestUCrop (fixed 3:2 crop), then uploadPic, which sends it as a document message into the
 * peer's conversation and binds the uploaded file by its rid. next() writes the adapter's current
 * order back with updateShopInfo and deletes the messages of dropped banners. bannerPath and
 * externalFile survive recreation through the saved-state Bundle, while deletedImages and isSaved
 * decide what onDestroy removes when the user leaves without saving.
 */
package im.actor.core.modules.shop.controller.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.runtime.Log
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShopIntroSliderFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntroSliderSettingFragment :
    EntityFragment<ShopModule, ShopIntroSliderFragmentBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    /**
     * Temp file that UCrop writes the cropped JPEG into; a new one is assigned just before each
     * crop is launched and is read again in requestUCrop's callback.
     */
    private var bannerPath: String? = null
    private var viewModel: ShopViewModel? = null
    private var shopInfo: ShopInfoModel? = null
    /**
     * Camera capture target shared through FileProvider; it must be set before startCamera and
     * requestCamera, which both dereference it with !!.
     */
    private var externalFile: String? = null
    /**
     * Set only after updateShopInfo succeeds; onDestroy skips its message cleanup when this is
     * true.
     */
    private var isSaved: Boolean = false

    init {
        setTitle(R.string.shop_slider)
    }

    internal var imageAdapter: EditBannerAdapter? = null
    /**
     * Message ids queued for deletion; the adapter's delete callback appends here, and next() and
     * onDestroy filter it before calling deleteMessages.
     */
    internal var deletedImages = arrayListOf<Long>()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restores both paths so that a camera or crop result delivered after the fragment is
        // recreated still finds its files.
        if (saveInstance != null) {
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bannerPath?.let { outState.putString("bannerPath", it) }
        externalFile?.let { outState.putString("externalFile", it) }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopIntroSliderFragmentBinding {
        return ShopIntroSliderFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shop info is fetched in the view's lifecycle scope on the main dispatcher; if it comes
        // back null the screen shows an error and closes.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel = ViewModelProvider(this@IntroSliderSettingFragment).get(ShopViewModel::class.java)
            shopInfo = viewModel?.getShopInfo(peer)
            if (shopInfo != null) {
                val list = shopInfo?.bannerImages
                // The first lambda opens the input menu for the tapped row's image id; the second
                // records a removed image id in deletedImages.
                imageAdapter = EditBannerAdapter(
                    peer,
                    list,
                    3,
                    { id ->
                        selectImageInputType(id)
                    },
                    { id ->
                        deletedImages.add(id)
                    }
                )
                binding.introSliderSettingFragImagesLV?.also { dragView ->
                    dragView.setLayoutManager(LinearLayoutManager(dragView.context))
                    // The same adapter serves as data source, drag listener and drag callback, so
                    // reordering acts directly on its itemList, which next() later saves.
                    dragView.setAdapter(imageAdapter, false)
                    dragView.setDragListListener(imageAdapter)
                    dragView.setDragListCallback(imageAdapter)
                    dragView.setDragEnabled(true)
                    dragView.setCanDragHorizontally(false)
                }
            } else {
                toast(R.string.error)
                finishActivity()
            }
        }
    }

    private val requestGallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result?.data?.let {
                // Each pick gets a fresh temp file; the crop only starts when the result Intent
                // carries a non-null Uri, because the ?. chain skips takeIf otherwise.
                bannerPath = Files.getInternalTempFile("banner", ".jpg")
                result.data?.data?.takeIf { uri ->
                    requestUCrop.launch(
                        UCrop.of(
                            uri,
                            Uri.fromFile(File(bannerPath!!))
                        ).withOptions(getCropOptions()).getIntent(requireContext())
                    )
                    true
                }
            }
        }
    }
    /**
     * On success UCrop has written into bannerPath, whose path is handed to uploadPic; a cancelled
     * crop uploads nothing.
     */
    private val requestUCrop = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (bannerPath != null) {
                Uri.fromFile(File(bannerPath!!)).path?.let { uploadPic(it) }
            }
        }
    }
    private val requestCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera app has already written the full photo into externalFile through
            // EXTRA_OUTPUT, so that file is the crop source and a new bannerPath is the crop
            // target.
            bannerPath = Files.getInternalTempFile("banner", ".jpg")
            val sourceUri = Uri.fromFile(File(externalFile!!))
            requestUCrop.launch(UCrop.of(sourceUri, Uri.fromFile(File(bannerPath!!))).withOptions(getCropOptions()).getIntent(requireContext()))
        }
    }

    private fun uploadPic(path: String) {
        // The rid is created first because the same value binds the upload callback, becomes the
        // sent message's id and is used afterwards to look that message up.
        val rid = RandomUtils.nextRid()
        if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        // A blank path toasts an error; a bitmap that cannot be loaded or a missing external temp
        // file simply ends the upload with no message.
        val sourceBitmap = ImageHelper.loadOptimizedHQ(path) ?: return
        val filePath = Files.getExternalTempFile(
            "image", "jpg"
        ) ?: return
        // The cropped image is re-encoded as JPEG into an external temp file, and that copy is the
        // one sent.
        ImageHelper.save(sourceBitmap, filePath, "jpg")
        val file = File(filePath)
        execute(Promise<Any?> { promiseResolver ->
            if (file.exists()) {
                // The callback is bound to rid before sendDocument so that it is already in place
                // for this upload and can resolve the promise.
                ActorSDKMessenger.messenger()
                    .bindRawUploadFile(rid, UploadPicUploadFileCallback(promiseResolver))
                val params = ArrayList<ApiMapValueItem>()
                // Tags the attachment as "shop_info_banner" through the EXTRA_ATTACHMENT map entry
                // that travels with the document.
                params.add(
                    ApiMapValueItem(
                        "EXTRA_ATTACHMENT",
                        ApiStringValue("shop_info_banner")
                    )
                )
                val result = ActorSDKMessenger.messenger().sendDocument(
                    peer, filePath, rid, 
                    shopInfo?.randomId, 
                    ApiMapValue(params), true, null
                )
                if (!result.isSuccess) {
                    // Only error code 1 rejects the promise, as FileSizeLimitException; any other
                    // failed result leaves the promise unresolved here.
                    if (result.errorCode == 1) {
                        promiseResolver.tryError(AndroidMessenger.FileSizeLimitException())
                    }
                }
            }
        }).then {
            // After the upload resolves, the message is read back by rid; only a FileRemoteSource
            // is bound, through UploadPicBindFileCallback with this fragment and the rid.
            val value =
                ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                    peer
                ).getValue(rid) as Message?
            if (value != null) {
                val documentContent = value.content as DocumentContent
                (documentContent.source)?.let { fileRemoteSource ->
                    if (fileRemoteSource is FileRemoteSource) {
                        bindFile(
                            fileRemoteSource.getFileReference(),
                            true,
                            UploadPicBindFileCallback(this, rid)
                        )
                    }
                }
            }
        }.failure {
            // Only the size-limit error shows a toast; other failures end silently.
            if (it is AndroidMessenger.FileSizeLimitException)
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        }
    }

    /**
     * The 3:2 ratio is both the starting ratio and the single ratio option at index 0, and output
     * is always JPEG under a black toolbar with white widgets.
     */
    private fun getCropOptions(): UCrop.Options {
        return UCrop.Options().apply {
            withAspectRatio(3F, 2F)
            setAspectRatioOptions(0, AspectRatio(null, 3f, 2f))
            setToolbarTitle(requireContext().getString(R.string.crop_image))
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setActiveControlsWidgetColor(ActorStyle.getPrimaryColor(context))
            setToolbarColor(Color.BLACK)
            setToolbarWidgetColor(Color.WHITE)
            setStatusBarColor(Color.BLACK)
        }
    }

    //region select input type
    private fun selectImageInputType(imageId: Long?) {
        val builder = ContextMenu(context, ActorStyle.getPrimaryColor(context))
        // "display" is offered only for a real image id; 0 marks a row with no image, the same
        // value next() skips when building the saved list.
        if(imageId != null && imageId != 0L) {
            builder.addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
        }
        builder.addItem(R.string.showcase_input_camera, R.drawable.ic_camera, "camera")
        builder.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery, "gallery")
        builder.showBottomSheet { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            when (builder.getItem(id.toInt()).tag) {
                "display" -> {
                    // The image id is a message id: remote files are resolved through requestState
                    // with SelectImageFileCallback, and local files open directly when both name
                    // and descriptor exist.
                    if(imageId != null && imageId != 0L){
                        val value =
                            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                                peer
                            ).getValue(imageId) as Message?
                        if (value != null) {
                            (value.content as? DocumentContent)?.also {
                                when (val fileSource = it.source) {
                                    is FileRemoteSource -> {
                                        val fileRef = fileSource.fileReference
                                        ActorSDKMessenger.messenger().requestState(fileRef.fileId,
                                            SelectImageFileCallback(this@IntroSliderSettingFragment, it, fileRef)
                                        )
                                    }
                                    is FileLocalSource -> {
                                        if (fileSource.fileName != null && fileSource.fileDescriptor != null) {
                                            startActivity(
                                                Intents.openDoc(context, fileSource.fileName, fileSource.fileDescriptor)
                                            )
                                        }
                                    }
                                    else -> toast(R.string.error)
                                }
                            } ?: toast(R.string.error)
                            // Closing and returning here means the trailing error toast runs only
                            // when no message was found for the id.
                            builder.closeMenu()
                            return@showBottomSheet
                        }
                    }
                    toast(R.string.error)
                    builder.closeMenu()
                }
                "gallery" -> {
                    // Without read/write permission only the disclosure screen opens; the picker
                    // is not launched in this pass, so the user has to choose the gallery again.
                    if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                        val permissions = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                        startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                    } else {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                        requestGallery.launch(intent)
                    }
                    builder.closeMenu()
                }
                "camera" -> {
                    // The capture file is created before the permission check; a null path means
                    // external storage is unavailable, so neither the camera nor the permission
                    // screen starts.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (externalFile == null) {
                        toast(R.string.toast_no_sdcard)
                    } else {
                        if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                            Log.d("Permissions", "camera - no permission :c")
                            val permissions = PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray()
                            startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null))
                        } else {
                            startCamera()
                        }
                    }
                    builder.closeMenu()
                }
            }
        }
    }

    /**
     * Launches the camera with EXTRA_OUTPUT pointing at externalFile through the package's
     * ".provider" FileProvider authority; the Intent returned by putExtra is the same object, so
     * its flags receive the URI read grant.
     */
    private fun startCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                requireContext(),
                requireActivity().packageName + ".provider",
                File(
                    externalFile!!
                )
            )
        ).flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        requestCamera.launch(intent)
    }
    //endregion

    //region options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Next menu item saves; every other item falls through to the default handling.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    private fun next() {
        // Saving is refused while the connection is still being established.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The view model and shop info are fetched again in case the coroutine in
            // onViewCreated has not filled them yet.
            if (viewModel == null) {
                viewModel = ViewModelProvider(this@IntroSliderSettingFragment).get(ShopViewModel::class.java)
            }
            if(shopInfo == null){
                shopInfo = viewModel!!.getShopInfo(peer)
            }
            // Example: stored banners 10 and 11, the user deletes 11 and adds 12, so deletedImages
            // holds [11]; after addAll it holds [11, 10, 11], newList is [10, 12], and removeAll
            // leaves [11, 11], so only message 11 is deleted.
            shopInfo?.bannerImages?.let {
                deletedImages.addAll(it.map { image ->
                    image.image_id
                })
            }
            imageAdapter?.itemList?.also { images ->
                val newList = arrayListOf<BannerImage>()
                // Adapter order becomes the saved order; entries whose pair has a null first
                // element, or an image_id of 0, are dropped.
                images.forEach {
                    val image = it?.first
                    if(image != null && image.image_id != 0L) {
                        newList.add(image)
                    }
                }
                if(deletedImages.isNotEmpty()) {
                    val filterDeleteIds = newList.map { it.image_id }.toSet()
                    deletedImages.removeAll(filterDeleteIds)
                }
                // The previous list is kept so a failed update can restore it; an empty new list
                // is stored as null.
                val savedImages = shopInfo!!.bannerImages
                shopInfo!!.bannerImages = if(newList.isNotEmpty()) newList else null
                execute(module.updateShopInfo(peer, shopInfo!!)).then {
                    isSaved = true
                    // Old messages are deleted only after the server accepted the new list, so a
                    // failed save never loses images that are still referenced.
                    if (deletedImages.isNotEmpty()) {
                        module.deleteMessages(peer, deletedImages.toLongArray())
                    }
                    finishActivity()
                }.failure {
                    shopInfo?.bannerImages = savedImages
                    toast(R.string.error)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On an unsaved exit, ids still listed in shopInfo.bannerImages are removed from
        // deletedImages so that stored banners keep their messages; every other queued id is
        // deleted.
        if(shopInfo != null && !isSaved){
            //remove temp added files
            shopInfo?.bannerImages?.also { bannerImages ->
                val allAddedIds = bannerImages.map { it.image_id }.toSet()
                deletedImages.removeAll(allAddedIds)
            }
            if (deletedImages.isNotEmpty()) {
                module.deleteMessages(peer, deletedImages.toLongArray())
            }
        }
    }
}

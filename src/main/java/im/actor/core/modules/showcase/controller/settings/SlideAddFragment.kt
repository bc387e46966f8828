/*
 * Drives a screen that creates or edits a showcase slide: a banner image plus an optional target,
 * which is either a picked user or group unique id or a link. A nonzero "PARAM_1" intent extra
 * switches it to edit mode, where onCreateView loads the slide in a coroutine and fills the form.
 * Otherwise the form starts empty. The banner-type spinner positions (0 nothing, 1 username, 2
 * link) control which input row is visible, and next() reads the same position to choose what to
 * check and store. Picker results land in the uid and uri fields through onActivityResult, and
 * next() reads them later. Editing only rewrites the target fields, while adding first uploads the
 * image as a document and adds the slide once that upload resolves.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.modules.showcase.entity.Slide
import im.actor.core.modules.showcase.storage.SlideModel
import im.actor.core.modules.showcase.util.ImageFilePath
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.PhotoView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fragment bound to the showcase module, whose `module` and `peer` are used for every slide read,
 * add, update and delete.
 */
class SlideAddFragment : EntityFragment<ShowcaseModule>(ActorSDKMessenger.messenger().showcaseModule as EntityModule, true) {

    /**
     * Zero means add mode. Any other value is the slide to edit, and it also decides whether the
     * delete menu item shows.
     */
    private var slideId: Long = 0
    /**
     * Non-null only after the coroutine in onCreateView found the slide. next() branches on it,
     * and delete() does nothing while it is null.
     */
    private var model: SlideModel? = null
    /**
     * Unique id of the chosen user or group, which Peer.fromUniqueId turns back into a peer type
     * and id.
     */
    private var uid: Long? = null
    /**
     * Content uri returned by the gallery picker. It is required only when adding a slide.
     */
    private var uri: Uri? = null
    private var url: String? = null
    /**
     * Kept so onDestroyView can cancel the load before its block touches a view that is gone.
     */
    private var loadJob: Job? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.showcase_add_slide)
        // A missing extra yields 0, so the screen opens in add mode.
        slideId = requireActivity().intent.getLongExtra("PARAM_1", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.showcase_settings_slide_add_fragment,container,false)

        root.findViewById<Button>(R.id.showcaseSetUsernameBT).setOnClickListener {
            // The picked id comes back in onActivityResult under PICK_USERNAME.
            startActivityForResult(ShowcaseIntents.openSettingsPickUsername(peer,requireActivity()), PICK_USERNAME)
        }

        root.findViewById<Button>(R.id.showcaseTakePictureBT).setOnClickListener {
            startGalleryIntent()
        }

        initBannerTypeSpinner(root)

        if(slideId!=0L){
            // The block runs on the main thread because it writes to views through the `root`
            // captured here.
            loadJob = GlobalScope.launch(Dispatchers.Main){
                // If no slide is found, the form stays in its add state, yet the delete item is
                // still shown, because slideId is nonzero.
                module.getSlide(peer,slideId)?.let {
                    model = it
                    uid = it.uid
                    url = it.url
                    setTitle(R.string.showcase_edit_slide)
                    // In edit mode the image picker is hidden, so the existing banner, bound by
                    // its bannerId, cannot be replaced.
                    root.findViewById<LinearLayout>(R.id.showcaseTakePictureLL).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.showcaseShowPictureLL).visibility = View.VISIBLE
                    root.findViewById<PhotoView>(R.id.showcaseShowPictureIV).init(Screen.dp(150f),Screen.dp(100f))
                    root.findViewById<PhotoView>(R.id.showcaseShowPictureIV).bind(peer, it.bannerId)
                    // A non-blank url wins over uid when both are set. For example, a slide with
                    // url "x" and a uid selects position 2 and fills only the link field.
                    if(!it.url.isNullOrBlank()){
                        root.findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).setSelection(2)
                        root.findViewById<TextInputEditText>(R.id.showcaseSetLinkET).setText(it.url)
                    }else if(it.uid!=null){
                        root.findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).setSelection(1)

                        val slidePeer = Peer.fromUniqueId(it.uid!!)
                        when(slidePeer.peerType){
                            PeerType.PRIVATE -> {
                                // getOrNull leaves the button label unchanged when the user is not
                                // available locally.
                                ActorSDKMessenger.users().getOrNull(slidePeer.peerId.toLong())?.let { userVM ->
                                    root.findViewById<Button>(R.id.showcaseSetUsernameBT).text = userVM.completeName.get()
                                }
                            }
                            PeerType.GROUP -> {
                                ActorSDKMessenger.groups().getOrNull(slidePeer.peerId.toLong())?.let { groupVM ->
                                    root.findViewById<Button>(R.id.showcaseSetUsernameBT).text = groupVM.name.get()
                                }
                            }
                            else -> {}
                        }

                    }
                }
            }
        }

        return root
    }

    override fun onDestroyView() {
        // Cancelling here stops a load that is still running from writing into the destroyed view
        // hierarchy.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    private fun initBannerTypeSpinner(root: View){
        // The order of these labels fixes positions 0, 1 and 2, which onItemSelected, next() and
        // the setSelection calls in onCreateView all depend on.
        val items: Array<String> = arrayOf(getString(R.string.showcase_banner_type_nothing),getString(R.string.showcase_banner_type_username),getString(R.string.showcase_banner_type_link))
        val spinner = root.findViewById<Spinner>(R.id.showcaseSetBannerTypeSP)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        root.findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Only one of the two input rows is shown at a time, and position 0 hides both.
                when(position){
                    0->{
                        //nothing
                        goneView(requireView().findViewById<LinearLayout>(R.id.showcaseSetUsernameRootLL))
                        goneView(requireView().findViewById<TextInputLayout>(R.id.showcaseSetLinkRootTIL))
                    }
                    1->{
                        //username
                        showView(requireView().findViewById<LinearLayout>(R.id.showcaseSetUsernameRootLL))
                        goneView(requireView().findViewById<TextInputLayout>(R.id.showcaseSetLinkRootTIL))
                    }
                    2->{
                        //link
                        goneView(requireView().findViewById<LinearLayout>(R.id.showcaseSetUsernameRootLL))
                        showView(requireView().findViewById<TextInputLayout>(R.id.showcaseSetLinkRootTIL))
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    private fun next(){
        // The link text is read whatever the spinner shows, but it is stored only for position 2.
        url = requireView().findViewById<TextInputEditText>(R.id.showcaseSetLinkET).text.toString()
        // With position 2 and a blank link the method stops after the hint toast. The same happens
        // for position 1 with no picked uid.
        if(requireView().findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).selectedItemPosition == 2){
            if(url.isNullOrBlank()){
                toast(R.string.showcase_banner_type_link_hint)
                return
            }
        }
        if(requireView().findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).selectedItemPosition == 1){
            if(uid == null){
                toast(R.string.showcase_username_hint)
                return
            }
        }
        // Edit mode copies only the fields that match the chosen position onto the loaded model
        // and clears the other one, so a slide never keeps both uid and url.
        if(model!=null){
            when(requireView().findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).selectedItemPosition){
                1->{
                    model?.uid = uid
                    model?.url = null
                }
                2->{
                    model?.uid = null
                    model?.url = url
                }
                0 ->{
                    model?.uid = null
                    model?.url = null
                }
            }
            // The activity closes only after the update succeeds. On failure a toast appears and
            // the form stays open.
            module.updateSlide(peer,model!!).then { finishActivity() }.failure {  toast(R.string.error) }
        }else{
            // Add mode cannot go on without a picked image.
            if(uri==null){
                toast(R.string.showcase_banner_image_hint)
                return
            }
            // The same bannerId is the upload binding key, the document's id and the Slide's
            // banner reference, which PhotoView later binds to.
            val bannerId = RandomUtils.nextRid()
            val bannerRandomId = RandomUtils.nextRid()

            // Turns the content uri into a filesystem path. A null or blank result aborts with an
            // error toast.
            val path = ImageFilePath.getRealPath(requireContext(),uri!!)
            if(path.isNullOrBlank()){
                toast(R.string.showcase_banner_image_error)
                return
            }
            // The image is decoded, re-encoded as JPEG into a temp file, and that file is what
            // gets uploaded. If no temp file can be made, the method returns with no message.
            val bitmap = ImageHelper.loadOptimizedHQ(path)
            if(bitmap!=null){
                val resultPath = Files.getExternalTempFile("image", "jpg") ?: return
                ImageHelper.save(bitmap, resultPath, "jpg")
                val file = File(resultPath)
                // Upload the banner image first; the slide is added once the upload finishes
                execute(Promise { resolver: PromiseResolver<Unit> ->
                    if (file.exists()) {
                        // The promise resolves in `onUploaded` and fails in `onError`. Progress and
                        // not-uploading events are ignored.
                        ActorSDKMessenger.messenger().bindRawUploadFile(bannerId,object : UploadFileCallback {
                            override fun onNotUploading() {
                            }

                            override fun onUploading(progress: Float) {
                            }

                            override fun onUploaded() {
                                resolver.result(null)
                            }

                            override fun onError() {
                                resolver.tryError(RuntimeException("upload failed"))
                            }
                        })
                        // Metadata sent with the document holds one entry, "attachment" set to
                        // "file".
                        val extValue = mutableListOf<ApiMapValueItem>()
                        extValue.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                        // Sending the document starts the upload that the callback bound above on
                        // bannerId reports on.
                        ActorSDKMessenger.messenger().sendDocument(peer,resultPath,bannerId, bannerRandomId,ApiMapValue(extValue))
                    }
                }).then {
                    // The spinner position, uid and url are read again when the upload resolves,
                    // not when the menu item was tapped.
                    when(requireView().findViewById<Spinner>(R.id.showcaseSetBannerTypeSP).selectedItemPosition){
                        1->{
                            module.addSlide(peer,Slide(uid,null,bannerId,JavaUtil.getSortKey(0)))
                        }
                        2->{
                            module.addSlide(peer,Slide(null,url,bannerId,JavaUtil.getSortKey(0)))
                        }
                        0 -> {
                            module.addSlide(peer,Slide(null,null,bannerId,JavaUtil.getSortKey(0)))
                        }
                    }
                    // The activity closes right after addSlide is called, without waiting for its
                    // result.
                    finishActivity()
                }.failure {
                    toast(R.string.error)
                }
            }
        }
    }

    private fun delete(){
        // Only available once a slide has loaded. Deleting removes both the slide message
        // (randomId) and its banner document (bannerId).
        model?.let {slide->
            AlertDialog.Builder(activity!!)
                .setTitle(R.string.showcase_alert_delete_slide)
                .setPositiveButton(R.string.dialog_delete
                ) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(slide.randomId,slide.bannerId))
                    // The activity closes as soon as the delete is requested.
                    finishActivity()
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
    }

    private fun startGalleryIntent() {
        // The picker returns a content uri in the result's data, which onActivityResult stores in
        // uri.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, GALLERY_PICKER)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PICK_USERNAME && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startGalleryIntent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so any earlier uid or uri stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_USERNAME -> {
                    uid =
                        data!!.getLongExtra("result", 0)
                    if(uid!=null){
                        val slidePeer = Peer.fromUniqueId(uid!!)
                        when(slidePeer.peerType){
                            PeerType.PRIVATE -> {
                                // get is used here, not getOrNull as in onCreateView.
                                requireView().findViewById<Button>(R.id.showcaseSetUsernameBT).text = ActorSDKMessenger.users().get(slidePeer.peerId.toLong()).completeName.get()
                            }
                            PeerType.GROUP -> {
                                requireView().findViewById<Button>(R.id.showcaseSetUsernameBT).text = ActorSDKMessenger.groups().get(slidePeer.peerId.toLong()).name.get()
                            }
                            else -> {}
                        }
                    }
                }
                GALLERY_PICKER -> {
                    if (data != null) {
                        uri = data.data
                        // The button label becomes the last path segment of the picked uri, to
                        // confirm the selection.
                        requireView().findViewById<Button>(R.id.showcaseTakePictureBT).text = File(uri?.path).name

                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form,menu)
        // Delete is offered only in edit mode, and the edit item is always hidden.
        menu.findItem(R.id.delete).isVisible = slideId!=0L
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The next item saves the form: it updates in edit mode and uploads and adds in add
            // mode.
            R.id.next -> {
                next()
                true
            }
            R.id.delete -> {
                delete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object{
        /**
         * Request codes that tell apart the results of the username picker and the gallery picker
         * in onActivityResult.
         */
        const val PICK_USERNAME = 1
        const val GALLERY_PICKER = 3
    }

}

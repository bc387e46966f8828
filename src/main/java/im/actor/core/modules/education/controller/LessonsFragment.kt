/*
 * Shows an education group's list of sections, lessons and exams, either at the group root, inside
 * one section, or for a given user, and lets editors add, edit and reorder items. onCreate reads
 * three intent extras (user id, edit flag, section id), and these decide the title, the adapter
 * mode, the header and where clicks go. Once the view exists, init wires the view model, the
 * registration observers, the list, the header and auto-open in a fixed order. Items, counts, the
 * section's own item and the profile arrive as LiveData observed with the view lifecycle, and each
 * emission re-binds the adapter or the header views. Item clicks either open other screens through
 * EducationIntents or show EducationCreateFragment with a bundle of peer id, item type and an item
 * or section id.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants.EducationItemType.EXAM
import im.actor.core.modules.education.util.EducationConstants.EducationItemType.FORM
import im.actor.core.modules.education.util.EducationConstants.EducationItemType.LESSON
import im.actor.core.modules.education.util.EducationConstants.EducationItemType.SECTION
import im.actor.core.modules.education.util.EducationConstants.EducationItemType.SURVEY
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.adapter.HomeAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.utils.bindExtendedFab
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonsFragmentBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LessonsFragment : EntityFragment<EducationModule, EducationLessonsFragmentBinding>(ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, false) {
    /**
     * Built by initRcy during onViewCreated, so it is null before then; every caller uses a safe
     * call.
     */
    private var lessonsAdapter: HomeAdapter? = null
    private var educationViewModel: EducationViewModel? = null
    /**
     * From extra PARAM_1. When nonzero, a chat toolbar for that user is added, dragging and admin
     * mode are off, header counts are hidden and item clicks go through handleClickItemAdmin.
     */
    private var userId: Int = 0
    /**
     * From extra PARAM_2. It drives the add button, dragging, the extra list padding, the header
     * edit buttons and the tour.
     */
    private var isEdit: Boolean = false
    /**
     * From extra PARAM_3; 0 means the group root. When nonzero, the header observes this section's
     * item, new items are created with this sectionId and the create sheet leaves out the section
     * option.
     */
    private var sectionId: Long = 0
    /**
     * Set on the first resume in edit mode, so the tour is scheduled at most once per fragment
     * instance even though onResume runs repeatedly.
     */
    private var tourShown = false
    /**
     * Kept current by the registration observer in init and read by the item click handler to
     * block non-editors who have not registered.
     */
    private var isRegistered = false

    /**
     * The extras are read here, before any view exists, so initRcy, renderHeader and the other
     * view setup already see them.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        userId = requireActivity().intent.getIntExtra("PARAM_1", 0)
        isEdit = requireActivity().intent.getBooleanExtra("PARAM_2", false)
        sectionId = requireActivity().intent.getLongExtra("PARAM_3", 0L)

        // Only the root in edit mode gets the edit-lessons title; for example, sectionId 0 with
        // isEdit false still gets the section title.
        if (sectionId == 0L && isEdit)
            setTitle(R.string.education_edit_lessons)
        else setTitle(R.string.education_section)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EducationLessonsFragmentBinding {
        val binding = EducationLessonsFragmentBinding.inflate(layoutInflater, container, false)
        return binding;
    }

    /**
     * init needs the binding, so it runs only after super has created the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * initUi runs before the observers so the adapter exists when the first item list arrives. The
     * result of getItemsLive is not kept; the list itself is read through getAllItemModel.
     */
    private fun init() {
        // The empty-state image differs only by Brand.isOfficial.
        binding.emptyImage.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.ic_logo_empty_education
                else R.drawable.ic_logo_education
            )
        )

        // Provided with this fragment as owner, so the same view model is returned for this
        // fragment for as long as it lives.
        educationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]

        // Only when a user id was passed, a ChatToolbarFragment for that user, with the
        // profile-info menu, is added into the toolbar container.
        if (userId != 0) {
            binding.eduLessonsToolbar.visible()
            childFragmentManager.beginTransaction()
                .add(R.id.eduLessonsToolbar, ChatToolbarFragment.create(Peer.user(userId), R.menu.education_profile_info_menu))
                .commit()
        }

        val registeredLive = module.isRegisteredLive(peer, ActorSDKMessenger.myUid())

        // A null value counts as not registered and any non-null value as registered.
        registeredLive.observe(viewLifecycleOwner) { registered ->
            isRegistered = registered != null
        }

        initUi()
        educationViewModel?.getItemsLive(peer)
        subscribeObserverItemModel()
        subscribeObserverProfile()
        renderHeader()
        autoOpen()
    }

    private fun initUi() {
        initRcy()

        // Runs again on every change of the editor right. Dragging needs editor rights, no user id
        // and edit mode together; for example, an editor opening user 42's items with isEdit true
        // gets no dragging.
        bind(groupVM.isCanEditAdmins) { canEditAdmins ->
            binding.lessonsItemsLV.setDragEnabled(canEditAdmins && userId == 0 && isEdit)
            lessonsAdapter?.setAdminAndIsHome(canEditAdmins && userId == 0)
            // The registration checks run in a coroutine on the main thread. Editors never see the
            // register button; others see it only while not registered, and it is disabled while a
            // request is pending.
            lifecycleScope.launch(Dispatchers.Main) {
                if (canEditAdmins) {
                    binding.lessonsRegisterTV.gone()
                } else {
                    if (module.isRegistered(peer, ActorSDKMessenger.myUid()))
                        binding.lessonsRegisterTV.gone()
                    else {
                        binding.lessonsRegisterTV.visible()
                        val isPending = module.isRegisterPending(peer, ActorSDKMessenger.myUid())
                        binding.lessonsRegisterTV.isEnabled = !isPending
                    }
                }
            }
        }
        // Taps are refused with a connection toast while connecting and with a no-access toast for
        // guests. Otherwise registration is sent with an empty ProfileInfo, and the button is
        // disabled against repeated taps until an observer shows it again.
        binding.lessonsRegisterTV.setOnClickListener { view -> if (!GlobalUtils.isConnecting()) if (!groupVM.isGuest.get()) { module.registerUser(peer, ProfileInfo()); view.isEnabled = false } else toast(R.string.not_access) else toast(R.string.error_connection) }
        // The add button shows only in edit mode; tapping it opens the sheet built by
        // handleBottomSheet.
        if (isEdit) {
            binding.educationAddFB.visible()
        }
        else {
            binding.educationAddFB.gone()
        }
        handleBottomSheet()
    }


    private fun initRcy() {
        // Taps on pending items are ignored. With a user id set, taps go to handleClickItemAdmin.
        // Otherwise, non-editors who are not registered may open only sections; all other taps go
        // on with the adapter's edit flag.
        lessonsAdapter = HomeAdapter(peer, userId, isEdit, sectionId) { it, isEdit ->
            if (!it.pending) {
                if (userId != 0) {
                    handleClickItemAdmin(it)
                } else {
                    // Example: a non-editor who is not registered taps a lesson and gets the
                    // register error; tapping a section opens it.
                    if (!groupVM.isCanEditAdmins.get() && !isRegistered && it.type != "section") {
                        toast(R.string.education_register_error)
                    } else {
                        handleClickUserOrAdminInRootView(it, isEdit)
                    }
                }
            }
        }

        val rcy = binding.lessonsItemsLV
        // In edit mode the list gets 80dp of bottom padding without clipping, so the last row can
        // scroll above the add button.
        if (isEdit) {
            rcy.recyclerView.clipToPadding = false
            rcy.recyclerView.setPadding(0, 0, 0, Screen.dp(80f))
        }

        // Rows can only be dragged vertically to reorder them.
        rcy.setCanDragHorizontally(false)
        rcy.setLayoutManager(LinearLayoutManager(requireContext()))
        rcy.setAdapter(lessonsAdapter, false)
        // The adapter acts as its own drag listener and drag callback, so reordering is handled
        // inside HomeAdapter.
        rcy.setDragListListener(lessonsAdapter)
        rcy.setDragListCallback(lessonsAdapter)
        rcy.recyclerView.bindExtendedFab(binding.educationAddFB)
    }

    /**
     * One dialog is built per initUi and reused on every tap. The add button hides while the sheet
     * is shown and comes back on dismiss. The top grid offers section and lesson; the bottom list
     * offers exam, form and survey.
     */
    private fun handleBottomSheet() {
        val bottomSheetBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)

        val dialogSheet = BottomSheetDialog(requireContext())
        dialogSheet.setContentView(bottomSheetBinding.root)

        binding.educationAddFB.setOnClickListener {
            dialogSheet.show()
            binding.educationAddFB.gone()
        }
        dialogSheet.setOnDismissListener {
            binding.educationAddFB.visible()
        }

        val adapterTop = CreateDialogAdapter(getItemsTop(), false)
        val adapterBottom = CreateDialogAdapter(getItemsBottom(), false)

        // The general list and both dividers of the shared compose sheet layout are not used here.
        bottomSheetBinding.newDialogsGeneral.gone()
        bottomSheetBinding.divider1.gone()
        bottomSheetBinding.divider2.gone()

        bottomSheetBinding.newDialogsTeam.adapter = adapterTop
        // The top list is a two-column grid padded 80dp on each side.
        bottomSheetBinding.newDialogsTeam.setPadding(Screen.dp(80f), 0, Screen.dp(80f), 0)
        bottomSheetBinding.newDialogsChannel.adapter = adapterBottom
        bottomSheetBinding.newDialogsTeam.layoutManager = GridLayoutManager(requireContext(), 2)
        // Every choice closes the sheet first. Ids 2 and 3 only show a coming-soon toast; any
        // other id is turned into a type string and opens the create sheet.
        adapterBottom.callback = {
            dialogSheet.dismiss()
            when (it.id) {
                2, 3 -> toast(R.string.coming_soon_in_future)
                else -> showCreateBottomSheetFragment(getItemType(it.id))
            }
        }
        // Both lists share one callback, since ids alone tell the entries apart.
        adapterTop.callback = adapterBottom.callback
    }

    /**
     * A null profile for a non-editor shows and enables the register button; any profile, or
     * editor rights, hides it. This observer and the check in initUi both set the button, and
     * whichever runs last decides.
     */
    private fun subscribeObserverProfile() {
        educationViewModel?.getProfileLive(peer, ActorSDKMessenger.myUid())?.observe(viewLifecycleOwner) {
            if (it == null && !groupVM.isCanEditAdmins.get()) {
                binding.lessonsRegisterTV.visible()
                binding.lessonsRegisterTV.isEnabled = true
            } else binding.lessonsRegisterTV.gone()
        }
    }

    /**
     * Used when a user id is set. A lesson opens for that user with false, an exam opens that
     * user's submissions, and a section opens outside edit mode; any other type does nothing.
     */
    private fun handleClickItemAdmin(itemModel: ItemModel) {
        when (itemModel.type) {
            "lesson" -> requireActivity().startActivity(
                EducationIntents.openLesson(
                    requireActivity(),
                    itemModel.randomId,
                    userId,
                    false
                )
            )
            "exam" -> requireActivity().startActivity(
                EducationIntents.openExamSubmissions(
                    requireActivity(),
                    itemModel.randomId,
                    userId
                )
            )
            "section" -> requireActivity().startActivity(
                EducationIntents.openSection(
                    requireActivity(),
                    itemModel.randomId,
                    false
                )
            )
        }
    }

    /**
     * For each type, the edit sheet opens only when the user can edit, the fragment is in edit
     * mode and the adapter flag is true; otherwise the item opens. A lesson passes user id 0 and
     * the editor flag, and a section passes the fragment's edit mode on to the new screen. Other
     * types do nothing.
     */
    private fun handleClickUserOrAdminInRootView(itemModel: ItemModel, isEdit: Boolean) {
        when (itemModel.type) {
            "lesson" -> {
                if (groupVM.isCanEditAdmins.get() && this.isEdit && isEdit)
                    showEditBottomSheetFragment(itemModel)
                else requireActivity().startActivity(
                    EducationIntents.openLesson(
                        requireActivity(),
                        itemModel.randomId, 0, groupVM.isCanEditAdmins.get()
                    )
                )
            }
            "exam" -> {
                if (groupVM.isCanEditAdmins.get() && this.isEdit && isEdit)
                    showEditBottomSheetFragment(itemModel)
                else requireActivity().startActivity(
                    EducationIntents.openExamHome(requireActivity(), itemModel.randomId)
                )
            }
            "section" -> {
                if (groupVM.isCanEditAdmins.get() && this.isEdit && isEdit)
                    showEditBottomSheetFragment(itemModel)
                else requireActivity().startActivity(
                    EducationIntents.openSection(
                        requireActivity(),
                        itemModel.randomId, this.isEdit
                    )
                )
            }
        }
    }

    /**
     * Counts show only at the group root without a user id. Inside a section, the header shows the
     * section's own item instead.
     */
    private fun renderHeader() {
        if (sectionId == 0L && userId == 0) {
            subscribeObserverCountData()
        } else {
            binding.lessonsItemsInfoLL.gone()
        }

        if (sectionId != 0L) {
            subscribeObserverSubItemModelsOfSection()
        }
    }

    private fun subscribeObserverCountData() {
        // Null emissions leave the header as it was. The row is hidden only when all three counts
        // are 0; for example, 0 sections, 2 lessons and 0 exams keeps it visible with three
        // formatted counts.
        educationViewModel?.countData?.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.lessonsItemsInfoLL.visibility =
                    if (it.countLesson == 0 && it.countSection == 0 && it.countTest == 0) View.GONE else View.VISIBLE

                binding.lessonsItemsInfoSectionsTV.text =
                    getString(
                        R.string.education_sections_count,
                        LayoutUtil.formatNumber(it.countSection)
                    )

                binding.lessonsItemsInfoLessonsTV.text =
                    getString(
                        R.string.education_lessons_count,
                        LayoutUtil.formatNumber(it.countLesson)
                    )

                binding.lessonsItemsInfoExamsTV.text =
                    getString(
                        R.string.education_exams_count,
                        LayoutUtil.formatNumber(it.countTest)
                    )
            }
        }
    }

    /**
     * Fills the section header from the section's own item. Both edit buttons show only in edit
     * mode, and both open the edit sheet for this same item.
     */
    private fun setDataLesson(entity: ItemModel) {
        binding.lessonsPicEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener { showEditBottomSheetFragment(entity) }
        }
        binding.lessonsDescEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener { showEditBottomSheetFragment(entity) }
        }

        // With avatar info the picture is bound with rounded corners; without it the whole picture
        // container is hidden.
        if (entity.avatarInfo != null) {
            binding.lessonsItemPicIV.bindAvatar(
                entity.avatarInfo!!.avatar_id,
                entity.avatarInfo!!.avatar_hash,
                entity.avatarInfo!!.avatar_name,
                entity.avatarInfo!!.avatar_size,
                isEdit,
                TransformMode.Rounded
            )
            binding.lessonsItemPicContainerCL.visible()
        } else {
            binding.lessonsItemPicContainerCL.gone()
        }

        binding.lessonsTitleTV.apply {
            typeface = Fonts.bold()
            text = entity.title
            this.visible()
        }

        // The arrow is reset to hidden and unrotated so each new emission starts collapsed before
        // the text is measured again.
        binding.lessonsDescriptionShowMoreIV.gone()
        binding.lessonsDescriptionShowMoreIV.rotation = 0f

        if (!entity.description.isNullOrEmpty()) {
            binding.lessonsDescriptionContainerCL.visible()
            binding.lessonsDividerHeaderLL.visible()
            binding.lessonsDescriptionTV.apply {
                text = entity.description
                // The tag keeps the full description, because makeDescriptionResizable replaces
                // the text with a cut copy and restores it from the tag.
                tag = entity.description
            }

            makeDescriptionResizable(
                binding.lessonsDescriptionTV,
                binding.lessonsDescriptionShowMoreIV,
                maxLine = 3
            )
        } else {
            binding.lessonsDescriptionContainerCL.gone()
            binding.lessonsDividerHeaderLL.gone()
        }
    }

    private fun subscribeObserverSubItemModelsOfSection() {
        educationViewModel?.getItemLive(peer, sectionId)
            ?.observe(viewLifecycleOwner) {
                // A null item closes the whole activity, since this screen has no section to show.
                if (it != null) {
                    setDataLesson(it)
                } else {
                    finishActivity()
                }
            }
    }

    /**
     * Waits for the next layout so that lineCount and layout are valid; the listener removes
     * itself at once, so each call acts only once. showMore true means the text is collapsed. A
     * tap restores the full text, calls again with the mode flipped, rotates the arrow to 180 when
     * expanding and back to 0 when collapsing, and requests a layout so the new listener fires.
     */
    fun makeDescriptionResizable(
        textView: TextView?,
        showMoreBTN: ImageView?,
        showMore: Boolean = true,
        maxLine: Int,
    ) {
        if (textView != null && showMoreBTN != null) {
            textView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Collapsed: cut the text after maxLine lines; expanded: full text from the tag
                            val text = if (showMore) {
                                // Text that fits in maxLine lines needs no button, and its text
                                // stays untouched.
                                if (textView.lineCount <= maxLine) {
                                    showMoreBTN.gone()
                                    return@launch
                                }

                                showMoreBTN.visible()

                                // Example: with maxLine 3 and the third line ending at index 120,
                                // characters 0 to 116 are kept and "..." is added, giving 120
                                // characters.
                                val endIndex = textView.layout.getLineEnd(maxLine - 1)
                                val suffix = "..."

                                textView.text.subSequence(0, endIndex - suffix.length).toString() + suffix
                            } else {
                                // In expanded mode the full text comes back from the tag and the
                                // button stays visible for collapsing.
                                textView.tag.toString()
                            }

                            // Each call replaces the previous click listener, so a tap always acts
                            // on the current mode.
                            showMoreBTN.setOnClickListener { view ->
                                textView.text = textView.tag.toString()

                                makeDescriptionResizable(
                                    textView,
                                    showMoreBTN,
                                    !showMore,
                                    maxLine
                                )

                                view.clearAnimation()

                                view.animate()
                                    .setInterpolator(MaterialInterpolator())
                                    .setDuration(500)
                                    .rotation(if (showMore) 180f else 0f)
                                    .start()

                                textView.requestLayout()
                            }

                            textView.text = text
                        }
                    }
                }
            )
        }
    }

    private fun subscribeObserverItemModel() {
        // Null lists are ignored; every non-null list goes to bindData.
        educationViewModel?.getAllItemModel()?.observe(viewLifecycleOwner) {
            if (it != null) {
                bindData(it)
            }
        }
    }


    private fun bindData(it: MutableList<ItemModel>) {
        // An empty list outside edit mode shows the empty image and leaves the adapter as it was.
        // Otherwise (in edit mode also an empty list) the adapter gets the list and the image goes.
        if (it.isEmpty() && !isEdit) {
            binding.emptyImage.visibility = View.VISIBLE
        } else {
            binding.emptyImage.visibility = View.GONE
            lessonsAdapter?.setAllItems(it)
        }
    }

    /**
     * The bundle carries the peer's uniqueId and the type string, plus sectionId only inside a
     * section, so an item created there carries that section.
     */
    private fun showCreateBottomSheetFragment(itemType: String) {
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemType)
        if (sectionId != 0L) {
            bundle.putLong("sectionId", sectionId)
        }
        val createBottomSheetFragment = EducationCreateFragment()
        createBottomSheetFragment.arguments = bundle
        createBottomSheetFragment.show(childFragmentManager, "EducationCreate")
    }

    /**
     * Uses the same fragment and tag as creation, but passes the item's randomId as itemId instead
     * of a sectionId.
     */
    private fun showEditBottomSheetFragment(itemModel: ItemModel) {
        val itemId = itemModel.randomId
        val itemType = itemModel.type
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemType)
        bundle.putLong("itemId", itemId)
        val editBottomSheetFragment = EducationCreateFragment()
        editBottomSheetFragment.arguments = bundle
        editBottomSheetFragment.show(childFragmentManager, "EducationCreate")
    }

    /**
     * Turns the enum ordinal stored in an ItemListEntry back into the type string the create sheet
     * expects; an unknown id gives an empty string.
     */
    private fun getItemType(itemType: Int) =
        if (itemType == SECTION.ordinal) "section"
        else if (itemType == EXAM.ordinal) "exam"
        else if (itemType == SURVEY.ordinal) "survey"
        else if (itemType == FORM.ordinal) "form"
        else if (itemType == LESSON.ordinal) "lesson"
        else ""

    /**
     * The section entry is offered only at the group root (sectionId 0); the lesson entry is
     * always offered.
     */
    private fun getItemsTop(): ArrayList<ItemListEntry> {
        val general = ArrayList<ItemListEntry>()
        if (sectionId == 0L) {
            general.add(
                ItemListEntry(
                    GroupType.OTHER,
                    getString(R.string.education_section),
                    R.drawable.ic_education_section_rect,
                    ActorStyle.getPrimaryColor(requireContext()), SECTION.ordinal
                )
            )
        }
        general.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_lesson),
                R.drawable.ic_education_lesson_rect,
                ActorStyle.getPrimaryColor(requireContext()), LESSON.ordinal
            )
        )
        return general
    }

    /**
     * All three entries share the red accent and carry their type's ordinal as the id that the
     * sheet callback reads.
     */
    private fun getItemsBottom(): ArrayList<ItemListEntry> {
        val general = ArrayList<ItemListEntry>()
        general.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_exam),
                R.drawable.ic_education_exam_rect,
                requireContext().getColorCompat(R.color.material_primary_red), EXAM.ordinal
            )
        )

        general.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.form),
                R.drawable.ic_education_form_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                FORM.ordinal,
                false
            )
        )

        general.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_survey),
                R.drawable.ic_education_survey_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                SURVEY.ordinal,
                false
            )
        )
        return general
    }

    /**
     * Called on every resume; showTour itself makes sure the tour is scheduled only once.
     */
    override fun onResume() {
        super.onResume()
        showTour()
    }

    /**
     * Marked as shown on the first resume in edit mode even if the user cannot edit, so the check
     * is made only once. For editors, the tour for key tour.education.fab is posted to the main
     * thread after 100 ms.
     */
    private fun showTour() {
        if (!tourShown) {
            if (isEdit) {
                tourShown = true
                var canEdit = groupVM.isCanEditAdmins.get()
                if (canEdit) {
                    Runtime.postDelayedToMainThread(
                        {
                            Tour.show(this.requireActivity(), "tour.education.fab", null)
                        },
                        100
                    )
                }
            }
        }
    }

    /**
     * Scrolls the list back to the top when its tab is selected again.
     */
    fun onReselect() {
        binding.lessonsItemsLV.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Opens the exam named by the AUTO_OPEN_EXAM_ID extra. The coroutine is tied to the view
     * lifecycle and stops if the view is destroyed. A missing item ends it without doing anything.
     */
    private fun autoOpen() {
        val autoOpenExamId = requireActivity().intent.getLongExtra("AUTO_OPEN_EXAM_ID", 0L)

        if (autoOpenExamId != 0L) {

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                val item = educationViewModel?.getItem(peer, autoOpenExamId) ?: return@launch

                // Example: an exam in section 7 opened from the root (sectionId 0) opens section 7
                // instead; the extra is left on this intent in that case.
                if (item.sectionId != null && item.sectionId != sectionId) {
                    startActivity(
                        EducationIntents.openSection(requireActivity(), item.sectionId!!, false)
                    )
                    return@launch
                }

                // Non-editors must be registered to open the exam.
                if (!groupVM.isCanEditAdmins.get()) {

                    // Registration is queried directly rather than read from the field, which the
                    // observer may not have filled yet.
                    val isRegistered = module.isRegistered(peer, ActorSDKMessenger.myUid())

                    if (!isRegistered) {
                        toast(R.string.education_register_error)
                        return@launch
                    }
                }

                startActivity(
                    EducationIntents.openExamHome(
                        requireActivity(),
                        autoOpenExamId
                    )
                )

                // The extra is removed only after the exam has opened, so a later init with the
                // same activity intent does not open it again.
                requireActivity().intent.removeExtra("AUTO_OPEN_EXAM_ID")
            }
        }
    }

}

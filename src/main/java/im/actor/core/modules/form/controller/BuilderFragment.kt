/*
 * Edits a form's schema as a horizontal board with one column per page, where each page's elements
 * can be dragged and reordered. load() fills two storages owned by the module from the stored
 * schema and pages. fillBoard() builds one column for each page, and each column's header view
 * carries its Page as a tag so later code can find the column again. Field edits go through a
 * launcher that refreshes only the matching column, and each edit sets `changed`, which
 * canGoBack() checks. save() validates the storages, uploads any local help photos and videos, and
 * then submit() writes the schema and pages. In right-to-left layouts the columns are reversed and
 * getRealIndex() maps a column position back to a page number.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItem

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormAdapterDraggable
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.entity.PhotoContent
import im.actor.core.modules.form.entity.VideoContent
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.GridFormElementsContextMenu
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.entity.PageEditListStorage
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.FormBuilderFragmentBinding
import im.actor.sdk.databinding.FormPageBoardHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment observes each column adapter's selectedItemsVMLive, so onChanged runs whenever the
 * selection in any column changes.
 */
class BuilderFragment
    : EntityFragment<FormModule, FormBuilderFragmentBinding>(ActorSDKMessenger.messenger().formModule, true), Observer<ArrayList<BaseFormElement<*>>> {
    // Assigned in load() to the module's tempItemList, so the module and this fragment share one
    // element list. It must be loaded before the menu or board reads it.
    lateinit var listStorage: ElementEditListStorage
    // Assigned in load() to the module's tempPageList. Its order is the page order used by
    // fillBoard, save and submit.
    lateinit var pageStorage: PageEditListStorage
    // Mirrors the adapters' multi-select state. onChanged reads it to decide whether the action
    // mode title shows a count.
    private var isMultiSelectMode: Boolean = false
    // Set by every edit path (field editor result, page add or delete, duplicate, delete). When
    // true, canGoBack asks before leaving.
    var changed: Boolean = false
    // Makes sure the right-to-left scroll to the first page in fillBoard happens only once, not on
    // every rebuild.
    private var isFirstTime = true
    // Records whether the form had elements when it was loaded. After a successful submit it
    // decides between simply finishing and opening the conversation.
    private var isQuestionListNotEmptyBefore: Boolean = false

    // Result handler for both the field editor and the field creator. On RESULT_OK the page tag is
    // read from the "PARAM_4" extra, and only the column whose header Page has that tag is
    // reloaded from listStorage. Any other result code leaves the board untouched.
    private val editFieldActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result must carry data, because the non-null assertion throws
                // otherwise.
                val pageTag = result.data!!.getStringExtra("PARAM_4")
                // Columns are found by the Page stored as the header view tag in bindPage, so the
                // page tag does not need to be turned into a board index.
                repeat(binding.formBuilderBoardBV.columnCount) {
                    val pageBinding =
                        binding.formBuilderBoardBV.getHeaderView(it).tag as Page
                    if (pageBinding.getTag() == pageTag) {
                        getColumnAdapter(it).setItemList(
                            listStorage
                                .getPageBaseElements(requireContext(), pageTag)
                        )
                    }
                }
                // updateEmptyScreen also invalidates the options menu, so the multiSelect item
                // becomes visible once the first element exists.
                updateEmptyScreen()
                changed = true
            }
        }
    private var actionMode: ActionMode? = null

    init {
        setTitle(R.string.form_editor)
    }

    // Pushes the mode into every column adapter and clears their selections. An action mode is
    // started only when turning the mode on and none is active. Turning it off does not finish the
    // action mode here; instead onDestroyActionMode calls this method with false.
    private fun setMultiSelectMode(multiSelect: Boolean) {
        isMultiSelectMode = multiSelect
        repeat(binding.formBuilderBoardBV.columnCount) {
            val adapter = getColumnAdapter(it)
            adapter.isMultiSelectMode = multiSelect
            adapter.clearSelectedItem()
        }


        // The null check stops a second action mode from starting when multi-select is requested
        // while one is already showing.
        if (actionMode == null && multiSelect) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(
                object : ActionMode.Callback {
                    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                        // Each icon is mutated before tinting it dark grey with SRC_ATOP, so the
                        // tint does not leak into other users of the same drawable.
                        activity!!.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                        repeat(menu.size()) {
                            menu.getItem(it).icon?.mutate()
                                ?.colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    ActorStyle.getDarkGreyColor(requireContext()),
                                    BlendModeCompat.SRC_ATOP
                                )
                        }
                        return true
                    }

                    override fun onPrepareActionMode(
                        mode: ActionMode,
                        menu: Menu
                    ): Boolean {
                        // Returning false tells the action mode that the menu did not change on
                        // prepare.
                        return false
                    }

                    override fun onActionItemClicked(
                        mode: ActionMode,
                        item: MenuItem
                    ): Boolean {
                        when (item.itemId) {
                            // Deletion asks for confirmation first; see deleteSelectedFields.
                            R.id.delete -> deleteSelectedFields()
                            R.id.duplicate -> duplicateSelectedFields()
                            // Acts as a toggle. When the checked state flips on, every item in
                            // every column is selected; when it flips off, all selections are
                            // cleared.
                            R.id.select_all -> {
                                item.isChecked = !item.isChecked
                                repeat(binding.formBuilderBoardBV.columnCount) {
                                    val adapter = getColumnAdapter(it)
                                    if (item.isChecked) {
                                        adapter.selectAllItems()
                                    } else {
                                        adapter.clearSelectedItem()
                                    }
                                }
                            }

                            else -> {
                                // Unknown items are reported as not handled, so the action mode
                                // does not consume them.
                                return false
                            }
                        }

                        return true
                    }

                    // Runs when the action mode closes through the back button or through
                    // actionMode.finish() after a delete or duplicate. Clearing the reference
                    // first lets a later multi-select request start a new action mode.
                    override fun onDestroyActionMode(mode: ActionMode) {
                        actionMode = null
                        setMultiSelectMode(false)
                        updateEmptyScreen()
                    }
                })
        }
    }



    // Inflates without attaching; the fragment base class adds the view to the container.
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormBuilderFragmentBinding {
        return FormBuilderFragmentBinding.inflate(inflater, container , false)
    }



    // The toolbar fragment is added only on first creation and only inside FormActivity, because
    // on recreation the child fragment manager restores it. load() runs on every onCreate and
    // rebuilds both storages from the stored schema.
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        if (saveInstance == null && requireActivity() is FormActivity) {
            childFragmentManager.beginTransaction()
                .replace(R.id.formBuilderToolbarFL, ChatToolbarFragment.create(peer, R.menu.form_builder))
                .commit()
        }
        load()
    }

    // Turns off swipe-to-go-back for BaseActivity hosts; the safe cast ignores other hosts.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? BaseActivity)?.setCanSwipe(false)
    }

    // Order matters: setUpBoardView configures the board before fillBoard adds columns, and the
    // page number needs those columns.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarMenu()

        if (Brand.isOfficial())
            binding.formBuilderEmptyImageIV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.official_empty_form
                )
            )
        else
            binding.formBuilderEmptyImageIV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_logo_form
                )
            )
        // The board callbacks must be set before any column exists, so that drag rules apply from
        // the first touch.
        setUpBoardView()
        fillBoard()
        updateBottomPageNumber()
        binding.formBuilderAddPageTV.setOnClickListener { addPage() }
    }

    // The provider is tied to the view lifecycle and active from STARTED, so it is removed with
    // the view. The multiSelect item is visible only when listStorage has elements.
    // updateEmptyScreen re-runs onCreateMenu through invalidateOptionsMenu.
    private fun setupToolbarMenu(){
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.form_builder,menu)
                    menu.findItem(R.id.formMenuSaveIT)?.isVisible = true
                    // Reads listStorage, so load() must already have run; onCreate runs it before
                    // the view exists.
                    menu.findItem(R.id.multiSelect)?.isVisible = !listStorage.isEmpty()

                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                    when (menuItem.itemId) {
                        R.id.formMenuSaveIT -> {
                            save()
                            return true
                        }
                        R.id.multiSelect -> {
                            setMultiSelectMode(true)
                            return true
                        }

                        else -> return false
                    }
                }

            }, viewLifecycleOwner, Lifecycle.State.STARTED
        )
    }

    // The parameter holds only one adapter's selection, so the count is summed across all columns
    // instead. For example, 2 selected in one column and 3 in another give the title "5",
    // formatted by LayoutUtil. With nothing selected, or outside multi-select, the title is blank.
    override fun onChanged(selectedFields: ArrayList<BaseFormElement<*>>) {
        if (isMultiSelectMode) {
            val size = getSelectedFields().size
            if (size > 0)
                actionMode?.title = LayoutUtil.formatNumber(size)
            else actionMode?.title = ""
        } else {
            actionMode?.title = ""
        }

    }

    // With unsaved changes, this shows a dialog and returns false to stop navigation. "No"
    // finishes the activity and drops the edits; "Yes" runs save(), which finishes only when
    // submission succeeds. Without changes, navigation proceeds.
    override fun canGoBack(): Boolean {
        if (changed) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ ->
                    finishActivity()
                }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    save()
                }
                .show()
            return false
        }
        return true
    }

    // Clears the module's shared storages and refills them from the stored schema and pages. When
    // elements exist but no pages do, one page is created and every element is put on it. When
    // pages exist but some elements have a blank pageTag, those elements move to the first page.
    // If parsing throws, the exception is only printed, and whatever was set before it stays in
    // place.
    private fun load() {
        val json = module.getSchema(peer)

        // Both storages are module objects, so removeAll below also clears whatever another screen
        // left in them.
        pageStorage = module.tempPageList
        listStorage = module.tempItemList
        pageStorage.removeAll()
        listStorage.removeAll()
        try {
            val baseFormElements = FormBuilder.extractElementFromJson(json)
                .map { it.toFormElement() }
            // Elements are stored before the pages are parsed, so a page parsing error leaves
            // elements in place with an empty page list.
            listStorage.setItems(baseFormElements)
            val pageList = arrayListOf<Page>()
            pageList.addAll(
                FormBuilder.extractPagesFromJson(module.getPages(peer))
            )
            // Captured before any default page is added, so it reflects only what was stored.
            isQuestionListNotEmptyBefore = !listStorage.items.isEmpty()


            // For example, three stored elements and an empty page list give one new page with a
            // unique tag, and all three elements get that tag.
            if (!listStorage.isEmpty() && pageList.isEmpty()) {
                val page =  Page(pageStorage.uniqueTag(), null, null)
                pageList.add( page)
                listStorage.items.forEach { element -> element.pageTag = page.tag }
            } else if (!listStorage.isEmpty() && pageList.isNotEmpty() && listStorage.items.firstOrNull { it.pageTag.isNullOrBlank() } != null) {
                val page = pageList.first()
                listStorage.items.filter { it.pageTag.isNullOrBlank() }.forEach { element -> element.pageTag = page.tag }
            }
            // Pages are stored last, after any default page or page reassignment has been applied.
            pageStorage.setItems(pageList)

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Each column is as wide as the screen minus 32dp, which is the two 16dp board edges, so one
    // page fills the view. For example, a 360dp screen gives a 328dp column, and columns snap to
    // the centre while scrolling or dragging.
    private fun setUpBoardView() {
        binding.apply {
            formBuilderBoardBV.apply {
                setBoardEdge(Screen.dp(16f))
                setColumnSpacing(Screen.dp(16f))
                setColumnWidth((Screen.getWidth() - Screen.dp(32f)))
                setSnapToColumnsWhenScrolling(true)
                setSnapToColumnWhenDragging(true)
                setSnapDragItemToTouch(false)
                // Columns are dragged through ColumnDragItem, which scales the column view instead
                // of showing a separate drag layout.
                setCustomColumnDragItem(ColumnDragItem(formBuilderBoardBV.context))
                setSnapToColumnInLandscape(false)
                setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
                setBoardListener(BoardViewListener(this, this@BuilderFragment))
                setBoardCallback(object : BoardView.BoardCallback {
                    // Items of type -1 can be neither dragged nor used as drop targets
                    override fun canDragItemAtPosition(column: Int, row: Int): Boolean {
                        return getColumnAdapter(column).getItem(row).type != BaseFormElement.TYPE_NEW_ROW
                    }

                    override fun canDropItemAtPosition(
                        oldColumn: Int,
                        oldRow: Int,
                        newColumn: Int,
                        newRow: Int
                    ): Boolean {
                        // A drop is allowed on an existing row that is not a new-row item, or on
                        // row 0 in any case. For example, a column with itemCount 2 accepts rows 0
                        // and 1 if neither is a new-row item, while row 0 is always accepted so an
                        // empty column can still receive an element.
                        return (newRow < getColumnAdapter(newColumn).itemCount &&
                                getColumnAdapter(newColumn).getItem(newRow).type != BaseFormElement.TYPE_NEW_ROW) ||
                                newRow == 0
                    }

                    // Pages can always be reordered by dragging their header.
                    override fun canDragColumnAtPosition(index: Int): Boolean {
                        return true
                    }

                    override fun canDropColumnAtPosition(oldIndex: Int, newIndex: Int): Boolean {
                        return true
                    }
                })
            }
        }
    }

    // Shows "position/total" for the focused column, converted to page order. For example, in a
    // right-to-left layout with 3 pages and column 0 focused, getRealIndex gives 2 and the text is
    // "3/3". The default argument is read from the board at call time.
    fun updateBottomPageNumber(focusedColumn: Int  = binding.formBuilderBoardBV.focusedColumn) {

        binding.formBuilderPageNumberTV.text =
            LayoutUtil.formatNumber(
                (getRealIndex( focusedColumn) + 1)
                        .toString() + "/" + pageStorage.pageCount
            )
    }
    // Renumbers every existing header after a column is removed, so titles stay consecutive
    // without rebuilding the board.
    fun updateHeaderTitle() {
        repeat(binding.formBuilderBoardBV.columnCount) {
            val headerBinding = FormPageBoardHeaderBinding.bind( binding.formBuilderBoardBV.getHeaderView(it))
            headerBinding.formPageHeaderTitleTV.text = getString(
                R.string.form_page,
                LayoutUtil.formatNumber(getRealIndex( it) + 1)
            )
        }
    }

    // The cast holds because every column is added by bindPage with a FormAdapterDraggable.
    fun getColumnAdapter(column: Int): FormAdapterDraggable {
        return binding.formBuilderBoardBV.getAdapter(column) as FormAdapterDraggable
    }

    // Rebuilds the whole board from pageStorage. In a right-to-left layout the page list is
    // reversed, so page 1 ends up in the last column. The scroll to that column is posted until
    // after layout and done once, guarded by isFirstTime.
    private fun fillBoard() {
        clearBoard()
        var pages: List<Page> = pageStorage.items
        if (LayoutUtil.isRTL())
            pages = pages.reversed()

        // The index is the board column position; bindPage converts it with getRealIndex to number
        // the header.
        pages.forEachIndexed { index, page ->
            bindPage(index, page)
        }

        binding.formBuilderBoardBV.post {
            if (LayoutUtil.isRTL() && pages.isNotEmpty() && isFirstTime && isViewBounded()) {
                binding.formBuilderBoardBV.scrollToColumn(pages.size - 1, false)
                isFirstTime = false
            }
        }
        updateEmptyScreen()
    }

    // Detaches this fragment from each old adapter's selection LiveData before the columns are
    // dropped, so stale adapters stop calling onChanged.
    private fun clearBoard() {
        repeat(binding.formBuilderBoardBV.columnCount) {
            getColumnAdapter(it).selectedItemsVMLive.removeObservers(viewLifecycleOwner)
        }
        binding.formBuilderBoardBV.clearBoard()
    }

    // Adds one column for a page. Its adapter callback opens the creator when isAdd is true, and
    // the editor for the given element otherwise. The header view's tag holds the Page, which
    // every column lookup in this fragment relies on. The header menu either opens the page editor
    // or deletes the page.
    private fun bindPage(index: Int, page: Page) {
        val adapterItems = listStorage.getPageBaseElements(requireContext(), page.tag)
        val adapter = FormAdapterDraggable(peer) { isAdd: Boolean, model: BaseFormElement<*> ->
            when(isAdd) {
                true -> openCreator(page)
                else -> openEditor(model)
            }
        }
        // The same observer is shared by all columns; onChanged recounts across every column
        // anyway.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner, this)
        val headerBinding = FormPageBoardHeaderBinding.inflate(layoutInflater)
        headerBinding.root.tag = page
        // The title uses the page number rather than the column position, so right-to-left columns
        // still read "page 1" for the first page.
        headerBinding.formPageHeaderTitleTV.text = getString(R.string.form_page, LayoutUtil.formatNumber(getRealIndex( index) + 1))
        headerBinding.formPageHeaderTitleTV.setTypeface(Fonts.bold())
        headerBinding.formPageHeaderMoreIV.setOnClickListener {
            val popupMenu = PopupMenu(requireContext(), it)
            popupMenu.menuInflater.inflate(
                R.menu.form_board_header_option,
                popupMenu.menu
            )
            popupMenu.setOnMenuItemClickListener { item ->
                when(item.itemId){
                    // Opened with startActivity rather than the launcher, so returning from it
                    // does not refresh the board or set `changed`.
                    R.id.form_board_header_menu_validation_url -> {
                        startActivity(
                            FormIntents.openEditPage(
                                requireActivity(),
                                page
                            )
                        )
                        true
                    }
                    R.id.form_board_header_menu_delete -> {
                        // Confirmation is asked only when the page still has elements; an empty
                        // page is removed immediately.
                        if (listStorage.getPageElements(page.tag).isNotEmpty())
                            MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(R.string.form_alert_delete_page)
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                                    deletePageAndChildren(page)
                                }.show()
                        else
                            deletePageAndChildren(page)
                        true
                    }
                    else-> false
                }
            }

            popupMenu.show()

        }
        binding.formBuilderBoardBV.addColumn(
            ColumnProperties.Builder
                .newBuilder(adapter)
                .setHasFixedItemSize(false)
                .setHeader(headerBinding.root)
                .setColumnBackgroundColor(ActorStyle.getBackgroundColor(requireContext()))
                .setColumnDragView(headerBinding.root)
                .build()
        )
        // Reading the column just added by index works because clearBoard empties the board and
        // fillBoard adds pages in order.
        binding.formBuilderBoardBV.getRecyclerView(index).apply {
            clipToPadding = false
            // Lets rows inside a column follow the locale's direction.
            layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        }
        // Items are set after the column exists, so the board already holds the adapter when the
        // rows are bound.
        adapter.setItemList(adapterItems)
    }

    // Removes the page and its elements from the storages, then removes only the column whose
    // header tag matches and renumbers the remaining headers. The loop returns at the first match.
    // `changed` is set on both paths, including when no column matched.
    private fun deletePageAndChildren(page: Page) {
        pageStorage.removeItem(page.tag)
        listStorage.removePageChildren(page.tag)
        repeat(binding.formBuilderBoardBV.columnCount) {
            val pageBinding =
                binding.formBuilderBoardBV.getHeaderView(it).tag as Page
            if (pageBinding.getTag() == page.tag) {
                binding.formBuilderBoardBV.removeColumn(it)
                updateHeaderTitle()
                updateBottomPageNumber()
                updateEmptyScreen()
                changed = true
                return
            }
        }
        changed = true
    }

    // The new page is expected to be the last entry of pageStorage; the board is rebuilt and
    // scrolled to it. For example, in a right-to-left layout with 4 pages, getRealIndex(3) is 0,
    // so the board scrolls to the leftmost column.
    private fun addPage() {
        pageStorage.createNewPage()
        fillBoard()
        binding.formBuilderBoardBV.scrollToColumn(getRealIndex( pageStorage.pageCount - 1), true)
        updateBottomPageNumber()
        changed = true
    }

    // In right-to-left layouts this mirrors a position: with 3 pages, 0 maps to 2, 1 to 1 and 2 to
    // 0. Because the mapping is its own inverse, it converts column to page and page to column
    // alike. In left-to-right layouts the index is returned unchanged.
    fun getRealIndex( index: Int): Int {
        if (LayoutUtil.isRTL())
            return pageStorage.pageCount - (index) -1
        return index
    }

    // Opens the editor for an existing element by its page tag and element tag, with no element
    // type. The non-null assertion depends on load() having given every element a page tag.
    private fun openEditor(model: BaseFormElement<*>) {
        editFieldActivityLauncher.launch(
            FormIntents.openEditField(
                requireActivity(),
                model.pageTag!!,
                model.tag,
                null, false
            )
        )
    }

    // Shows the element types from the form_elm_types array as a bottom sheet, with icons chosen
    // by array position. Whatever the choice, the field editor is opened through the launcher with
    // the page's tag and no element tag, so its result refreshes this page's column. The menu is
    // closed after any selection.
    private fun openCreator(page: Page) {
        val pageTag = page.getTag()
        val addItemMenu = GridFormElementsContextMenu(requireContext(), false)
        for ((index, elem) in resources.getStringArray(R.array.form_elm_types).withIndex()) {
            addItemMenu.addItem(
                elem,
                Formatter.getElementIconByIndex(index, false)
            )
        }
        addItemMenu.showBottomSheet { _, _, _, l: Long ->
            when {
                // Ids below 100 are treated as positions in the type array and converted by
                // Formatter into element types.
                l < 100 -> {
                    editFieldActivityLauncher.launch(
                        FormIntents.openEditField(
                            requireActivity(),
                            pageTag,
                            null,
                            Formatter.getElementTypeByIndexEditor(l.toInt(), false), false
                        )
                    )
                }
                else -> {
                    // Ids from 100 on map directly to element types
                    val elementType = when {
                        l == 100L -> 0
                        l == 101L -> 15
                        l == 102L -> 23
                        else -> 24
                    }
                    editFieldActivityLauncher.launch(
                        FormIntents.openEditField(
                            requireActivity(),
                            pageTag,
                            null,
                            elementType, false
                        )
                    )
                }
            }
            addItemMenu.closeMenu()
        }
    }

    // Depends only on pageStorage: a page with no elements still shows the board. Invalidating the
    // options menu keeps the multiSelect item's visibility current.
    private fun updateEmptyScreen() {
        if (pageStorage.isEmpty()) {
            ViewUtils.zoomInView(binding.formBuilderEmptyScreenLL)
            binding.formBuilderBoardBV.gone()
        } else {
            ViewUtils.zoomOutView(binding.formBuilderEmptyScreenLL)
            ViewUtils.zoomInView(binding.formBuilderBoardBV, true)
        }
        requireActivity().invalidateOptionsMenu()
    }

    // Each selected element is copied into a fresh FormElement with its own unique tag from
    // listStorage and appended through addItemToBottomOfPage. Every column is then reloaded,
    // because the selection can span pages. Finishing the action mode leaves multi-select through
    // onDestroyActionMode. An empty selection only shows a toast.
    private fun duplicateSelectedFields() {
        val selectedFields = getSelectedFields()
        if (selectedFields.isNotEmpty()) {
            selectedFields.forEach { field ->
                listStorage.addItemToBottomOfPage(
                    FormElement().apply {
                        update(
                            field.toFormElement(),
                            listStorage.uniqueTag(),
                            null
                        )
                    }
                )
            }
            repeat(binding.formBuilderBoardBV.columnCount) {
                val pageBinding =
                    binding.formBuilderBoardBV.getHeaderView(it).tag as Page
                getColumnAdapter(it).setItemList(
                    listStorage.getPageBaseElements(requireContext(), pageBinding.getTag())
                )
            }
            // The toast reports how many were selected; for example, 3 selected fields give a
            // count of 3 copies.
            toast(getString(R.string.form_toast_duplicate_count, LayoutUtil.formatNumber(selectedFields.size)))
            actionMode?.finish()
            changed = true
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    // Looks up every element whose display condition refers to a selected field. If any exist,
    // nothing is deleted and a dialog lists them. Otherwise all selected elements are removed,
    // every column reloads, and multi-select ends.
    private fun doDeleteSelectedFields() {
        val selectedFields = getSelectedFields()
        if (selectedFields.isNotEmpty()) {
            val conditionElements = ArrayList<FormElement>()
            for (field in selectedFields) {
                // module.tempItemList is the same storage as listStorage, so the lookup sees the
                // current edits.
                conditionElements.addAll(
                    DisplayConditionUtil.getRelatedConditionElements(
                        field.tag, module.tempItemList.items
                    )
                )
            }
            val conditionElementsDistinct = ArrayList<FormElement>()
            // HashSet.add returns false for a tag already seen, so each related element is listed
            // once, in first-seen order.
            val tempSet = HashSet<String?>()
            for (elem in conditionElements) {
                if (tempSet.add(elem.tag)) {
                    conditionElementsDistinct.add(elem)
                }
            }
            if (conditionElementsDistinct.isNotEmpty()) {
                FormErrorDialog.show(
                    context = requireContext(),
                    relatedConditionElements = conditionElementsDistinct.map { it.toBaseFormElement(requireContext()) },
                    extra = Bundle().apply {
                        putString("title", getString(R.string.form_has_related_display_conditions))
                    })
            } else {
                selectedFields.forEach { listStorage.removeItem(it.tag) }
                repeat(binding.formBuilderBoardBV.columnCount) {
                    val pageBinding =
                        binding.formBuilderBoardBV.getHeaderView(it).tag as Page
                    getColumnAdapter(it).setItemList(
                        listStorage.getPageBaseElements(requireContext(), pageBinding.getTag())
                    )
                }
                toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(selectedFields.size)))
                actionMode?.finish()
                changed = true
            }
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    // Deletion happens only after confirmation; showSafe shows the dialog.
    private fun deleteSelectedFields() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.form_alert_delete_elements)
            .setPositiveButton(R.string.dialog_accept
            ) { _, _ -> doDeleteSelectedFields() }
            .setNegativeButton(R.string.dialog_cancel, null).showSafe()
    }

    // Concatenates the selections of all columns in board order. The non-null assertion expects
    // every adapter's LiveData to hold a list.
    private fun getSelectedFields(): ArrayList<BaseFormElement<*>> {
        val fields = arrayListOf<BaseFormElement<*>>()
        repeat(binding.formBuilderBoardBV.columnCount) {
            fields.addAll(getColumnAdapter(it).selectedItemsVMLive.value!!)
        }
        return fields
    }

    // Validates in a fixed order and stops at the first failure: invalid display formulas, no
    // pages, no elements, then duplicate non-blank codes. Local help photos and videos are
    // uploaded next, and submit() runs only after every upload finishes. When there is nothing to
    // upload, submit() runs directly.
    private fun save() {
        //clear conditions with empty formula and conditions
        listStorage.setItems( ArrayList(listStorage.items).map { elm ->
            val displayConditionsModel =
                JsonProcessor.getDisplayConditionsFromJson(elm.displayConditions)
            // A condition block is cleared when its formula is null or blank and its condition
            // list is null or empty. For example, formula "" with conditions [] becomes null. JSON
            // that parses to null is left as it is.
            if (displayConditionsModel != null && (displayConditionsModel.formula == null || displayConditionsModel.formula?.isBlank() == true) && (displayConditionsModel.conditions == null || displayConditionsModel.conditions?.isEmpty() == true))
                elm.displayConditions = null
            elm
        })

        // Collects the elements whose parsed display condition fails isFormulaValid against the
        // whole list. Their titles are joined with ", " into one toast.
        val hasRelatedDisplayConditionsInvalid =
            listStorage.items.mapNotNull { element ->
                JsonProcessor.getDisplayConditionsFromJson(element.displayConditions)
                    ?.takeIf {
                        !DisplayConditionUtil.isFormulaValid(
                            it, listStorage.items, requireContext()
                        )
                    }
                    ?.let{element}
            }

        if (hasRelatedDisplayConditionsInvalid.isNotEmpty()) {
            toast(
                getString(R.string.form_has_invalid_display_condition,
                    hasRelatedDisplayConditionsInvalid.joinToString(", ") {
                        it.title
                    })
            )
            return
        }

        if (pageStorage.isEmpty()) {
            toast(R.string.page_is_empty)
            return
        } else if (listStorage.isEmpty()) {
            toast(R.string.form_is_empty)
            return
        } else if (listStorage.items.mapNotNull { it.code }.filter {!it.isNullOrBlank() }.distinct().size !=
            listStorage.items.mapNotNull { it.code }.filter { !it.isNullOrBlank() }.size) {
            toast(R.string.form_code_duplicate)
            return
        }

        // Photo (23) and video (24) elements that still point to a local file
        val photosBaseElements = arrayListOf<BaseFormElement<*>>()
        // Collected page by page in pageStorage order. Only elements that still have a localPath
        // in ext are included, because uploaded ones have it removed.
        val videoBaseElements = arrayListOf<BaseFormElement<*>>()
        pageStorage.items.forEach { page ->
                photosBaseElements.addAll(
                    listStorage.getPageBaseElements(requireContext(), page.tag)
                        .filter { it.type == BaseFormElement.TYPE_HELP_PHOTO && it.ext["localPath"] != null }
                )
                videoBaseElements.addAll(
                    listStorage.getPageBaseElements(requireContext(), page.tag)
                        .filter { it.type == BaseFormElement.TYPE_HELP_VIDEO && it.ext["localPath"] != null }
                )
        }
        if (photosBaseElements.isEmpty() && videoBaseElements.isEmpty())
            submit()
        else {
            // Each uploaded element is written back into the module's item list before submit. On
            // failure nothing more happens here; processAttachments' own handler shows a
            // size-limit toast and closes its dialog.
            processAttachments(photosBaseElements, videoBaseElements)
                .then {
                    it.forEach { item ->
                        module.tempItemList.update(item.toFormElement())
                    }
                    submit()
                }.failure {

                }
        }

    }



    // Serialises the elements page by page into a JSONArray and stops at the first element that
    // cannot be saved. Every element except photo and video helps needs a title. Otherwise
    // isValidFormElement must report valid with a null message, and any message is shown as a
    // toast and blocks the save, even when the first flag is true.
    private fun submit() {
        val json = JSONArray()
        pageStorage.items.forEach { page ->
            listStorage.getPageBaseElements(requireContext(), page.tag)
                .forEach { elem ->
                    if (elem.title.isNullOrEmpty() && !arrayListOf(BaseFormElement.TYPE_HELP_PHOTO, BaseFormElement.TYPE_HELP_VIDEO).contains(elem.type)) {
                        toast(R.string.form_title_required)
                        return
                    } else {
                        val validFormElement = elem.isValidFormElement()
                        if (validFormElement.first && validFormElement.second == null) {
                            try {
                                // An element whose toJson throws is logged and stops the submit,
                                // so nothing is saved.
                                json.put(elem.toJson(true))
                            } catch (exception: JSONException) {
                                exception.printStackTrace()
                                toast(exception.message ?: exception.toString())
                                return
                            }
                        } else  {
                            // Reached when the element is invalid or carries a message; the
                            // non-null assertion expects a message whenever validity fails.
                            toast(validFormElement.second!!)
                            return
                        }
                    }
                }
        }
        val jsonSchemaStringFormat = json.toString()
        // The pages are serialised with Gson straight from pageStorage, separately from the
        // element schema.
        val jsonPageStringFormat = Gson().toJson(pageStorage.items)
        // "[]" is what an empty JSON array serialises to, so both checks catch an empty schema or
        // page list.
        if (jsonSchemaStringFormat.isBlank() || jsonSchemaStringFormat == "[]") {
            toast(R.string.form_is_empty)
        } else if (jsonPageStringFormat.isBlank() || jsonPageStringFormat == "[]") {
            toast(R.string.page_is_empty)
        } else {
            // The pages are written only after the schema write succeeds, because the second call
            // is chained on the first.
            execute(
                module.setSchema(peer, jsonSchemaStringFormat).chain {
                    module.setPages(peer, jsonPageStringFormat)
                }
            ).then {
                // A FormEvents host handles completion itself. Otherwise a form that already had
                // elements just closes. A form that was empty before opens the conversation for
                // this peer with CLEAR_TOP and then closes.
                if (activity is FormEvents) (activity as FormEvents).onBuild()
                else {
                    if (isQuestionListNotEmptyBefore)
                        finishActivity()
                    else {
                        val intent =
                            Intents.openDialog(peer, false, requireContext()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                        startActivity(intent)
                        finishActivity()
                    }
                }

            }
        }
    }

    // Uploads every photo and video element that still has a localPath under a progress dialog.
    // The promise settles once the uploaded count reaches the total, or earlier on cancel, a
    // failed upload or a size limit error.
    private fun processAttachments(
        photosBFE: List<BaseFormElement<*>>,
        videoBFE: List<BaseFormElement<*>>
    ): Promise<List<BaseFormElement<*>>> {
        // Declared outside the promise body so that the then and failure handlers at the end can
        // dismiss the dialog.
        var progressDialog: ProgressDialog? = null
        return Promise<List<BaseFormElement<*>>>() { resolver ->
            val progresses = LinkedHashMap<Long, Float>()
            var queued = 0
            var uploaded = 0
            progressDialog = ProgressDialog(
                requireContext(),
                DialogInterface.OnCancelListener {
                    // Cancelling the dialog stops every upload still in the map and fails the
                    // promise. tryError ignores the call if the promise has already settled.
                    for (rid in progresses.keys) {
                        ActorSDKMessenger.messenger().stopUpload(peer, rid)
                    }
                    resolver.tryError(Exception("Canceled"))
                })
            // Shows zero progress right away, before any upload is queued.
            lifecycleScope.launch(Dispatchers.Main) {
                updateUploadProgress(this@BuilderFragment, progressDialog, 0f, 0)
            }

            (photosBFE+ videoBFE).forEach {
                if (it.ext["localPath"] != null) {
                    val localPath: Uri = Uri.parse(it.ext["localPath"])
                    // The upload source is built from the localPath string as a file path.
                    var tempFile = File(it.ext["localPath"]!!)

                    if (tempFile.exists()) {
                        val rid =  RandomUtils.nextRid()
                        val path = tempFile.path
                        if (path.isNullOrBlank()) {
                            toast(R.string.showcase_banner_image_error)
                            resolver.tryError(Exception("Empty"))
                        }
                        var fastThumb:Bitmap? = null
                        var bitmap: Bitmap? = null
                        var fileSize = 0L
                        var toByteArray: ByteArray? = null
                        var duration = 0
                        // For a photo, the image is loaded and fitted into a 90 by 90 thumbnail,
                        // which is blurred with radius 7 and encoded in the source image type. The
                        // full bitmap is re-saved as a jpg temp file, and that temp file, not the
                        // original, is uploaded, so fileSize is measured on it.
                        if (it.type == BaseFormElement.TYPE_HELP_PHOTO) {
                            val type = ImageHelper.getImageType(path)

                            bitmap = ImageHelper.loadOptimizedHQ(path)
                            fastThumb = bitmap?.let { it1 -> ImageHelper.scaleFit(it1, 90, 90) }
                            val thumbBitmap = FastThumbLoader.blur(fastThumb, 7f)
                            toByteArray = ImageHelper.save(thumbBitmap, type)
                            val outputTmpPhoto = Files.getExternalTempFile("form_help", "jpg")
                            bitmap?.let { ImageHelper.save(it, outputTmpPhoto, "jpg") }
                            tempFile = File(outputTmpPhoto)
                            fileSize = tempFile.length()
                        } else if (it.type == BaseFormElement.TYPE_HELP_VIDEO) {
                            val mediaMetadataRetriever = MediaMetadataRetriever()
                            mediaMetadataRetriever.setDataSource(
                                tempFile.path
                            )
                            duration = (mediaMetadataRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000).toInt()
                            bitmap = mediaMetadataRetriever.getFrameAtTime(0)!!
                            mediaMetadataRetriever.release()
                            fastThumb = ImageHelper.scaleFit(
                                bitmap, 90, 90)
                            toByteArray = ImageHelper.save(fastThumb, "jpg")
                            fileSize = tempFile.length()
                        }

                        // The upload is registered before it starts, so onUploading of any upload
                        // already counts it in the total.
                        progresses[rid] = 0f
                        queued++
                        val definitiveFileSize = fileSize
                        ActorSDKMessenger.messenger().bindRawUploadFile(
                            rid,
                            object : UploadFileCallback {

                                // Removing localPath stops a later save from uploading the file
                                // again. The file id, access hash, sizes and thumbnail are stored
                                // as JSON under photoContent or videoContent. Missing bitmaps give
                                // width and height 0.
                                override fun onUploaded(fileId: Long, accessHash: Long) {
                                    it.ext.remove("localPath")
                                    if (it.type == BaseFormElement.TYPE_HELP_PHOTO)
                                        it.ext["photoContent"] = Gson().toJson(
                                        PhotoContent(
                                            fileId,
                                            accessHash,
                                            tempFile.name,
                                            definitiveFileSize,
                                            bitmap?.width?.toLong() ?: 0L,
                                            bitmap?.height?.toLong() ?: 0L,
                                            Base64Utils.toBase64(toByteArray),
                                            fastThumb?.width?.toLong() ?: 0L,
                                            fastThumb?.height?.toLong() ?: 0L
                                        )
                                    )
                                    else if (it.type == BaseFormElement.TYPE_HELP_VIDEO)
                                        it.ext["videoContent"] = Gson().toJson(
                                            VideoContent(
                                                fileId,
                                                accessHash,
                                                tempFile.name,
                                                definitiveFileSize,
                                                bitmap?.width?.toLong() ?: 0L,
                                                bitmap?.height?.toLong() ?: 0L,
                                                duration.toLong(),
                                                Base64Utils.toBase64(toByteArray),
                                                fastThumb?.width?.toLong() ?: 0L,
                                                fastThumb?.height?.toLong() ?: 0L
                                            )
                                    )
                                    uploaded++
                                    progresses.remove(rid)

                                    // Builds the messaging layer's own photo or video content from
                                    // the same upload. The file size is narrowed to Int for
                                    // FileReference.
                                    val content: DocumentContent = if (it.type == BaseFormElement.TYPE_HELP_PHOTO)
                                        im.actor.core.entity.content.PhotoContent.createRemotePhoto(
                                            FileReference(
                                                ApiFileLocation(fileId, accessHash),
                                                tempFile.name,
                                                definitiveFileSize.toInt()
                                            ),
                                            bitmap?.width ?:0,
                                            bitmap?.height ?: 0,
                                            FastThumb(
                                                fastThumb?.width ?: 0,
                                                fastThumb?.height ?: 0,
                                                toByteArray
                                            ),
                                            null
                                        )
                                    else
                                        im.actor.core.entity.content.VideoContent.createRemoteVideo(
                                            FileReference(
                                                ApiFileLocation(fileId, accessHash),
                                                tempFile.name,
                                                definitiveFileSize.toInt()
                                            ),
                                            bitmap?.width ?: 0,
                                            bitmap?.height ?:0,
                                            duration,
                                            FastThumb(
                                                fastThumb?.width ?: 0,
                                                fastThumb?.height ?: 0,
                                                toByteArray
                                            ),
                                            null, null
                                        )

                                    // The content is passed to the module together with the
                                    // uploaded file id.
                                    module.addFakeDocMessage(peer, content, fileId)

                                    // Checking if uploading finished
                                    if (uploaded == photosBFE.size + videoBFE.size) {
                                        resolver.tryResult(photosBFE + videoBFE)
                                    }
                                }

                                // Overall progress is the sum of the in-flight fractions plus 1
                                // for each queued upload no longer in the map, because it
                                // finished. For example, with 3 queued, one finished and two at
                                // 0.5 and 0.2, the sum is 1.7 of 3. queued grows while the loop is
                                // still registering uploads.
                                override fun onUploading(progress: Float) {
                                    progresses[rid] = progress
                                    var sum = 0f
                                    var left = queued
                                    for (v in progresses.values) {
                                        sum += v
                                        left--
                                    }
                                    for (i in 0 until left) {
                                        sum += 1f
                                    }
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        updateUploadProgress(
                                            this@BuilderFragment, progressDialog, sum, queued)
                                    }
                                }

                                override fun onNotUploading() {}

                                // One failed upload fails the whole batch. The uploads that
                                // already finished keep the changes they made to their element's
                                // ext.
                                override fun onError() {
                                    resolver.tryError(Exception("Upload failed"))
                                }
                            })
                        // Starts the upload after the callback is bound. A synchronous failure
                        // with errorCode 1 becomes FileSizeLimitException, which the failure
                        // handler turns into a size-limit toast; other failures become a generic
                        // error.
                        val result = ActorSDKMessenger.messenger().uploadFile(rid, tempFile.path, tempFile.name)
                        if (!result.isSuccess) {
                            if (result.errorCode == 1) {
                                resolver.tryError(AndroidMessenger.FileSizeLimitException())
                            } else {
                                resolver.tryError(Exception("Upload failed"))
                            }
                        }
                    } else {
                        // A missing local file fails the promise, while the loop still goes on to
                        // the remaining elements.
                        toast(R.string.showcase_banner_image_error)
                        resolver.tryError(Exception("Missing"))
                    }
                }
            }
        } .then {
            // Dismisses the progress dialog once all uploads have succeeded. save attaches its own
            // then to submit.
            progressDialog?.dismiss()


        }.failure { exception->
            if (exception is AndroidMessenger.FileSizeLimitException) {
                // Only a size-limit failure gets a specific toast; cancels and other failures just
                // close the dialog.
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
            progressDialog?.dismiss()
        }
    }

    // The drag view for a whole column uses empty_layout. The dragged column shrinks to 95 percent
    // while it moves and returns to full size when dropped. Snap-to-touch is off, so the column
    // keeps its offset from the finger.
    class ColumnDragItem(context: Context) : DragItem(context, R.layout.empty_layout) {
        init {
            setSnapToTouch(false)
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            dragView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }

}

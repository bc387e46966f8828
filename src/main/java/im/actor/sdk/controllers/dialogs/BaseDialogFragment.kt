/*
 * Shows a list of dialogs for one of several sources (home, organs, a single organ, a network,
 * sharing, signal), with a horizontal filter bar, a header of pinned dialogs and, on the home
 * source, a one-item advertisement strip. onCreateView picks the display list for the source, and
 * onViewCreated sets the empty-state art and wires up the filters, pins and ad observation. After
 * that, FiltersAdapter callbacks swap the display list through changeDisplayList. Pinned dialogs
 * are held in pinnedDialogModels, written out as JSON by savePinnedDialog and re-read when a
 * settings_changed event arrives; isFriezed stops those re-reads while a filter save is running.
 * Filter edit mode is a toggle whose unsaved state survives recreation through the saved-instance
 * bundle, and the bus subscriptions made while building the view are dropped in onDestroyView.
 */
package im.actor.sdk.controllers.dialogs

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.events.SettingsChanged
import im.actor.core.modules.ads.storage.AdvertiseModel
import im.actor.core.modules.ads.viewmodel.AdvertiseDialogViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.dialogs.filter.DialogFilterIntent
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.dialogs.filter.FilterVM
import im.actor.sdk.controllers.dialogs.filter.FiltersAdapter
import im.actor.sdk.controllers.dialogs.filter.FiltersCallBack
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.controllers.dialogs.view.AdvertisementAdapter
import im.actor.sdk.controllers.dialogs.view.DialogHolder
import im.actor.sdk.controllers.dialogs.view.DialogsAdapter
import im.actor.sdk.controllers.dialogs.view.PinnedDialogsView
import im.actor.sdk.databinding.DialogNotificationMessageBinding
import im.actor.sdk.databinding.FragmentDialogsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.UrlValidator
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Subclasses handle taps through onItemClick and onItemLongClick and may extend updateHeader and
 * updateFooter. The fragment is also a bus subscriber, but it reacts only to FiltersChanged.
 */
abstract class BaseDialogFragment : DisplayListFragment<Dialog?, DialogHolder?>, BusSubscriber {

    /**
     * Read from the activity intent extra "group_id" only for the Network source. 0 means no
     * network: the ALL filter then uses the home list, and pins are saved to the global pinned
     * JSON instead of a per-network one.
     */
    private var networkId = 0
    /**
     * Read from the "group_id" intent extra only for the Organ source, defaulting to 0 when the
     * extra is absent.
     */
    private var organId = 0
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * True once filters were edited during the current edit session. It decides whether leaving
     * edit mode needs a save or a save-or-discard prompt.
     */
    private var filterHasChanged = false
    /**
     * Set while a filter save started by onFiltersSettingClicked is running.
     * generatePinnedDialogsList, reloadFilters and reloadCurrentList return early while it is
     * true, so storage reloads cannot replace the pin list being saved.
     */
    private var isFriezed = false
    private var pinnedDialogsView: PinnedDialogsView? = null
    private var settingsSubscriber: BusSubscriber? = null
    /**
     * The list currently bound to the view. changeDisplayList replaces it on every filter switch
     * and moves this fragment's listener from the old list to the new one.
     */
    private var thisDisplayList: BindedDisplayList<Dialog?>? = null
    /**
     * Set only by the constructor that takes a source. It chooses the display list, the
     * empty-state art, whether filters and pins are shown, and it is forwarded to DialogsAdapter.
     */
    private var source: DialogsSource? = null
    private var isInFiltersEditMode = false
    /**
     * Set when a custom filter list is recreated during edit mode. If the user then discards
     * changes in canGoBack, the filter is reset to ALL.
     */
    private var listHasChanged = false
    private var _binding: FragmentDialogsBinding? = null
    /**
     * Pins for every filter of the current network (or the global set when networkId is 0), each
     * tied to a parent filter id. Callers run removeAll before add, so only one entry equal to the
     * added model remains.
     */
    private var pinnedDialogModels = ArrayList<PinnedDialogModel>()
    /**
     * Filter list JSON restored from the bundle. showFilters uses it only when edit mode was
     * restored too.
     */
    private var filtersRawJson: String? = ""
    /**
     * Unexpired ads currently offered to the strip. checkEmpty counts them as content, so the
     * empty state stays hidden while an ad is shown.
     */
    private var activeAdvertiseDialogs: List<AdvertiseModel> = listOf()
    /**
     * Valid only from onCreateView to onDestroyView. Callbacks that can fire outside that window
     * use _binding with safe calls instead.
     */
    private val binding
        get() = _binding!!
    /**
     * Assigned in onViewCreated, scoped to this fragment, and observed with the view lifecycle
     * owner.
     */
    private lateinit var advertiseDialogViewModel: AdvertiseDialogViewModel

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. It receives the custom filter subset editor's result.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
                val data = result.data
                if (data != null && data.extras != null) {
                    // The editor returns the edited filter as FilterVM JSON under
                    // "custom_filter_vm". A missing or empty extra, or no adapter, leaves the
                    // filters untouched.
                    val customFilterVmJson = data.getStringExtra("custom_filter_vm")
                    if (customFilterVmJson != null && customFilterVmJson.isNotEmpty() && filtersAdapter != null) {
                        try {
                            // A parse or adapter failure is swallowed, so a bad result leaves the
                            // previous filter item in place.
                            filtersAdapter!!.changeItem(
                                Gson().fromJson(customFilterVmJson, FilterVM::class.java),
                                true
                            )
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
        }

    /**
     * Retains the instance across configuration changes. This constructor sets no source.
     */
    constructor() : super() {
        setRetainInstance(true)
    }

    constructor(source: DialogsSource?) : super() {
        this.source = source
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restores the edit-mode state written by onSaveInstanceState. Any missing key falls back
        // to false or an empty JSON string, which means normal mode.
        saveInstance?.let {
            isInFiltersEditMode = it.getBoolean(IS_IN_FILTER_EDIT_MODE, false)
            filtersRawJson = it.getString(FILTERS_LIST, "")
            filterHasChanged = it.getBoolean(FILTER_HAS_CHANGED, false)
            listHasChanged = it.getBoolean(LIST_HAS_CHANGED, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val filtersAdapter = filtersAdapter
        // State is stored only while edit mode is active with an adapter. Otherwise every key is
        // removed, so a later restore starts outside edit mode.
        if (isInFiltersEditMode && filtersAdapter != null) {
            outState.putBoolean(IS_IN_FILTER_EDIT_MODE, true)
            outState.putBoolean(FILTER_HAS_CHANGED, filterHasChanged)
            outState.putBoolean(LIST_HAS_CHANGED, listHasChanged)
            try {
                // The adapter's current items, including unsaved edits, so a restored session
                // shows the same edited filters.
                val filtersList = filtersAdapter.itemList
                val gson = Gson()
                outState.putString(FILTERS_LIST, gson.toJson(filtersList))
            } catch (e: Exception) {
                // If serialization fails, the edit flag and list are removed, so the restore falls
                // back to normal mode rather than edit mode with no list.
                outState.remove(IS_IN_FILTER_EDIT_MODE)
                outState.remove(FILTERS_LIST)
                e.printStackTrace()
            }
        } else {
            outState.remove(IS_IN_FILTER_EDIT_MODE)
            outState.remove(FILTER_HAS_CHANGED)
            outState.remove(LIST_HAS_CHANGED)
            outState.remove(FILTERS_LIST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Pinned lists are generated before the display list is requested, because the pinned ids
        // for the current filter are passed into it. On first creation there is no filters adapter
        // yet, so currentFilterId falls back to the ALL filter id.
        when (source) {
            DialogsSource.Home -> {
                generatePinnedDialogsList()
                thisDisplayList = ActorSDKMessenger.messenger().getHomeDialogsDisplayList(
                    mapPinnedDialogModelToLongArray(pinnedDialogModels, currentFilterId)
                )
                // Only the Home source listens for FiltersChanged, which onBusEvent turns into
                // reloadFilters.
                ActorSDKMessenger.messenger().events.subscribe(this, FiltersChanged.EVENT)
            }
            DialogsSource.Organs -> {
                thisDisplayList = ActorSDKMessenger.messenger().organsDialogsDisplayList
            }
            DialogsSource.Organ -> {
                organId = requireActivity().intent.getIntExtra("group_id", 0)
                thisDisplayList =
                    ActorSDKMessenger.messenger().getOrganDialogsDisplayList(organId)
            }
            DialogsSource.Network -> {
                networkId = requireActivity().intent.getIntExtra("group_id", 0)
                generatePinnedDialogsList()
                thisDisplayList = ActorSDKMessenger.messenger().getNetworkDialogsDisplayList(
                    networkId,
                    mapPinnedDialogModelToLongArray(pinnedDialogModels, currentFilterId)
                )
            }
            DialogsSource.Share -> {
                generatePinnedDialogsList()
                // For sharing, the current user's own peer is always pinned under both the default
                // ALL and CHAT filters with sort key 0, whatever pins are stored. Removing equal
                // entries first keeps exactly one of each.
                val myId = Peer.user(ActorSDKMessenger.myUid()).uniqueId
                val pinnedAll = PinnedDialogModel(
                    myId,
                    0,
                    FilterVM.getDefaultFiltersId(FilterType.ALL)
                )
                val pinnedChats = PinnedDialogModel(
                    myId,
                    0,
                    FilterVM.getDefaultFiltersId(FilterType.CHAT)
                )
                pinnedDialogModels.removeAll { it == pinnedAll || it == pinnedChats }
                pinnedDialogModels.add(pinnedAll)
                pinnedDialogModels.add(pinnedChats)
                thisDisplayList = ActorSDKMessenger.messenger().getShareDialogsDisplayList(
                    mapPinnedDialogModelToLongArray(pinnedDialogModels, currentFilterId)
                )
            }

            DialogsSource.Signal -> {
                // The Signal list takes network 0 and no pinned ids, so signal groups are never
                // pinned here.
                thisDisplayList = ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.SIGNAL, 0, null)
            }
            else -> {}
        }
        // A processor is installed only when the list has none, so an existing one is kept. It
        // calls users().get for every non-zero sender id of the processed dialogs, discards the
        // results and returns null.
        if (thisDisplayList!!.listProcessor == null) {
            thisDisplayList!!.setListProcessor { data, storage ->
                for (dialog in data.filterNotNull()) {
                    if (dialog.senderId != 0) {
                        ActorSDKMessenger.users().get(dialog.senderId)
                    }
                }
                null
            }
        }
        // inflate from DisplayListFragment attaches the display list to the fragment_dialogs
        // layout, and the binding wraps the resulting root view.
        _binding = FragmentDialogsBinding.bind(
            inflate(
                inflater,
                container,
                R.layout.fragment_dialogs,
                thisDisplayList
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        advertiseDialogViewModel = ViewModelProvider(this)[AdvertiseDialogViewModel::class.java]

        // Each source gets its own empty-state image and text. The filter edit button is shown for
        // Home, and for Network only when the group reports isCanEditAdmins.
        when (source) {
            DialogsSource.Home -> {
                if (Brand.isOfficial()) {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.official_empty_home)
                    )
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_home)
                }
                binding.filtersSettingContainer.visible()
                binding.filtersSetting.visible()
            }
            DialogsSource.Organs -> {
                context?.let {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it,
                            if (Brand.isOfficial()) R.drawable.official_empty_organ else R.drawable.ic_logo_network
                        )
                    )
                }
                binding.emptyText.gone()
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Organ -> {
                context?.let {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it,
                            if (Brand.isOfficial()) R.drawable.official_empty_organ else R.drawable.ic_logo_network
                        )
                    )
                }
                binding.emptyText.gone()
                binding.emptyText.setText(R.string.networks_text)
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Network -> {
                if (Brand.isOfficial()) {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.official_empty_network)
                    )
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_network)
                    )
                    binding.emptyText.setText(R.string.network_text)
                }
                // If the network group is not loaded yet, getOrNull yields null and the edit
                // button stays hidden.
                val g = ActorSDKMessenger.groups().getOrNull(networkId.toLong()) as GroupVM?
                if (g != null && g.isCanEditAdmins.get()) {
                    binding.filtersSettingContainer.visible()
                    binding.filtersSetting.visible()
                } else {
                    binding.filtersSettingContainer.gone()
                    binding.filtersSetting.gone()
                }
            }
            DialogsSource.Share -> {
                if (Brand.isOfficial()) {
                    context?.let {
                        binding.emptyImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.official_empty_home
                            )
                        )
                    }
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_home)
                }

                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            DialogsSource.Signal -> {
                if (Brand.isOfficial()) {
                    context?.let {
                        binding.emptyImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.official_empty_signal
                            )
                        )
                    }
                    binding.emptyText.gone()
                } else {
                    binding.emptyImage.setImageResource(R.drawable.empty_signal)
                    binding.emptyText.setText(R.string.signal_text)
                }
                binding.filtersSettingContainer.gone()
                binding.filtersSetting.gone()
            }
            else -> {}
        }

        binding.filtersSetting.setOnClickListener {
            onFiltersSettingClicked()
        }

        binding.addFilter.setOnClickListener {
            onAddFilterClicked()
        }

        // Re-applies the flag restored in onCreate, so a recreated edit session still counts as
        // changed.
        setFilterHasChanged(filterHasChanged)

        // The filter bar and pinned header exist only for Home, Network and Share. Share passes
        // isShare true to the filters adapter.
        when (source) {
            DialogsSource.Home, DialogsSource.Network -> {
                addOrUpdatePinnedDialogsView()
                showFilters(false)
            }
            DialogsSource.Share -> {
                addOrUpdatePinnedDialogsView()
                showFilters(true)
            }
            else -> {}
        }
        changeElevationDuringScroll(collection, binding.divider)
        // On a settings change, the pins are reloaded from storage and the current filter is
        // re-applied. The UI reload is posted to the main thread because it touches views, and an
        // exception is only logged.
        val subscriber = BusSubscriber {
            if (it is SettingsChanged) {
                try {
                    generatePinnedDialogsList()
                    Runtime.postToMainThread {
                        reloadCurrentList()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Kept so that onDestroyView can unsubscribe this exact instance.
        settingsSubscriber = subscriber
        ActorSDKMessenger.messenger().events.subscribe(subscriber, "settings_changed")

        // Ads are shown only on Home. An empty list or any other source hides the strip and clears
        // activeAdvertiseDialogs, and checkEmpty runs in both cases because the ads affect whether
        // the empty state shows.
        advertiseDialogViewModel.ads.observe(viewLifecycleOwner) { advertiseDialogs ->
            if (advertiseDialogs.isNotEmpty() && source == DialogsSource.Home) {
                binding.advertiseRecycler.visible()
                bindAdvertiseDialogs(advertiseDialogs)
            } else {
                binding.advertiseRecycler.gone()
                activeAdvertiseDialogs = listOf()
            }
            checkEmpty()
        }

    }

    /**
     * Shows one ad at a time: the first one flagged new, otherwise a weighted random pick. If
     * every ad has expired, it returns without touching the adapter, and the now-empty
     * activeAdvertiseDialogs no longer counts as content in checkEmpty.
     */
    private fun bindAdvertiseDialogs(advertiseDialogs: List<AdvertiseModel>) {
        activeAdvertiseDialogs = filterActiveAdvertises(advertiseDialogs)

        if(activeAdvertiseDialogs.isEmpty()) {
            return
        }

        val newAdvertise = activeAdvertiseDialogs.firstOrNull { it.isNew }

        val advertiseToDisplay = newAdvertise ?: getRandomAdvertise(activeAdvertiseDialogs)

        // Если адаптер еще не инициализирован, инициализируем его
        if (binding.advertiseRecycler.adapter == null) {
            // The click action depends on the ad type. EXTERNAL opens its link in the browser,
            // INTERNAL opens the group peer, TEXT shows a modal, and any other type or a missing
            // field does nothing.
            val adapter = AdvertisementAdapter { advertiseDialog ->
                when (advertiseDialog.type) {
                    "EXTERNAL" -> {
                        advertiseDialog.link?.let {
                            AndroidMarkdown.openChrome(requireContext() , it)
                        }
                    }
                    "INTERNAL" -> {
                        advertiseDialog.peerId?.let {
                            val peer = Peer.group(it)
                            // The cast assumes the fragment is hosted by a BaseActivity; any other
                            // host throws ClassCastException on an INTERNAL ad tap.
                            ActorSDKLauncher.openPeer(requireActivity() as BaseActivity, peer)
                        }
                    }
                    "TEXT" -> {
                        advertiseDialog.text?.let {
                            showTextModal(advertiseDialog)
                        }
                    }
                }
            }
            // The adapter and layout manager are created only once per view. Later emissions reuse
            // them through the else branch.
            binding.advertiseRecycler.layoutManager = LinearLayoutManager(requireContext())
            binding.advertiseRecycler.adapter = adapter
            adapter.submitList(listOf(advertiseToDisplay))
        } else {
            // Если адаптер уже есть, обновляем данные
            val adapter = binding.advertiseRecycler.adapter as AdvertisementAdapter
            // submitList replaces whatever single ad was shown before.
            adapter.submitList(listOf(advertiseToDisplay))
        }
    }

    /**
     * An ad is active when it has no expiry or its expiry is later than now. The comparison is
     * against System.currentTimeMillis, so expiredDate is compared as epoch milliseconds. Example:
     * an expiry one millisecond in the past is dropped, and a null expiry is kept.
     */
    fun filterActiveAdvertises(advertises: List<AdvertiseModel>): List<AdvertiseModel> {
        val currentTime = System.currentTimeMillis()
        return advertises.filter {
            val expiredDate = it.expiredDate
            expiredDate == null || expiredDate > currentTime
        }
    }

    /**
     * Picks an ad with probability proportional to its weight. Example: weights [3, 1, 0] give a
     * total of 4 and a draw from 1..4; draws 1 to 3 return the first ad, 4 returns the second, and
     * the zero-weight ad is never chosen. When every weight is 0, the first ad is returned. The
     * list must not be empty, which bindAdvertiseDialogs ensures.
     */
    fun getRandomAdvertise(advertises: List<AdvertiseModel>): AdvertiseModel {
        val totalWeight = advertises.sumOf { it.weight }
        if (totalWeight == 0) return advertises[0]

        val randomValue = (1..totalWeight).random()
        var cumulativeWeight = 0
        for (advertise in advertises) {
            cumulativeWeight += advertise.weight
            if (randomValue <= cumulativeWeight) return advertise
        }
        // Fallback for when no running total reaches the drawn value.
        return advertises[0]
    }

    /**
     * Renders the ad text the way chat text is rendered: markdown first, then auto-linked web,
     * email and phone spans, URL span validation, and smiley replacement sized from the message
     * view's font metrics.
     */
    private fun showTextModal(advertiseDialog: AdvertiseModel) {
        val title = advertiseDialog.title
        val message = advertiseDialog.text ?: ""
        val dialogNotificationMessageBinder: DialogNotificationMessageBinding =
            DialogNotificationMessageBinding.inflate(layoutInflater)
        val dialog: AlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setView(dialogNotificationMessageBinder.getRoot())
            .create()


        var content: Spannable = SpannableString(message)
        // processText may return null; the plain message is then used without markdown spans.
        val processed = AndroidMarkdown.processText(requireContext(), message)
        if (processed != null) {
            content = processed
        }

        Linkify.addLinks(content, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        UrlValidator.validateUrlSpans(content)
        val spSt = SpannableString(
            Smiles.replaceSmile(
                content,
                dialogNotificationMessageBinder.dialogNotificationMessageTV.paint.fontMetricsInt
            )
        )

        // Without LinkMovementMethod the link spans would show but not respond to taps.
        dialogNotificationMessageBinder.dialogNotificationMessageTV.movementMethod =
            LinkMovementMethod.getInstance()
        dialogNotificationMessageBinder.dialogNotificationMessageTV.text = spSt


        dialogNotificationMessageBinder.dialogNotificationMessageCancelBT.setOnClickListener {
            dialog.dismiss()
        }

        dialog.showSafe()
    }


    /**
     * Builds a new FiltersAdapter on every call. When edit mode was restored from the bundle, it
     * seeds the adapter with the saved JSON list so unsaved edits reappear. A parse failure drops
     * back to normal mode and passes a null list.
     */
    private fun showFilters(isShare: Boolean) {
        changeFiltersVisibility(true)
        var list: ArrayList<FilterVM>? = null
        if (isInFiltersEditMode && !filtersRawJson.isNullOrEmpty()) {
            try {
                val listType = object : TypeToken<ArrayList<FilterVM>>() {}.type
                list = Gson().fromJson<ArrayList<FilterVM>>(filtersRawJson, listType)
            } catch (e: Exception) {
                isInFiltersEditMode = false
                e.printStackTrace()
            }
        }
        val context = requireContext()
        // The callbacks route filter selection into changeDisplayList, and edits, additions and
        // removals into filterHasChanged. The subset editor is opened through activityLauncher so
        // that its result comes back in the launcher's callback.
        filtersAdapter = FiltersAdapter(
            context,
            object : FiltersCallBack {
                override fun changeDisplayList(
                    filterId: Long,
                    filterType: FilterType,
                    customFilterPeerIds: Array<Long?>?,
                    needRecreateList: Boolean
                ) {
                    this@BaseDialogFragment.changeDisplayList(
                        filterId,
                        filterType,
                        customFilterPeerIds,
                        needRecreateList
                    )
                }

                override fun changeFiltersVisibility(show: Boolean) {
                    this@BaseDialogFragment.changeFiltersVisibility(show)
                }

                override fun onFiltersChanged() {
                    setFilterHasChanged(true)
                }

                override fun scrollFilterToPosition(position: Int) {
                    // Safe call, since the adapter may call back after the view has been
                    // destroyed.
                    _binding?.filters?.recyclerView?.smoothScrollToPosition(position)
                }

                override fun scrollListToPosition(position: Int) {
                    collection?.smoothScrollToPosition(position)
                }

                override fun onRemoveCustomFilter(filterId: Long) {
                    setFilterHasChanged(true)
                }

                override fun openEditFilterSubset(filterVM: FilterVM) {
                    activity?.let {
                        DialogFilterIntent.editCustomFilterSubset(
                            it,
                            filterVM,
                            networkId
                        )?.let { intent ->
                            activityLauncher.launch(intent)
                        }
                    }
                }
            },
            networkId,
            isShare,
            isInFiltersEditMode,
            true,
            true,
            list
        )
        binding.filters.setDragListListener(filtersAdapter)
        binding.filters.setDragListCallback(filtersAdapter)
        // Applies the restored mode directly to the views instead of calling goToFiltersEditMode,
        // which would reset filterHasChanged and listHasChanged. A parent fragment implementing
        // FiltersEditModeCallBack is notified in preference to the activity.
        if (isInFiltersEditMode) {
            binding.filtersSetting.setIconResource(R.drawable.ic_check)
            binding.addFilter.visible()
            binding.editFilterBackground.bringToFront()
            binding.editFilterBackground.visible()
            val parent = parentFragment
            val act = activity
            if (parent is FiltersEditModeCallBack) {
                parent.onGoToEditMode()
            } else if (act is FiltersEditModeCallBack) {
                act.onGoToEditMode()
            }
        } else {
            binding.filtersSetting.setIconResource(R.drawable.ic_edit)
            binding.addFilter.gone()
            binding.editFilterBackground.gone()
            val parent = parentFragment
            val act = activity
            if (parent is FiltersEditModeCallBack) {
                parent.onExitFromEditMode()
            } else if (act is FiltersEditModeCallBack) {
                act.onExitFromEditMode()
            }
        }
        // Dragging to reorder is allowed only in edit mode, and vertical dragging is always off
        // for this horizontal bar.
        binding.filters.setDragEnabled(isInFiltersEditMode)
        binding.filters.setAdapter(filtersAdapter!!, false)
        binding.filters.setCanDragVertically(false)
    }

    private fun changeFiltersVisibility(show: Boolean) {
        _binding?.filtersContainer?.let {
            if (show) {
                it.visible()
            } else {
                it.gone()
            }
        }
    }

    /**
     * Asks for a custom filter title of up to 24 characters on a single line. Both the keyboard Go
     * action and the accept button run the same checks: no adapter or null text shows "try again",
     * and blank text shows "title is empty". Otherwise the trimmed title is added, the filters are
     * marked changed and the subset editor opens for the new filter.
     */
    private fun onAddFilterClicked() {
        if (filtersAdapter != null) {
            var dialog: AlertDialog? = null
            val view = LayoutInflater.from(requireContext()).inflate(
                R.layout.dialog_with_edit_text, null, false
            )
            val editText: TextInputEditText = view.findViewById(R.id.dialogTitle)
            editText.setSingleLine()
            editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(24)))
            editText.setImeOptions(EditorInfo.IME_ACTION_GO)
            // Returning true consumes the Go action even when validation fails, so the dialog
            // stays open for correction.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (filtersAdapter == null) {
                        toast(R.string.dialog_try_again)
                    } else {
                        val editable = editText.text
                        if (editable == null) {
                            toast(R.string.dialog_try_again)
                        } else if (editable.toString().trim().isEmpty()) {
                            toast(R.string.title_is_empty)
                        } else {
                            val filterVM = filtersAdapter!!.addCustomFilter(
                                editable.toString().trim())
                            // A null result from addCustomFilter means nothing was added, and the
                            // dialog stays as it is.
                            if (filterVM != null) {
                                KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false)
                                // dialog is assigned only after showSafe, so it is a captured var.
                                // It is dismissed explicitly here because an IME action does not
                                // close the dialog, unlike the positive button.
                                dialog?.dismiss()
                                setFilterHasChanged(true)
                                activity?.let {
                                    DialogFilterIntent.editCustomFilterSubset(
                                        it, filterVM,
                                        networkId
                                    )?.let { intent ->
                                        activityLauncher.launch(intent)
                                    }
                                }
                            }
                        }
                    }
                    true
                } else {
                    false
                }
            }
            // The accept button closes the dialog on its own, and the dismiss listener hides the
            // keyboard on every close path.
            val builder = MaterialAlertDialogBuilder(requireContext())
                .setOnDismissListener { KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false) }
                .setPositiveButton(
                    R.string.dialog_accept
                ) { _, _ ->
                    if (filtersAdapter == null) {
                        toast(R.string.dialog_try_again)
                    } else {
                        val editable = editText.text
                        if (editable == null) {
                            toast(R.string.dialog_try_again)
                        } else if (editable.toString().trim().isEmpty()) {
                            toast(R.string.title_is_empty)
                        } else {
                            val filterVM = filtersAdapter!!.addCustomFilter(
                                editable.toString().trim())
                            if (filterVM != null) {
                                KeyboardHelper.setImeVisibility(this@BaseDialogFragment.view, false)
                                setFilterHasChanged(true)
                                activity?.let {
                                    DialogFilterIntent.editCustomFilterSubset(
                                        it, filterVM,
                                        networkId
                                    )?.let { intent ->
                                        activityLauncher.launch(intent)
                                    }
                                }
                            }
                        }
                    }
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(view)
            dialog = builder.showSafe()
            // Opens the keyboard on the title field as soon as the dialog is shown.
            KeyboardHelper.setImeVisibility(editText, true)
        }
    }

    /**
     * Toggles edit mode. Leaving without changes just exits. Leaving with changes requires a
     * connection, saves the filters through the adapter's promise, and drops pins whose filter or
     * peer no longer exists.
     */
    private fun onFiltersSettingClicked() {
        if (isInFiltersEditMode) {
            if (!filterHasChanged) {
                exitFromFiltersEditMode()
                return
            }
            val adapter = filtersAdapter
            if (adapter == null) {
                return
            }
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }
            val promise = adapter.saveChanges()
            val filters = adapter.itemList
            // Pins are kept for default filters, and for custom filters that still exist and still
            // contain the pinned peer. Example: a pin for peer 42 under custom filter 7 is dropped
            // if filter 7 was deleted or 42 was removed from it. A pin whose parent filter matches
            // neither is dropped.
            val customFilters =
                filters.filter { it.type == FilterType.CUSTOM }
            val customFiltersIds =
                customFilters.map { it.id }
            val defaultFilterIds = FilterVM.getDefaultFilterIds()
            val filteredModels = pinnedDialogModels.filter { model ->
                when {
                    defaultFilterIds.contains(model.parentFilterId) -> true
                    customFiltersIds.contains(model.parentFilterId) -> {
                        //Проверка, что Peer затрагиваемой PinnedDialog не удален из CustomFilter
                        val customFilter =
                            customFilters.find { it.id == model.parentFilterId } ?: return@filter false
                        if (customFilter.peerIds?.contains(model.peerUniqueId) == true) {
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }
            // Only when something was pruned is the pin save chained after the filter save, so the
            // pruned list is written after the filters it depends on.
            if (filteredModels.size != pinnedDialogModels.size) {
                pinnedDialogModels = ArrayList(filteredModels)
                promise.chain {
                    savePinnedDialog()
                }
            }
            // Blocks storage-driven reloads while saving, since generatePinnedDialogsList would
            // otherwise replace the pruned list with the stored one.
            isFriezed = true
            execute(promise).then {
                // Edit mode is left only if the fragment is still visible. isFriezed is cleared in
                // both outcomes.
                if (isVisible) {
                    exitFromFiltersEditMode()
                }
                isFriezed = false
            }.failure { e: Exception? ->
                toast(R.string.dialog_try_again)
                isFriezed = false
            }
        } else {
            goToFiltersEditMode()
        }
    }

    /**
     * Requires filtersAdapter, which showFilters creates; the edit button that leads here is only
     * shown where showFilters runs. Both change flags are reset, so each session starts clean.
     */
    private fun goToFiltersEditMode() {
        isInFiltersEditMode = true
        filtersAdapter!!.setFiltersInEditMode(true)
        binding.filtersSetting.setIconResource(R.drawable.ic_check)
        showView(binding.addFilter)
        binding.editFilterBackground.bringToFront()
        showView(binding.editFilterBackground)
        binding.filters.setDragEnabled(true)
        setFilterHasChanged(false)
        listHasChanged = false
        val parent = parentFragment
        val act = activity
        if (parent is FiltersEditModeCallBack) {
            parent.onGoToEditMode()
        } else if (act is FiltersEditModeCallBack) {
            act.onGoToEditMode()
        }
    }

    /**
     * Turns off edit-mode visuals, dragging and both change flags, and notifies the parent
     * fragment or, failing that, the activity.
     */
    private fun exitFromFiltersEditMode() {
        isInFiltersEditMode = false
        filtersAdapter!!.setFiltersInEditMode(false)
        binding.filtersSetting.setIconResource(R.drawable.ic_edit)
        goneView(binding.addFilter)
        goneView(binding.editFilterBackground)
        binding.filters.setDragEnabled(false)
        setFilterHasChanged(false)
        listHasChanged = false
        val parent = parentFragment
        val act = activity
        if (parent is FiltersEditModeCallBack) {
            parent.onExitFromEditMode()
        } else if (act is FiltersEditModeCallBack) {
            act.onExitFromEditMode()
        }
    }

    private fun setFilterHasChanged(filterHasChanged: Boolean) {
        this.filterHasChanged = filterHasChanged
    }


    /**
     * The view counts as having content if there is a footer, a pin visible under the current
     * filter, a row in the display list, or an active ad. For a custom filter only pins whose peer
     * is in the filter count. Example: filter peers {5} and pins {5, 9} leave {5}, so there is
     * content.
     */
    protected fun checkEmpty() {
        var hasData = hasFooter()
        if (mapPinnedDialogModelToLongArray(pinnedDialogModels, currentFilterId)
                ?.filter {
                    if (currentFilterType == FilterType.CUSTOM) {
                        currentCustomFilterPeerIds
                            ?.contains(it) == true
                    } else {
                        true
                    }
                }?.isNotEmpty() == true
        ) {
            hasData = true
        }
        if (thisDisplayList != null && thisDisplayList!!.size > 0) {
            hasData = true
        }
        val isEmpty = !hasData && activeAdvertiseDialogs.isEmpty()
        // Safe call, because the ad observer and collection callbacks can run when no view exists.
        _binding?.empty?.let {
            if (!isEmpty) {
                it.gone()
            } else {
                it.visible()
            }
        }
    }

    /**
     * Clicks and long-clicks are forwarded to the overridable onItemClick and onItemLongClick, and
     * the source is passed on to the adapter.
     */
    override fun onCreateAdapter(
        displayList: BindedDisplayList<Dialog?>,
        activity: Activity
    ): BindedListAdapter<Dialog?, DialogHolder?> {
        return DialogsAdapter(
            displayList,
            object : OnItemClickedListener<Dialog> {
                override fun onClicked(item: Dialog) {
                    this@BaseDialogFragment.onItemClick(item)
                }

                override fun onLongClicked(item: Dialog): Boolean {
                    return this@BaseDialogFragment.onItemLongClick(item)
                }
            },
            activity,
            source
        )
    }

    /**
     * In edit mode, back is consumed (false is returned). With unsaved changes a prompt asks
     * whether to save; Yes saves through onFiltersSettingClicked. No exits, first resetting to ALL
     * if a custom list was recreated during the session. Without changes it exits directly.
     */
    override fun canGoBack(): Boolean {
        if (isInFiltersEditMode && context != null) {
            val context = requireContext()
            if (filterHasChanged) {
                val builder = MaterialAlertDialogBuilder(context)
                    .setMessage(R.string.alert_save_changes)
                    .setNegativeButton(
                        R.string.dialog_no
                    ) { _, _ ->
                        val adapter = filtersAdapter
                        if (adapter != null) {
                            if (listHasChanged) {
                                adapter.setCurrentFilter(
                                    FilterType.ALL,
                                    FilterVM.getDefaultFiltersId(
                                        FilterType.ALL
                                    ),
                                    null,
                                    false
                                )
                            }
                            exitFromFiltersEditMode()
                        }
                    }
                    .setPositiveButton(
                        R.string.dialog_yes
                    ) { _, _ ->
                        if (filtersAdapter != null) {
                            onFiltersSettingClicked()
                        }
                    }
                builder.showSafe()
            } else {
                exitFromFiltersEditMode()
            }
            return false
        }
        return super.canGoBack()
    }

    /**
     * Tells the messenger the dialog list is open, then re-runs the sync indicator and empty-state
     * checks.
     */
    override fun onResume() {
        super.onResume()
        ActorSDKMessenger.messenger().onDialogsOpen()
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().onDialogsClosed()
    }

    /**
     * pinnedDialogsView and filtersAdapter are unbound but kept. A later
     * addOrUpdatePinnedDialogsView reuses the same header view, while showFilters builds a new
     * adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        pinnedDialogsView?.unbind()
        filtersAdapter?.unbind()
        ActorSDKMessenger.messenger().events.unsubscribe(this)
        settingsSubscriber?.let { ActorSDKMessenger.messenger().events.unsubscribe(it) }
        settingsSubscriber = null
    }

    override fun onCollectionChanged() {
        super.onCollectionChanged()
        // On Home, the filter bar is hidden and a sync indicator shown until the dialogs have been
        // loaded.
        if (source == DialogsSource.Home) {
            if (ActorSDKMessenger.messenger().appStateVM.isDialogsLoaded) {
                _binding?.syncInProgress?.gone()
                changeFiltersVisibility(true)
            } else {
                _binding?.syncInProgress?.visible()
                changeFiltersVisibility(false)
            }
        }
        checkEmpty()
    }

    /**
     * Ignored while the fragment is not visible. Otherwise it detaches from the old list, picks a
     * list for the filter type and rebinds the view. For ALL, Share takes precedence, then
     * networkId 0 selects home and any other value selects that network.
     */
    private fun changeDisplayList(
        filterId: Long,
        filterType: FilterType,
        customFilterPeerIds: Array<Long?>?,
        needRecreateList: Boolean
    ) {
        if (!isVisible) {
            return
        }
        if (thisDisplayList != null) {
            // Detaching first stops the old list from still updating this fragment after the
            // switch.
            thisDisplayList!!.removeListener(this)
        }
        // Pinned ids are taken for the filter being switched to rather than currentFilterId.
        val pinnedIds = mapPinnedDialogModelToLongArray(pinnedDialogModels, filterId)
        thisDisplayList = when (filterType) {
            FilterType.ALL -> if (source == DialogsSource.Share) {
                ActorSDKMessenger.messenger().getShareDialogsDisplayList(pinnedIds)
            } else if (networkId == 0) {
                ActorSDKMessenger.messenger().getHomeDialogsDisplayList(pinnedIds)
            } else {
                ActorSDKMessenger.messenger().getNetworkDialogsDisplayList(networkId, pinnedIds)
            }
            FilterType.UNREAD -> ActorSDKMessenger.messenger().getUnreadDialogsDisplayList(
                networkId,
                pinnedIds
            )
            FilterType.NETWORK -> ActorSDKMessenger.messenger()
                .getNetworksDialogsDisplayList(pinnedIds)
            FilterType.CHAT -> ActorSDKMessenger.messenger().getPrivateDialogsDisplayList(pinnedIds)
            FilterType.GROUP -> if (source == DialogsSource.Share) {
                ActorSDKMessenger.messenger()
                    .getSharedGroupsDialogsDisplayList(GroupType.GROUP, networkId, pinnedIds)
            } else {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.GROUP, networkId, pinnedIds)
            }
            FilterType.CHANNEL -> if (source == DialogsSource.Share) {
                ActorSDKMessenger.messenger()
                    .getSharedGroupsDialogsDisplayList(GroupType.CHANNEL, networkId, pinnedIds)
            } else {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.CHANNEL, networkId, pinnedIds)
            }
            FilterType.PROJECT -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.PROJECT, networkId, pinnedIds)
            FilterType.MEETING_BOX -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.MEETING, networkId, pinnedIds)
            FilterType.WORKGROUP -> if (source == DialogsSource.Share) {
                ActorSDKMessenger.messenger()
                    .getSharedGroupsDialogsDisplayList(GroupType.WORKGROUP, networkId, pinnedIds)
            } else {
                ActorSDKMessenger.messenger()
                    .getGroupsDialogsDisplayList(GroupType.WORKGROUP, networkId, pinnedIds)
            }
            FilterType.LEDGER -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.FINANCE, networkId, pinnedIds)
            FilterType.EDUCATION_CHANNEL -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.EDUCATION, networkId, pinnedIds)
            FilterType.TEST_CHANNEL -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.EXAM, networkId, pinnedIds)
            FilterType.SURVEY_CHANNEL -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.SURVEY, networkId, pinnedIds)
            FilterType.FORM -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.FORM, networkId, pinnedIds)
            FilterType.SHOP -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.SHOP, networkId, pinnedIds)
            FilterType.FORUM -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.FORUM, networkId, pinnedIds)
            FilterType.WEB_CHANNEL -> ActorSDKMessenger.messenger()
                .getGroupsDialogsDisplayList(GroupType.WEBCHANNEL, networkId, pinnedIds)
            // Marks listHasChanged when the custom list must be rebuilt, so discarding edits in
            // canGoBack resets to ALL.
            FilterType.CUSTOM -> {
                if (needRecreateList) {
                    listHasChanged = true
                }
                ActorSDKMessenger.messenger().getCustomFiltersDialogsDisplayList(
                    filterId,
                    customFilterPeerIds,
                    networkId,
                    pinnedIds,
                    needRecreateList
                )
            }
        }
        // With no view yet, only the list reference changes; the listener, header, footer and
        // empty state are still refreshed.
        view?.let {
            afterViewInflate(it, thisDisplayList)
        }
        updateListener()
        updateHeader()
        updateFooter()
        checkEmpty()
    }

    /**
     * The pinned header exists only for Home, Network and Share; other sources get no header.
     */
    protected open fun updateHeader() {
        if (source == DialogsSource.Home || source == DialogsSource.Network || source == DialogsSource.Share) {
            addOrUpdatePinnedDialogsView()
        }
    }

    /**
     * Skipped while isFriezed. Otherwise the list is replaced with the stored pins for networkId,
     * where 0 selects the global set.
     */
    protected fun generatePinnedDialogsList() {
        if (isFriezed) return
        this.pinnedDialogModels = ActorSDKMessenger.messenger().getPinnedDialogs(networkId)
    }

    /**
     * Creates the header view once, and only while attached to an activity. Every call re-adds it
     * as a header and rebinds it with the current pins and filter.
     */
    private fun addOrUpdatePinnedDialogsView() {
        if (pinnedDialogsView == null) {
            activity ?: return
            pinnedDialogsView = PinnedDialogsView(requireActivity())
            pinnedDialogsView?.setCallBack(object : PinnedDialogsView.CallBack {
                override fun onDialogClick(dialog: Dialog) {
                    onItemClick(dialog)
                }

                override fun onMoreClick(dialog: Dialog) {
                    onItemLongClick(dialog)
                }

                // A moved pin replaces its equal entry and goes to the end, then the save runs.
                // The list is not reloaded afterwards.
                override fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel) {
                    pinnedDialogModels.removeAll { it == pinnedDialogModel }
                    pinnedDialogModels.add(pinnedDialogModel)
                    execute(savePinnedDialog())
                }
            })
        }
        addHeaderView(pinnedDialogsView)
        updatePinnedDialogsView()
    }

    private fun updatePinnedDialogsView() {
        pinnedDialogsView?.let {
            // The more action is always available on Home, available on Network only when the
            // group reports isCanEditAdmins, and otherwise off.
            val isMoreAvailable = when {
                source == DialogsSource.Home -> true
                source == DialogsSource.Network && networkId != 0 -> {
                    val g = ActorSDKMessenger.groups().getOrNull(networkId.toLong()) as GroupVM?
                    g != null && g.isCanEditAdmins.get()
                }
                else -> false
            }
            // source must be non-null here, which holds because only Home, Network and Share reach
            // this header.
            it.bind(
                networkId,
                pinnedDialogModels,
                currentFilterId,
                currentFilterType,
                currentCustomFilterPeerIds,
                source!!,
                source != DialogsSource.Share,
                isMoreAvailable
            )
        }
    }

    protected open fun onItemClick(item: Dialog) {}

    protected open fun onItemLongClick(dialog: Dialog): Boolean {
        return false
    }

    /**
     * Falls back to ALL while no filters adapter exists.
     */
    protected val currentFilterType: FilterType
        get() = filtersAdapter?.currentFilterType ?: FilterType.ALL

    /**
     * Falls back to the default ALL filter id while no filters adapter exists.
     */
    private val currentFilterId: Long
        get() = filtersAdapter?.currentFilterId ?: FilterVM.getDefaultFiltersId(FilterType.ALL)

    private val currentCustomFilterPeerIds: Array<Long>?
        get() = filtersAdapter?.getCurrentCustomFilterPeerIds()

    open fun updateFooter() {
        // No footer by default
    }

    /**
     * Builds a probe model for the peer under the current filter and checks membership with
     * contains, using the same equality that removeAll uses in pinDialog and unpinDialog.
     */
    protected fun isDialogPinned(dialog: Dialog): Boolean {
        return pinnedDialogModels.contains(
            PinnedDialogModel(
                dialog.peer.uniqueId,
                0,
                currentFilterId
            )
        )
    }

    /**
     * Refused while connecting. The pin gets a sort key from JavaUtil.getSortKey(0L) under the
     * current filter; any equal entry is removed before the add, the list is saved, and the
     * current list is reloaded once the save resolves.
     */
    protected fun pinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val pinDialogModel = PinnedDialogModel(
            dialog.peer.uniqueId,
            JavaUtil.getSortKey(0L),
            currentFilterId
        )
        pinnedDialogModels.removeAll { it == pinDialogModel }
        pinnedDialogModels.add(pinDialogModel)
        val promise = savePinnedDialog()
        execute(promise).then {
            reloadCurrentList()
        }
    }

    /**
     * Refused while connecting. Entries equal to a model for this peer under the current filter
     * are removed, the list is saved, and the current list is reloaded on success.
     */
    protected fun unpinDialog(dialog: Dialog) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val pinDialogModel = PinnedDialogModel(
            dialog.peer.uniqueId,
            0,
            currentFilterId
        )
        pinnedDialogModels.removeAll { it == pinDialogModel }
        val promise = savePinnedDialog()
        execute(promise).then {
            reloadCurrentList()
        }
    }

    /**
     * Serializes the pins, with an empty list becoming an empty string. A non-empty list that
     * serializes to nothing fails the promise. A write is skipped when the stored JSON is
     * non-empty and identical. Example: stored "" and new "" are still written, because an empty
     * stored value never matches.
     */
    private fun savePinnedDialog(): Promise<Void?> {
        val isEmpty = pinnedDialogModels.isEmpty()
        var pinnedDialogsModelsJson = ""
        if (!isEmpty) {
            try {
                val gson = Gson()
                pinnedDialogsModelsJson = gson.toJson(pinnedDialogModels)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return if (!isEmpty && pinnedDialogsModelsJson.length <= 0) {
            Promise.failure(RuntimeException())
        } else {
            // Per-network pins are written with setNetworkPinnedDialogsRawJson, and its promise is
            // returned directly.
            if (networkId != 0) {
                val lastSaved =
                    ActorSDKMessenger.messenger().getNetworkPinnedDialogsRawJson(networkId)
                if (lastSaved.isNullOrEmpty().not() && lastSaved == pinnedDialogsModelsJson) {
                    Promise.success(null)
                } else {
                    ActorSDKMessenger.messenger()
                        .setNetworkPinnedDialogsRawJson(networkId, pinnedDialogsModelsJson)
                }
            } else {
                val finalPinnedDialogsModelsJson = pinnedDialogsModelsJson
                // The global write returns no promise, so one is built that resolves on the next
                // SettingsChanged event.
                Promise { resolver: PromiseResolver<Void?> ->
                    val lastSaved = ActorSDKMessenger.messenger().getPinnedDialogsRawJson()
                    if (lastSaved.isNullOrEmpty().not() && lastSaved == finalPinnedDialogsModelsJson) {
                        resolver.result(null)
                    } else {
                        // Resolves once the settings change carrying the new pinned list arrives
                        val savedPinnedModels = object : BusSubscriber {
                            override fun onBusEvent(event: Event) {
                                if (event is SettingsChanged) {
                                    // Unsubscribes on the first SettingsChanged of any kind, so
                                    // that event resolves the save even if it came from a
                                    // different change.
                                    ActorSDKMessenger.messenger().events.unsubscribe(this)
                                    resolver.result(null)
                                }
                            }
                        }
                        // Subscribing before writing means an event fired during the write still
                        // resolves the promise.
                        ActorSDKMessenger.messenger().events
                            .subscribe(savedPinnedModels, "settings_changed")
                        ActorSDKMessenger.messenger()
                            .setPinnedDialogsRawJson(finalPinnedDialogsModelsJson)
                    }
                }
            }
        }
    }

    /**
     * Skipped while isFriezed. Posted to the main thread, it re-initializes the adapter's filter
     * list and then re-applies the current filter.
     */
    protected fun reloadFilters() {
        if (isFriezed) return
        Runtime.postToMainThread {
            filtersAdapter?.initList(true, false)
            reloadCurrentList()
        }
    }

    /**
     * Skipped while isFriezed. Re-selects the current filter type, id and custom peers on the
     * adapter without recreating the list, then rebinds the pinned header with the current pins.
     */
    protected fun reloadCurrentList() {
        if (isFriezed) return
        filtersAdapter?.setCurrentFilter(
            currentFilterType,
            currentFilterId,
            currentCustomFilterPeerIds,
            false
        )
        updatePinnedDialogsView()
    }

    override fun onBusEvent(event: Event) {
        if (event is FiltersChanged) {
            reloadFilters()
        }
    }

    /**
     * Bus event whose type string matches the subscription made for the Home source in
     * onCreateView.
     */
    class FiltersChanged : Event() {

        override fun getType(): String {
            return EVENT
        }

        companion object {
            const val EVENT = "filters_has_changed"
        }
    }

    /**
     * Bundle keys for the filter edit-mode state written in onSaveInstanceState and read in
     * onCreate.
     */
    companion object {
        private const val IS_IN_FILTER_EDIT_MODE = "IS_IN_FILTER_EDIT_MODE"
        private const val FILTERS_LIST = "FILTERS_LIST"
        private const val FILTER_HAS_CHANGED = "FILTER_HAS_CHANGED"
        private const val LIST_HAS_CHANGED = "LIST_HAS_CHANGED"
    }
}

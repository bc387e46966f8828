/*
 * Shows a help page for one group kind, which the caller passes as an int argument. onCreate reads
 * the argument and calls loadData, which maps the kind to an index into parallel resource arrays
 * and to a link key. It stores the section title, icon, description and the shared option arrays
 * in fields. onViewCreated then builds one HelpOptionsView row per option. Tapping a row opens the
 * HelpWebFragment found in the activity's bottom-sheet container, passing formatted texts and a
 * link, and may log an analytics event. The kind argument must be present, because onViewCreated
 * force-unwraps fields that only loadData sets.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.app.Activity
import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.help.view.adapter.HelpOptionsView
import im.actor.sdk.databinding.FragmentHelpBinding
import im.actor.sdk.util.brand.Brand

class HelpFragment : BaseViewBindingFragment<FragmentHelpBinding>() {

    /**
     * True only when the from argument equals the fixed value checked in onCreate. It controls
     * whether the start button is shown.
     */
    private var showStart = false

    private var mainIconId: Int? = null
    /**
     * Kept open after loadData because the row click listeners read icon ids from it later. It is
     * recycled in onDestroy.
     */
    private var optionsIconArray: TypedArray? = null
    private var sectionDisplayKey: String = ""
    private var sectionLinkKey: String = ""
    private var subsystemDescription: String = ""
    private var optionsTitleArray: Array<String>? = null
    private var optionsDefinitionArray: Array<String>? = null
    private var optionsLinkArray: Array<String>? = null
    /**
     * Left true by default, so kinds that reach the else branch in loadData keep it true. It is
     * cleared only for GROUP, WORKGROUP and CHANNEL.
     */
    private var sendSubsystemAnalyticsEvent = true

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHelpBinding {
        return FragmentHelpBinding.inflate(inflater, container, false)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle("")
        arguments?.let {
            if (it.containsKey("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY")) {
                // GroupType.fromValue turns the stored int back into the enum that loadData
                // switches on.
                loadData(GroupType.fromValue(arguments?.getInt("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY")!!))
                // A missing from value defaults to -1, which never matches, so the start button
                // stays hidden.
                showStart = arguments?.getInt("im.actor.sdk.controllers.activity.help.HELP_FROM_KEY", -1) == 1001
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.helpFragmentTitlePic.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                mainIconId!!
            )
        )
        binding.helpFragmentTitle.text = sectionDisplayKey
        if (showStart) {
            binding.startBtn.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Ends the host activity with RESULT_OK, so whoever started it can treat the
                    // tap as a go-ahead.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }

        binding.helpFragmentSubsystemDescription.text = subsystemDescription

        val styledAttributes: TypedArray =
            requireActivity().obtainStyledAttributes(
                intArrayOf(
                    androidx.appcompat.R.attr.selectableItemBackground
                )
            )
        // Resolves the theme's selectable background once. Index 0 matches the single attribute
        // requested, and 0 is the fallback if the theme lacks it.
        val backgroundResource = styledAttributes.getResourceId(0, 0)

        for (i in optionsTitleArray!!.indices) {
            // option 3 is shown only for the official brand
            if (!Brand.isOfficial() && i == 3) continue
            binding.helpFragmentOptions.addView(
                HelpOptionsView(requireContext()).apply {
                    setBackgroundResource(backgroundResource)
                    setText(
                        String.format(optionsTitleArray!![i], sectionDisplayKey),
                        String.format(optionsDefinitionArray!![i], sectionDisplayKey),
                        optionsIconArray!!.getResourceId(i, 0)
                    )
                    setOnClickListener {
                        findBottomSheet()?.show(
                            String.format(optionsTitleArray!![i], sectionDisplayKey),
                            String.format(optionsDefinitionArray!![i], sectionDisplayKey),
                            optionsIconArray!!.getResourceId(i, 0),
                            String.format(optionsLinkArray!![i], sectionLinkKey, sectionLinkKey)
                        )
                        arguments?.let {
                            if (it.containsKey("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY")) {
                                // Logs only for kinds from FINANCE onward, plus any kind in the
                                // else branch, and only for option rows 1 to 3. The event label is
                                // taken from the analytics string array at the same row index.
                                if (sendSubsystemAnalyticsEvent) {
                                    if (i == 1 || i == 2 || i == 3)
                                        AnalyticsEvents.Help.helpOpenSubsystemItems(
                                            GroupType.fromValue(
                                                arguments?.getInt(
                                                    "im.actor.sdk.controllers.activity.help.HELP_KIND_KEY"
                                                )!!
                                            ).name,
                                            resources.getStringArray(
                                                R.array.help_activity_options_item_firebase_event
                                            )[i]
                                        )
                                }
                            }
                        }
                    }
                }
            )
        }

        // The background id was already copied into an int, so the styled attributes can be
        // released once every row is built.
        styledAttributes.recycle()
    }

    /**
     * Each subsystem array is read at the index chosen below, so all of them must share the same
     * order. For example, PROJECT picks index 4 for title, icon and description, and its link key
     * is "project".
     */
    private fun loadData(type: GroupType) {
        val logoIconTemp: TypedArray =
            resources.obtainTypedArray(R.array.help_activity_subsystem_icon_list)
        val subsystemTitleArray: Array<String> =
            resources.getStringArray(R.array.help_activity_subsystem_title_list)
        var index = 0
        when (type) {
            GroupType.GROUP -> {
                sectionLinkKey = "group"
                index = 0
                sendSubsystemAnalyticsEvent = false
            }
            GroupType.WORKGROUP -> {
                sectionLinkKey = "workgroup"
                index = 1
                sendSubsystemAnalyticsEvent = false
            }
            GroupType.CHANNEL -> {
                sectionLinkKey = "channel"
                index = 2
                sendSubsystemAnalyticsEvent = false
            }
            GroupType.FINANCE -> {
                sectionLinkKey = "ledger"
                index = 3
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.PROJECT -> {
                sectionLinkKey = "project"
                index = 4
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.MEETING -> {
                sectionLinkKey = "meetingbox"
                index = 5
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.EXAM -> {
                sectionLinkKey = "examchannel"
                index = 6
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.SURVEY -> {
                sectionLinkKey = "surveychannel"
                index = 7
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.FORM -> {
                sectionLinkKey = "form"
                index = 8
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.NETWORK -> {
                sectionLinkKey = "network"
                index = 9
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.EDUCATION -> {
                sectionLinkKey = "educationchannel"
                index = 10
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.SHOP -> {
                sectionLinkKey = "shoppingchannel"
                index = 11
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.FORUM -> {
                sectionLinkKey = "forum"
                index = 12
                sendSubsystemAnalyticsEvent = true
            }
            GroupType.WEBCHANNEL -> {
                sectionLinkKey = "web"
                index = 13
                sendSubsystemAnalyticsEvent = true
            }
            else -> {
                // Falls back to the GROUP entry and link key but leaves
                // sendSubsystemAnalyticsEvent unchanged.
                sectionLinkKey = "group"
                index = 0
            }
        }
        sectionDisplayKey = subsystemTitleArray[index]
        mainIconId = logoIconTemp.getResourceId(index, 0)

        val descriptionArray = resources.getStringArray(R.array.help_activity_subsystem_description)
        subsystemDescription = descriptionArray[index]
        // Recycled right away, since only the single resource id at the chosen index is needed.
        logoIconTemp.recycle()

        // The option arrays are the same for every kind. Only the formatted title and link key
        // change their output.
        optionsIconArray = resources.obtainTypedArray(R.array.help_activity_options_item_icon)
        optionsTitleArray =
            resources.getStringArray(R.array.help_activity_options_item_title)
        optionsDefinitionArray =
            resources.getStringArray(R.array.help_activity_options_item_definition)
        optionsLinkArray = resources.getStringArray(R.array.help_activity_options_item_link)
    }

    override fun onDestroy() {
        // Released here, after the view and its click listeners are gone. The field is nulled
        // afterwards so it cannot be reused.
        optionsIconArray?.recycle()
        optionsIconArray = null
        super.onDestroy()
    }

    /**
     * Returns the bottom sheet's own answer when one is present. Otherwise it returns false so the
     * host handles back itself.
     */
    fun onBackPressed(): Boolean {
        findBottomSheet()?.let {
            return it.onBackPressed()
        }
        return false
    }

    private fun findBottomSheet(): HelpWebFragment? {
        // Returns null when the fragment is detached or the container holds no fragment.
        return activity?.supportFragmentManager?.findFragmentById(R.id.helpBottomSheetFL) as HelpWebFragment?
    }
}

/*
 * Lets the user pick a chain of administrative divisions (country, province, township, city or
 * district, village) and hands the chosen ids back to the calling activity. Flags parsed from the
 * PARAM_1 intent extra decide which levels appear, and load can restore an earlier choice from
 * PARAM_2. Each row opens a searchable dialog of the children of the level above, fetched
 * asynchronously from DivisionsStorage, so a row stays disabled until its parent has a value, and
 * picking a different parent clears and disables every level below it. The next menu item runs
 * save, which checks each shown level and returns the ids as a JSON array.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.JsonArray

import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormCountryDivisionPickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.view.searchablespinner.SpinnerDialog

import java.util.ArrayList

class CountryDivisionsFragment : EntityFragment<FormModule, FormCountryDivisionPickerBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    /**
     * Which levels the form asks for; set once in onCreate and read by every click listener, by
     * load and by save.
     */
    private lateinit var divisions: DivisionDisplayModel

    /**
     * Zero means no country chosen, and save rejects it when the country level is on; otherwise it
     * is the parent id that the province dialog queries.
     */
    private var selectedCountry = 0
    /**
     * Each selection is the parent id for the query one level down, and is reset to null whenever
     * a level above changes to a different id.
     */
    private var selectedProvince: DivisionModel? = null
    private var selectedTownShip: DivisionModel? = null
    private var selectedCityOrDistrict: DivisionModel? = null
    private var selectedVillage: DivisionModel? = null

    /**
     * True only when villages and districts are asked for without cities, so the village row
     * starts visible; in every other case it shows only after a city-or-district of type 4 is
     * picked or restored.
     */
    private var villageDefaultVisibility = false

    /**
     * Serves as both the row's placeholder text and the dialog title; stays empty when neither
     * city nor district is asked for.
     */
    private var selectCityOrDistrictDefaultTitle = ""

    private val db = DivisionsStorage.getDatabase()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry PARAM_1, since the non-null assertion throws without it.
        divisions = JsonProcessor.getDivisionsFromDisplay(requireActivity().intent.getStringExtra("PARAM_1")!!)
        setTitle(R.string.picker_map_activity_title)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormCountryDivisionPickerBinding {
        return FormCountryDivisionPickerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every row starts disabled; the flag blocks below and the result of load enable only the
        // rows whose parent level can already supply a value.
        setEnableStatus(binding.formElementCountryValueTV, false)
        setEnableStatus(binding.formElementProvinceValueTV, false)
        setEnableStatus(binding.formElementTownshipValueTV, false)
        setEnableStatus(binding.formElementCityOrDistrictValueTV, false)
        setEnableStatus(binding.formElementVillageValueTV, false)
        // For example city on and district off gives the form_pick_city prompt, while both on
        // gives form_pick_city_or_district.
        selectCityOrDistrictDefaultTitle = when {
            divisions.city && divisions.district -> getString(R.string.form_pick_city_or_district)
            divisions.city -> getString(R.string.form_pick_city)
            divisions.district -> getString(R.string.form_pick_district)
            else -> ""
        }
        binding.formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle
        villageDefaultVisibility = divisions.village && divisions.district && !divisions.city
        binding.formElementCountryValueTV.visibility = if (divisions.country) View.VISIBLE else View.GONE
        binding.formElementCountryValueDivider.visibility = if (divisions.country) View.VISIBLE else View.GONE
        binding.formElementProvinceValueTV.visibility = if (divisions.province) View.VISIBLE else View.GONE
        binding.formElementProvinceValueDivider.visibility = if (divisions.province) View.VISIBLE else View.GONE
        binding.formElementTownshipValueTV.visibility = if (divisions.township) View.VISIBLE else View.GONE
        binding.formElementTownshipValueDivider.visibility = if (divisions.township) View.VISIBLE else View.GONE
        binding.formElementCityOrDistrictValueTV.visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        binding.formElementCityOrDistrictValueDivider.visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        binding.formElementVillageValueTV.visibility = if (villageDefaultVisibility) View.VISIBLE else View.GONE
        binding.formElementVillageValueDivider.visibility = if (villageDefaultVisibility) View.VISIBLE else View.GONE
        // The restored divisions arrive through a promise, and its callback then overrides the
        // enabled states and village visibility set here from what it actually restored.
        load()
        if (divisions.country) {
            // The country is fixed to Iran and its row stays hidden
            setEnableStatus(binding.formElementCountryValueTV, true)
            binding.formElementCountryValueTV.text = "ایران"
            binding.formElementCountryValueTV.gone()
            binding.formElementCountryValueDivider.gone()
            // This id becomes the parent for the level-2 province query below.
            selectedCountry = 103
        }
        if (divisions.province) {
            setEnableStatus(binding.formElementProvinceValueTV, true)
            binding.formElementProvinceValueTV.setOnClickListener {
                // Lists level-2 divisions under the selected country; with the country level off,
                // selectedCountry stays 0 unless load restores a type-1 division.
                db.getDivisions(selectedCountry, 2).then {
                    SpinnerDialog(
                            context = requireActivity(),
                            items = ArrayList(it),
                            title = getString(R.string.form_pick_province),
                            cancellable = true,
                            selectedItem = null,
                            callback = object: ((DivisionModel) -> Unit) {
                                override fun invoke(party: DivisionModel) {
                                    // Picking the province already selected does nothing, so lower
                                    // choices survive; a different id resets the township row to
                                    // its prompt and enables it, while city-or-district and
                                    // village go back to their prompts, disabled, with the village
                                    // row at its default visibility.
                                    if (selectedProvince == null || selectedProvince!!.id != party.id) {
                                        binding.formElementTownshipValueTV.text = getString(R.string.form_pick_township)
                                        setEnableStatus(binding.formElementTownshipValueTV, true)
                                        selectedTownShip = null
                                        binding.formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle
                                        setEnableStatus(binding.formElementCityOrDistrictValueTV, false)
                                        selectedCityOrDistrict = null
                                        binding.formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                        setEnableStatus(binding.formElementVillageValueTV, false)
                                        selectedVillage = null
                                        setVillageVisibility(villageDefaultVisibility)
                                        binding.formElementProvinceValueTV.text = party.title
                                        selectedProvince = party
                                    }
                                }
                            },
                            onDismiss = null
                    ).showSpinnerDialog()
                }
            }
        }
        if (divisions.township) {
            binding.formElementTownshipValueTV.setOnClickListener {
                // Depends on a province being chosen or restored, which is also when load or the
                // province callback enables this row.
                db.getDivisions(selectedProvince!!.id, 3).then {
                    SpinnerDialog(
                            context = requireActivity(),
                            items = ArrayList(it),
                            title = getString(R.string.form_pick_township),
                            cancellable = true,
                            selectedItem = null,
                            callback = object: ((DivisionModel) -> Unit) {
                                override fun invoke(party: DivisionModel) {
                                    // Same rule as for provinces: an unchanged id keeps the lower
                                    // levels, a new one clears city-or-district and village and
                                    // enables only the city-or-district row.
                                    if (selectedTownShip == null || selectedTownShip!!.id != party.id) {
                                        binding.formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle
                                        setEnableStatus(binding.formElementCityOrDistrictValueTV, true)
                                        selectedCityOrDistrict = null
                                        binding.formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                        setEnableStatus(binding.formElementVillageValueTV, false)
                                        selectedVillage = null
                                        setVillageVisibility(villageDefaultVisibility)
                                        binding.formElementTownshipValueTV.text = party.title
                                        selectedTownShip = party
                                    }
                                }
                            }
                    ).showSpinnerDialog()
                }
            }
        }
        if (divisions.city || divisions.district) {
            binding.formElementCityOrDistrictValueTV.setOnClickListener {
                // With both flags the dialog lists every child of the township regardless of type;
                // with only cities it lists level 5, and with only districts level 4.
                val promise = when {
                    divisions.city && divisions.district -> db.getDivisionsByParent(selectedTownShip!!.id)
                    divisions.city -> db.getDivisions(selectedTownShip!!.id, 5)
                    else -> db.getDivisions(selectedTownShip!!.id, 4)
                }
                promise.then {
                    SpinnerDialog(
                            context = requireActivity(),
                            items = ArrayList(it),
                            title = selectCityOrDistrictDefaultTitle,
                            cancellable = true,
                            selectedItem = null,
                            callback = object: ((DivisionModel) -> Unit) {
                                override fun invoke(party: DivisionModel) {
                                    if (selectedCityOrDistrict == null || selectedCityOrDistrict!!.id != party.id) {
                                        binding.formElementCityOrDistrictValueTV.text = party.title
                                        selectedCityOrDistrict = party
                                        binding.formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                        // The village row shows only when villages are asked for
                                        // and the pick has type 4; for example choosing a type-5
                                        // entry hides it even if it was visible before.
                                        val visibility = divisions.village && selectedCityOrDistrict!!.type == 4
                                        setEnableStatus(binding.formElementVillageValueTV, true)
                                        selectedVillage = null
                                        setVillageVisibility(visibility)
                                    }
                                }
                            },
                            onDismiss = null
                    ).showSpinnerDialog()
                }
            }
        }
        if (divisions.village) {
            binding.formElementVillageValueTV.setOnClickListener {
                // The village dialog opens only under a type-4 parent; for any other type the tap
                // does nothing.
                if (selectedCityOrDistrict!!.type == 4) {
                    db.getDivisions(selectedCityOrDistrict!!.id, 6).then {
                        SpinnerDialog(
                                context = requireActivity(),
                                items = ArrayList(it),
                                title = getString(R.string.form_pick_village),
                                cancellable = true,
                                selectedItem = null,
                                callback = object: ((DivisionModel) -> Unit) {
                                    override fun invoke(party: DivisionModel) {
                                        // No same-id check here because nothing sits below the
                                        // village level.
                                        binding.formElementVillageValueTV.text = party.title
                                        selectedVillage = party
                                    }
                                },
                                onDismiss = null
                        ).showSpinnerDialog()
                    }
                }
            }
        }
    }

    /**
     * The row and its divider are toggled together so a hidden row leaves no stray divider.
     */
    private fun setVillageVisibility(visibility: Boolean) {
        binding.formElementVillageValueTV.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.formElementVillageValueDivider.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun load() {
        // A missing or blank PARAM_2 leaves every row at its prompt and the enabled states from
        // onViewCreated.
        val value = requireActivity().intent.getStringExtra("PARAM_2")
        if (!value.isNullOrBlank()) {
            DivisionsStorage.getDatabase().getDivisions(value).then {
                // Each returned division fills the row matching its type: 1 country, 2 province, 3
                // township, 4 or 5 city-or-district, 6 village; types whose level is turned off
                // are skipped, and a later division of the same type overwrites an earlier one.
                for (division in it) when (division.type) {
                    1 -> if (divisions.country) {
                        binding.formElementCountryValueTV.text = division.title
                        selectedCountry = division.id
                    }
                    2 -> if (divisions.province) {
                        binding.formElementProvinceValueTV.text = division.title
                        selectedProvince = division
                    }
                    3 -> if (divisions.township) {
                        binding.formElementTownshipValueTV.text = division.title
                        selectedTownShip = division
                    }
                    4,5 -> if (divisions.city || divisions.district) {
                        binding.formElementCityOrDistrictValueTV.text = division.title
                        selectedCityOrDistrict = division
                    }
                    6 -> if (divisions.village) {
                        binding.formElementVillageValueTV.text = division.title
                        selectedVillage = division
                    }
                }
                // A row is enabled only when the level above holds a value; for example restoring
                // up to a township enables the city-or-district row but leaves the village row
                // disabled.
                setEnableStatus(binding.formElementProvinceValueTV, selectedCountry != 0)
                setEnableStatus(binding.formElementTownshipValueTV, selectedProvince != null)
                setEnableStatus(binding.formElementCityOrDistrictValueTV, selectedTownShip != null)
                setEnableStatus(binding.formElementVillageValueTV, selectedCityOrDistrict != null)
                // The default visibility wins; otherwise a restored type-4 city-or-district with
                // villages asked for shows the village row, and anything else, including no
                // restored city-or-district, hides it.
                val visibility = if (villageDefaultVisibility) true else divisions.village && selectedCityOrDistrict?.type == 4
                setVillageVisibility(visibility)
            }
        }
    }

    /**
     * Disabled rows ignore taps and show in the secondary text color, so the color always tracks
     * whether a row can be used.
     */
    private fun setEnableStatus(textView: AppCompatTextView, status: Boolean) {
        textView.isEnabled = status
        textView.setTextColor(if (status) ActorStyle.getTextPrimaryColor(textView.context) else ActorStyle.getTextSecondaryColor(textView.context))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only the form actions that apply here stay visible; this picker has no delete or edit
        // step.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The next item is consumed here; every other item goes to the base fragment.
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Ids are appended in level order, skipping levels that are off; for example with only
        // country and province on, country id 103 and province id 8 give the string "[103,8]".
        val array = JsonArray()
        if (divisions.country) {
            // The first level without a value stops the save with a toast, and no result is set on
            // the activity.
            if (selectedCountry == 0) {
                toast(R.string.form_invalid)
                return
            }
            array.add(selectedCountry)
        }
        if (divisions.province) {
            if (selectedProvince == null) {
                toast(R.string.form_invalid)
                return
            }
            array.add(selectedProvince!!.id)
        }
        if (divisions.township) {
            if (selectedTownShip == null) {
                toast(R.string.form_invalid)
                return
            }
            array.add(selectedTownShip!!.id)
        }
        if (divisions.city || divisions.district) {
            if (selectedCityOrDistrict == null) {
                toast(R.string.form_invalid)
                return
            }
            array.add(selectedCityOrDistrict!!.id)
        }
        // A village is required only when the chosen city-or-district has type 4, matching the
        // cases in which its row is shown and its dialog opens.
        if (divisions.village && selectedCityOrDistrict!!.type == 4) {
            if (selectedVillage == null) {
                toast(R.string.form_invalid)
                return
            }
            array.add(selectedVillage!!.id)
        }
        val intent = Intent()
        intent.putExtra("selected", array.toString())
        // The id array travels as a string in the "selected" extra with RESULT_OK, and the
        // activity is then closed.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

}

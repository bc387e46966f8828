package im.actor.core.modules.education.controller

import android.view.View
import android.widget.AdapterView
import im.actor.core.modules.education.storage.ItemModel

/**
 * The create sheet's section spinner: position 0 is "without section", position n the section
 * sections[n - 1].
 */
class SectionSelectedListener(
    private val fragment: EducationCreateFragment,
    private val sections: List<ItemModel>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.selectedSectionId = if (position == 0) null else sections[position - 1].randomId
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

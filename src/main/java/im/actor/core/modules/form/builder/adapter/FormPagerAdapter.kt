/*
 * Supplies a ViewPager2 with one editor fragment per page in the list, passing each page's tag
 * under "PARAM_1" and keeping the FormBuilder most recently reported by any of those fragments.
 */
package im.actor.core.modules.form.builder.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.EntryEditorFragment
import im.actor.core.modules.form.entity.Page

class FormPagerAdapter(fragment: Fragment, val pages: ArrayList<Page>) : FragmentStateAdapter(fragment) {
    var currentFormBuilder: FormBuilder? = null


    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = EntryEditorFragment(false)
        // Every created fragment writes to the same field, so whichever page reports last replaces
        // currentFormBuilder for the whole adapter.
        fragment.parentCallback = {
            currentFormBuilder = it
        }
        val args = Bundle()
        args.putString("PARAM_1", pages[position].tag)
        fragment.arguments = args
        return fragment
    }


}

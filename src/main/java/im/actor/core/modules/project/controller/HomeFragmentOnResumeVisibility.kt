/*
 * Switches the home screen between an editing layout, with a left-aligned stream title and list
 * and item creation, and a read-only layout with a centered title.
 */
package im.actor.core.modules.project.controller

import android.view.Gravity

import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

internal fun HomeFragment.onResumeVisibility(show : Boolean){
    // Guests always get the read-only layout, even when show is true.
    if(show && !groupVM.isGuest.get()){
        binding.projectStreamTV.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        visible(binding.projectAddListTV)
        if (getFabBeCanShown())
            binding.projectAddItemFAB.show()
    }else{
        gone(binding.projectAddListTV)
        binding.projectStreamTV.gravity = Gravity.CENTER
        dismissCreateListView()
    }
}

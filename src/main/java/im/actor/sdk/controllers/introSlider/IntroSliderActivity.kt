/*
 * Shows the intro pages of the signed-out user in a pager. When they are done, it swaps in the
 * language screen. The next button moves a page forward or, past the last page, opens the language
 * choice, as the skip button does at any time. The skip button is hidden on the last page.
 */
package im.actor.sdk.controllers.introSlider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.auth.SelectLanguageFragment
import im.actor.sdk.databinding.FragmentIntroSliderBinding

/**
 * The first screen of a signed-out user: one page per feature of the brand, then the language
 * choice, which goes on to the sign-in.
 */
class IntroSliderActivity : BaseViewBindingActivity<FragmentIntroSliderBinding>() {

    private lateinit var adapter: IntroSliderAdapter

    init {
        setCanSwipe(false)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?) =
        FragmentIntroSliderBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = IntroSliderAdapter(this)
        adapter.setData(this)
        binding.introSliderVp.adapter = adapter
        binding.introSliderVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // INVISIBLE rather than GONE, so the layout does not shift on the last page.
                binding.skipBtn.visibility = if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        })
        binding.skipBtn.setOnClickListener { selectLanguage() }
        binding.nextBtn.setOnClickListener {
            val next = binding.introSliderVp.currentItem + 1
            // With 3 pages, next on index 2 gives 3, which is not below 3, so the language screen
            // opens.
            if (next < adapter.itemCount) binding.introSliderVp.currentItem = next else selectLanguage()
        }
        // With no pages at all, the slider is passed by at once.
        if (adapter.itemCount == 0) selectLanguage()
    }

    private fun selectLanguage() {
        // Guards against a second call, e.g. a double tap on skip, adding the language screen
        // twice.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) != null) return
        val container = FrameLayout(this).apply { id = R.id.content_frame }
        // A bare frame replaces the whole content view, so the pager and buttons are dropped.
        setContentView(container)
        // commitNow makes the fragment findable at once, which the guard above depends on.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, SelectLanguageFragment()).commitNow()
    }
}

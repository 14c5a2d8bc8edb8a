/*
 * Runs onboarding on a classic ViewPager whose adapter inflates one static layout per page and
 * removes it when the pager destroys it. The tab layout is tied to the pager as its page dots.
 * Continue advances one page, and on the last page it starts the main screen and finishes, so back
 * does not return to onboarding.
 */
package com.albelio.wallpics.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.R
import com.albelio.wallpics.databinding.ActivityOnboardingBinding

/** Three pages with dots; Continue moves on, and on the last page opens the main screen. */
class OnboardingActivity : BaseActivity() {
    private lateinit var binding: ActivityOnboardingBinding
    private val pages = intArrayOf(R.layout.layout_onboarding_1, R.layout.layout_onboarding_2, R.layout.layout_onboarding_3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                layoutInflater.inflate(pages[position], container, false).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.btnContinue.setOnClickListener {
            // On the third page currentItem is 2, so next is 3, which equals the page count and
            // opens the main screen.
            val next = binding.viewPager.currentItem + 1
            if (next < pages.size) binding.viewPager.currentItem = next
            else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}

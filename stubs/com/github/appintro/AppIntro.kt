/*
 * Stand-in for the AppIntro library, which no package registry here serves. It holds only the
 * members that ActivityIntro calls: the slides show one at a time above a separator and a bar
 * with a skip and a done button; done moves to the next slide, and on the last slide it calls
 * onDonePressed with that slide, as skip calls onSkipPressed.
 */
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class AppIntro : AppCompatActivity() {
    private val slides = mutableListOf<Fragment>()
    private var currentIndex = 0
    private val slideContainerId = View.generateViewId()
    private lateinit var separator: View
    private lateinit var skipButton: Button
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        separator = View(this).apply { setBackgroundColor(Color.LTGRAY) }
        skipButton = Button(this, null, android.R.attr.borderlessButtonStyle)
        skipButton.setOnClickListener { onSkipPressed(slides.getOrNull(currentIndex)) }
        doneButton = Button(this, null, android.R.attr.borderlessButtonStyle)
        // There is no swiping between slides, and this one button both advances and finishes.
        // AppIntro pages on swipe and shows a separate next button until the last slide.
        doneButton.setOnClickListener {
            if (currentIndex < slides.size - 1) showSlide(currentIndex + 1)
            else onDonePressed(slides.getOrNull(currentIndex))
        }
        val bar = LinearLayout(this).apply {
            setBackgroundColor(Color.DKGRAY)
            addView(skipButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(doneButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = slideContainerId },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(separator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2))
            addView(bar)
        })
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        if (slides.size == 1) showSlide(0)
    }

    private fun showSlide(index: Int) {
        currentIndex = index
        supportFragmentManager.beginTransaction().replace(slideContainerId, slides[index]).commit()
    }

    fun showStatusBar(show: Boolean) {
        if (show) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun showSeparator(show: Boolean) {
        separator.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setDoneText(text: CharSequence?) {
        doneButton.text = text
    }

    fun setSkipText(text: CharSequence?) {
        skipButton.text = text
    }

    fun setColorDoneText(color: Int) {
        doneButton.setTextColor(color)
    }

    fun setColorSkipButton(color: Int) {
        skipButton.setTextColor(color)
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {}

    protected open fun onDonePressed(currentFragment: Fragment?) {}
}

class AppIntroCustomLayoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt(ARG_LAYOUT_RES_ID), container, false)

    companion object {
        private const val ARG_LAYOUT_RES_ID = "layoutResId"

        @JvmStatic
        fun newInstance(layoutResId: Int) = AppIntroCustomLayoutFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LAYOUT_RES_ID, layoutResId) }
        }
    }
}

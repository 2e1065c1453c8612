/*
 * Shows the scratch-card screen in a frame layout with a translated header and a close icon that
 * finishes the activity. On a fresh start it passes the launching intent's extras to a new
 * ScratchCardFragment placed in the container.
 */
package com.cyvinex.consumerscan.scratchCard

import android.os.Bundle
import app.binding.FrameBinding
import com.google.android.material.R
import com.cyvinex.consumerscan.activities.BaseActivity
import scratchcard.ui.ScratchCardFragment

class ScratchCardActivity : BaseActivity() {
    /**
     * Set at the start of onCreate, before any helper reads it.
     */
    private lateinit var binding: FrameBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupHeader()
        setupFragment(savedInstanceState)
        setupCloseButton()
    }

    private fun setupHeader() {
        binding.textView.text = getTranslation("scratchcard__page_header__text")
    }
    private fun setupCloseButton() {
        binding.imageView.setOnClickListener { finish() }
    }
    private fun setupFragment(savedInstanceState: Bundle?) {
        // Skipped after recreation, since the fragment manager restores the fragment already
        // shown.
        if (savedInstanceState == null) {
            // When the intent has no extras, the fragment gets null arguments.
            this.intent.extras.also { bundle ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ScratchCardFragment().also { it.arguments = bundle })
                    .commit()
            }
        }
    }
}

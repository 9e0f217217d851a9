/*
 * Activity that hosts the consent screens. It reads the open mode from the intent, installs the
 * fragment factory and attaches itself to the navigation router until it is destroyed. It finishes
 * when the view model reports that the flow is done. A back press goes to the visible screen when
 * that screen handles it, otherwise to the view model.
 */
package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.nonogram.R
import consentcore.ConsentComponent
import navigation.BackPressHandler

/**
 * Host of the consent screens. Extra [EXTRA_MODE] holds the [OpenMode] name.
 */
class ConsentActivity : AppCompatActivity() {

    private val component = ConsentComponent.get()

    /**
     * An absent or unknown name falls back to NORMAL. The match is exact: "TERMS" gives
     * OpenMode.TERMS and "terms" gives NORMAL.
     */
    private val openMode: OpenMode
        get() = intent.getStringExtra(EXTRA_MODE)?.let { name -> OpenMode.values().firstOrNull { it.name == name } }
            ?: OpenMode.NORMAL

    /**
     * Lazy so the intent is read only when the view model is first used in onCreate.
     */
    private val viewModel: ConsentViewModel by lazy {
        ViewModelProvider(this, ConsentViewModelFactory(component, openMode)).get(ConsentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which recreates saved fragments through this factory.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(this, component, component.analytics)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eb_consent_activity)
        // Paired with detach in onDestroy.
        component.navigationRouter().attach(this)

        viewModel.consentFlowFinished.observe(this) { finish() }
        // Starts the flow only on a fresh launch; after recreation the saved state is null-free
        // and the flow is not started again.
        viewModel.onStart(startFlow = savedInstanceState == null)
        // There is no splash screen in front of the consent request.
        viewModel.onEasySplashFlowFinished()
    }

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.eb_consent_container)
        if (screen is BackPressHandler) {
            screen.onBackPressed()
        } else {
            viewModel.onBackPressed()
        }
    }

    override fun onDestroy() {
        component.navigationRouter().detach(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_MODE = "mode"

        @JvmStatic
        fun show(activity: Activity, mode: OpenMode) {
            activity.startActivity(Intent(activity, ConsentActivity::class.java).putExtra(EXTRA_MODE, mode.name))
        }
    }
}

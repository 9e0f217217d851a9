/*
 * Gives each consent screen the same base: the subclass supplies its view model, onCreate sets 300
 * ms shared-axis Z enter and return transitions, and every resume tells the view model that its
 * navigator may act.
 */
package com.lorrafen.consent2.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.transition.MaterialSharedAxis

/**
 * Base Fragment for consent library
 */
internal abstract class BaseConsentFragment<ViewModelT : BaseConsentViewModel<*>> :
    Fragment {

    abstract val viewModel: ViewModelT

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            duration = 300L
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            duration = 300L
        }
    }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume, so the navigator is marked ready only once the fragment is
        // actually resumed.
        viewModel.onFragmentResumed()
    }
}

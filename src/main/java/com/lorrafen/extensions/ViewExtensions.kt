package com.lorrafen.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates the layout with this context, not attached to [root].
 */
fun Context.inflate(@LayoutRes layout: Int, root: ViewGroup? = null): View =
    LayoutInflater.from(this).inflate(layout, root, false)

/**
 * Binding of the fragment's view, made on first use after each onCreateView.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ViewBindingPropertyDelegate<T> =
    ViewBindingPropertyDelegate(this, bind)

/**
 * Stops the page and drops its content, history and, with [includeDiskFiles], the cache.
 */
fun WebView.clearWebView(includeDiskFiles: Boolean) {
    stopLoading()
    loadUrl("about:blank")
    clearHistory()
    clearCache(includeDiskFiles)
    removeAllViews()
}

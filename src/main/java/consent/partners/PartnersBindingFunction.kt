/*
 * Binds the partners fragment layout. Given the root view, it finds the partner list, search view
 * and toolbar by ID and wraps them, with the root, in an EbConsentPartnersFragmentBinding. It is
 * exposed as a function reference through BINDING_FACTORY, so it can be passed wherever a (View)
 * -> binding function is expected.
 */
package consent.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import com.lorrafen.nonogram.R
import com.google.android.material.appbar.MaterialToolbar
import kotlin.jvm.internal.FunctionReferenceImpl

class PartnersBindingFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (View) -> EbConsentPartnersFragmentBinding {

    override fun invoke(p0: View): EbConsentPartnersFragmentBinding {
        // id always holds the view currently being looked up, so a failure names the first
        // required view that is missing.
        var id = R.id.partnersList
        val partnersList = ViewBindings.findChildViewById<RecyclerView>(p0, R.id.partnersList)
        if (partnersList != null) {
            id = R.id.searchView
            val searchView = ViewBindings.findChildViewById<SearchView>(p0, R.id.searchView)
            if (searchView != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(p0, R.id.toolbar)
                if (toolbar != null) {
                    // The root is cast to ConstraintLayout, so any other root type throws
                    // ClassCastException.
                    return EbConsentPartnersFragmentBinding(p0 as ConstraintLayout, partnersList, searchView, toolbar)
                }
            }
        }
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * The reference describes the one-argument bind(View) method of the binding class.
         */
        @JvmField
        val BINDING_FACTORY = PartnersBindingFunction(
            1,
            EbConsentPartnersFragmentBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/lorrafen/consent2/databinding/EbConsentPartnersFragmentBinding;",
            0
        )
    }
}

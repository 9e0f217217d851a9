package com.lorrafen.consent2.utils

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorrafen.nonogram.R

/**
 * Alert dialogs of the consent screens, in the consent theme.
 */
class ConsentAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context, R.style.EbConsentTheme)

/*
 * Tracks launches with two boolean flags in the private "check" preferences file, and shows a long
 * toast only once both flags are set.
 */
package com.dravatia;

import android.content.Context;
import android.widget.Toast;

public class LaunchCheck {
    // The first two calls only set flags; the toast is shown from the third call on.
    public static void showLaunchToast(Context context) {
        // Because "checked_and" is tested first, "checked_ram" can only be set on a call after the
        // one that set "checked_and".
        if (context.getSharedPreferences("check", Context.MODE_PRIVATE)
                .getBoolean("checked_and", false)) {
            if (context.getSharedPreferences("check", Context.MODE_PRIVATE)
                    .getBoolean("checked_ram", false)) {
                Toast.makeText(context,
                        "\u0421\u043aa\u0447\u0430\u043d\u043e \u0441 www.downloads.example.", Toast.LENGTH_LONG).show();
            } else {
                // Nothing here clears either flag, so once this write runs, every later call shows
                // the toast.
                context.getSharedPreferences("check", Context.MODE_PRIVATE)
                        .edit().putBoolean("checked_ram", true).apply();
            }
        } else {
            context.getSharedPreferences("check", Context.MODE_PRIVATE)
                    .edit().putBoolean("checked_and", true).apply();
        }
    }
}

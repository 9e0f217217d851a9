package com.lorrafen.utils;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;

public class LifecycleUtils {

    /**
     * Creates Single that emits true if it's allowed to commit transactions in current state.
     * Otherwise emits false.
     */
    public static Single<Boolean> isAllowedToShowFragment(@NonNull FragmentActivity activity) {
        // Single.just evaluates the check when this method is called, not when the Single is
        // subscribed.
        return Single.just(checkStateOk(activity));
    }

    /**
     * Creates Single that emits true if it's allowed to commit transactions in current state.
     * Also checks that there is no fragment with this tag already.
     * Otherwise emits false.
     */
    public static Single<Boolean> isAllowedToShowFragment(@NonNull FragmentActivity activity, @NonNull String tag) {
        // Both conditions are evaluated when this method is called; a late subscriber still sees
        // the state from that moment.
        return Single.just(checkStateOk(activity) && !isFragmentAlreadyAdded(activity, tag));
    }

    public static boolean isActivityDead(@NonNull FragmentActivity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return ((android.os.Build.VERSION.SDK_INT >= 17) && activity.isDestroyed()) || activity.isFinishing();
    }

    /**
     * Returns true if it's allowed to commit transactions in current state, false otherwise.
     */
    private static boolean checkStateOk(@NonNull FragmentActivity activity) {
        if (activity.isFinishing()) {
            return false;
        }

        // isDestroyed was present only in API 17+
        if ((android.os.Build.VERSION.SDK_INT >= 17) && activity.isDestroyed()) {
            return false;
        }

        // The activity can be alive while its fragment manager has already saved state, so both
        // are checked.
        return isFragmentManagerStateOk(activity.getSupportFragmentManager());
    }

    private static boolean isFragmentManagerStateOk(@NonNull FragmentManager fm) {
        // FragmentManager is dead
        if (fm.isDestroyed()) {
            return false;
        }

        // isStateSaved means the activity's state has already been saved
        return (!fm.isStateSaved());
    }

    public static boolean isFragmentAlreadyAdded(@NonNull FragmentActivity activity, @NonNull String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * Removes fragment with passed tag.
     * Note, that fragment is removed without animation
     */
    public static void removeFragment(@NonNull FragmentActivity activity, @NonNull String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }

        // Runs synchronously and is allowed after state is saved; the removal may then be missing
        // from restored state.
        fm.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss();
    }
}

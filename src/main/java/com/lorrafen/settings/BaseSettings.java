/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed read, write and
 * remove helpers plus RxJava observables of single keys. The synchronous save, get and remove
 * helpers route every key through getKeyName, while the getRx helpers pass the key to
 * RxSharedPreferences unchanged, so a subclass that overrides getKeyName makes the two families
 * address different entries. Writes use apply, so they land in memory at once and reach disk
 * later.
 */
package com.lorrafen.settings;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;

import java.util.Set;

public abstract class BaseSettings {

    protected final Context mContext;
    protected final SharedPreferences mSharedPref;
    protected final RxSharedPreferences mRxPref;

    /**
     * getSettingsName is called here, from the base constructor, so a subclass implementation must
     * not depend on its own instance fields, which are not yet assigned at this point.
     */
    protected BaseSettings(@NonNull Context context) {
        mContext = context;
        mSharedPref = context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
        // The Rx wrapper sits on the same mSharedPref, so a value written by save under the same
        // stored key is what the matching getRx observable reads.
        mRxPref = RxSharedPreferences.create(mSharedPref);
    }

    @NonNull
    protected abstract String getSettingsName();

    protected Observable<String> getRx(@NonNull String key, @NonNull String defValue) {
        return mRxPref.getString(key, defValue).asObservable();
    }

    protected Observable<String> getRx(@NonNull String key) {
        return mRxPref.getString(key, "").asObservable();
    }

    protected Observable<Integer> getRx(@NonNull String key, int defValue) {
        return mRxPref.getInteger(key, defValue).asObservable();
    }

    protected Observable<Long> getRx(@NonNull String key, long defValue) {
        return mRxPref.getLong(key, defValue).asObservable();
    }

    protected Observable<Boolean> getRx(@NonNull String key, boolean defValue) {
        return mRxPref.getBoolean(key, defValue).asObservable();
    }

    protected Observable<Set<String>> getRx(@NonNull String key, @NonNull Set<String> defValue) {
        return mRxPref.getStringSet(key, defValue).asObservable();
    }

    /**
     * Removes every entry of this preferences file, not only the keys read through getRx.
     */
    protected void clearRx() {
        mRxPref.clear();
    }

    /**
     * Overloads are picked by the static type of value: save(k, 5) stores an int and save(k, 5L)
     * stores a long, and a later get must use the same type or the platform getter throws
     * ClassCastException.
     */
    protected void save(String key, String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(getKeyName(key), value);
        editor.apply();
    }

    protected void save(String key, int value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(getKeyName(key), value);
        editor.apply();
    }

    protected void save(String key, long value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putLong(getKeyName(key), value);
        editor.apply();
    }

    protected void save(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(getKeyName(key), value);
        editor.apply();
    }

    protected void save(String key, Set<String> value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putStringSet(getKeyName(key), value);
        editor.apply();
    }

    protected void remove(String key) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.remove(getKeyName(key));
        editor.apply();
    }

    protected String get(String key, String defValue) {
        return mSharedPref.getString(getKeyName(key), defValue);
    }

    protected String get(String key) {
        return mSharedPref.getString(getKeyName(key), "");
    }

    protected int get(String key, int defValue) {
        return mSharedPref.getInt(getKeyName(key), defValue);
    }

    protected long get(String key, long defValue) {
        return mSharedPref.getLong(getKeyName(key), defValue);
    }

    protected boolean get(String key, boolean defValue) {
        return mSharedPref.getBoolean(getKeyName(key), defValue);
    }

    protected Set<String> get(String key, Set<String> defValue) {
        return mSharedPref.getStringSet(getKeyName(key), defValue);
    }

    public void clear() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Identity mapping that subclasses may override to derive the stored key; it applies only to
     * save, get and remove.
     */
    protected String getKeyName(String key) {
        return key;
    }

}

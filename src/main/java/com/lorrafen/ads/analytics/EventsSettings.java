package com.lorrafen.ads.analytics;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;

class EventsSettings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.EVENTS_SETTINGS";

    EventsSettings(final Context context) {
        super( context );
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }


    /**
     * Mark event as fired.
     * @param event - SDK event.
     */
    public void saveEventSent(final SdkEvent event){
        if (event==null){
            return;
        }
        save(event.name(), true);
    }

    /**
     * check if event was fired already.
     * @param event - SDK event.
     * @return - true if event was fired or false - if not.
     */
    public boolean isEventSent(final SdkEvent event) {
        // A null event, or one never saved, counts as not sent.
        return event != null && get( event.name(), false );
    }
    
}

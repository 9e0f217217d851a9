/*
 * Holds one scheduled notification's id, delay, title, text and optional asset image name, and
 * carries it between intents. It is Serializable so attachTo can place it in a Bundle under fixed
 * keys, and fromIntent reads it back from the same keys, returning null when the bundle is absent.
 * Fields are set only by the constructor.
 */
package com.lorrafen.nonogram.unity.notifications;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

class NotificationInfo implements Serializable
{
    private int id;
    private long delaySeconds;
	private String title, text, imageName;

    NotificationInfo(int id, long delaySeconds, String title, String text, String imageName) {
        this.id = id;
        this.delaySeconds = delaySeconds;
        this.title = title;
        this.text = text;
        this.imageName = imageName;
    }

    static NotificationInfo fromIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("NotiBundle");
        if (bundle == null) {
            return null;
        }
        return (NotificationInfo)bundle.getSerializable("NotiName");
    }

    void attachTo(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("NotiName", this);
        intent.putExtra("NotiBundle", bundle);
    }

    String getText() {
        return this.text;
    }
    
    long getDelaySeconds() {
        return delaySeconds;
    }

    int getId() {
        return id;
    }

    String getImageName () {
        return imageName;
    }

    String getTitle () {
        return title;
    }
}

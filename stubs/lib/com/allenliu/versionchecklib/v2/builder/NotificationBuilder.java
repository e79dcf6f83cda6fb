package com.allenliu.versionchecklib.v2.builder;

// Replacement for versionchecklib v2, written from this app's calls; called members only.

public class NotificationBuilder {
    boolean ringtone;
    int icon;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}

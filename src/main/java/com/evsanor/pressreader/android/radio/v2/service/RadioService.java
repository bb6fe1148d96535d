package com.evsanor.pressreader.android.radio.v2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The radio's service component; the radio plays in the app's own process (see MediaServiceConnection), so binding gives nothing. */
public final class RadioService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

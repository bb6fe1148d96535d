// Stand-in for the Marfeel Compass tracking SDK (not served here): it records what it is given and sends nothing.
// Emits a page's pings through its uploader while the app is in the foreground: e its coroutine scope,
// f the state of the page being tracked, h the running ping job. The stand-in starts no ping job.
package com.marfeel.compass.core.ping;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.progress.linear.BaseUploader;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class IngestPingEmitter implements DefaultLifecycleObserver {
    public final BaseUploader uploader;
    public final CoroutineScope e = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    public Object f;
    public Object h;

    public IngestPingEmitter(BaseUploader uploader) {
        this.uploader = uploader;
    }
}

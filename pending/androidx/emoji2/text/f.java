package androidx.emoji2.text;

import android.app.Activity;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.library.NewspaperOpenHelper;

/**
 * The app's posted actions built as {@code new f(target, first, second, mode)} (the decompiled app
 * keeps this class in an AndroidX package).
 */
public final class f implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public f(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                // The download warning was accepted: the issue opens as without the warning.
                NewspaperOpenHelper.openIfReady((Activity) target, (NewspaperInfo) first, (Runnable) second);
                return;
        }
    }
}

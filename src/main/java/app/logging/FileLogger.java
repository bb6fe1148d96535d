package app.logging;

import android.content.Context;

import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Writes log records to rotating files under the app's "logs" directory. The files are opened and
 * written on one background thread, in the order the records come.
 */
public final class FileLogger {
    public FileHandler fileHandler;
    final PublishSubject<LogRecord> records = PublishSubject.create();

    public FileLogger(Context context) {
        io.reactivex.Scheduler writer = Schedulers.single();
        writer.scheduleDirect(() -> {
            try {
                new app.account.ResultConsumer(context, this, 5).accept(null);
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        });
        records.observeOn(writer).subscribe(new app.callbacks3.ResultConsumer(this, 13));
    }

    public void log(LogRecord record) {
        records.onNext(record);
    }
}

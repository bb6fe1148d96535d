package app.core;

import android.content.Context;

import app.data.DataAccess;
import app.data.DataIndex;
import app.data.DataStore;

/** The app's data as one repository: its store, the index into it and the access layer over both. */
public final class DataRepository {
    public final Context context;
    public final DataStore dataStore;
    public final DataIndex dataIndex;
    public final DataAccess dataAccess;

    public DataRepository(Context context, DataStore dataStore, DataIndex dataIndex, DataAccess dataAccess) {
        this.context = context;
        this.dataStore = dataStore;
        this.dataIndex = dataIndex;
        this.dataAccess = dataAccess;
    }
}

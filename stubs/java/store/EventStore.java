/*
 * Keeps pending events and their metadata rows in two SQLite tables linked by event id; runGuarded
 * wraps a section in one transaction, and stored rows leave only through recordSuccess or cleanUp.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import synchronization.SyncGuard;
import transport.EventInternal;
import transport.TransportContext;

/**
 * Stand-in for datatransport's SQLiteEventStore: events waiting for upload and their metadata in
 * SQLite; its guard runs a section inside one transaction.
 */
public final class EventStore extends SQLiteOpenHelper implements SyncGuard {
    /** Events older than a week are dropped by cleanUp. */
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public EventStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " name TEXT, payload BLOB, timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL,"
                + " value TEXT NOT NULL)");
    }

    /**
     * The empty body means schema upgrades do nothing in this stub, unlike datatransport, whose
     * store migrates older schemas.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public Object runGuarded(CriticalSection section) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public long persist(TransportContext request, EventInternal event) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backend_name", request.getBackendName());
        values.put("name", event.name);
        values.put("payload", event.payload);
        values.put("timestamp_ms", System.currentTimeMillis());
        long id = db.insert("events", null, values);
        for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
            ContentValues meta = new ContentValues();
            meta.put("event_id", id);
            meta.put("name", entry.getKey());
            meta.put("value", entry.getValue());
            db.insert("event_metadata", null, meta);
        }
        return id;
    }

    public List<TransportContext> loadActiveContexts() {
        List<TransportContext> contexts = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT backend_name FROM events", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new TransportContext(cursor.getString(0)));
            }
        }
        return contexts;
    }

    /**
     * Returns every pending id of the backend with no limit, whereas datatransport's store caps a
     * batch at its configured load batch size.
     */
    public List<Long> loadBatch(TransportContext request) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id FROM events WHERE backend_name = ? ORDER BY _id", new String[] {request.getBackendName()})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public Object loadMetadata(Function function) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT event_id, name, value FROM event_metadata ORDER BY event_id", null)) {
            return function.apply(cursor);
        }
    }

    public void recordSuccess(List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : ids) {
            String[] args = {String.valueOf(id)};
            db.delete("event_metadata", "event_id = ?", args);
            db.delete("events", "_id = ?", args);
        }
    }

    public int cleanUp() {
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(oldest)};
        db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", args);
        return db.delete("events", "timestamp_ms < ?", args);
    }

    public interface Function {
        Object apply(Object value);
    }

    /** One metadata row of an event; the third argument is the library's unused access tag. */
    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }
    }
}

// Stand-in for Firebase Analytics' event database (outside code).
package analytics;

public class AnalyticsDatabase {
    public <T> T verifyThread() { return null; }
    public <T> T verifyInitialized() { return null; }
    public Object context;
    public <T> T codec() { return null; }
    public analytics.AnalyticsLogger logger() { return null; }
    public android.database.sqlite.SQLiteDatabase getDatabase() { return null; }
}

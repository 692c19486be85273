// Stand-in for the map SDK copy's MBTiles archive (T2.Y_2, outside code): the metadata and tiles of
// an MBTiles SQLite file.
package T2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Y_2 {
    public final SQLiteDatabase database;

    public Y_2(int kind, SQLiteDatabase database) {
        this.database = database;
    }

    /** A metadata value, or null. */
    public String m(String name) {
        try (Cursor cursor = database.rawQuery("SELECT value FROM metadata WHERE name = ?", new String[] {name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException failure) {
            return null;
        }
    }

    /** The image bytes of a tile in XYZ numbering (the file stores rows bottom up), or null. */
    public byte[] tile(int zoom, int column, int row) {
        int storedRow = (1 << zoom) - 1 - row;
        try (Cursor cursor = database.rawQuery(
                "SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[] {String.valueOf(zoom), String.valueOf(column), String.valueOf(storedRow)})) {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } catch (RuntimeException failure) {
            return null;
        }
    }
}

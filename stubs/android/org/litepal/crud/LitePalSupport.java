// Stand-in for LitePal (org.litepal.crud), not served on Maven Central: only the members this app calls, over android.database.sqlite.
package org.litepal.crud;

import android.database.SQLException;
import android.util.Log;

/** Base of persisted models: one row in the table of the model's class. */
public abstract class LitePalSupport {

    /** Row id in the model's table; 0 while unsaved. */
    long baseObjId;

    /** Inserts the row, or updates it when already saved (a row deleted meanwhile stays gone). */
    public boolean save() {
        try {
            ModelTable table = ModelTable.of(getClass());
            if (baseObjId <= 0) {
                table.insert(this);
            } else {
                table.update(this);
            }
            return true;
        } catch (SQLException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Marks the object unsaved, so the next save inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /** Deletes this object's row; the object becomes unsaved. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        // Only this row is deleted here; LitePal also deletes rows in other tables that reference
        // it.
        int count = ModelTable.of(getClass()).delete("id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }
}

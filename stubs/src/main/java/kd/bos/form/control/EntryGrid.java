package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;

/**
 * Stand-in for the kd.bos platform: the grid of an entry with the same key.
 */
public class EntryGrid extends Control {
    private final List<RowClickEventListener> rowClickListeners = new ArrayList<>();

    public void addRowClickListener(RowClickEventListener listener) {
        rowClickListeners.add(listener);
    }

    public String getEntryKey() {
        return key;
    }

    /** Host side: the user clicks a row; it becomes the entry's current row. */
    public void selectRows(int row) {
        view.getModel().setEntryCurrentRowIndex(key, row);
        RowClickEvent evt = new RowClickEvent(this, row);
        rowClickListeners.forEach(l -> l.entryRowClick(evt));
    }
}

package kd.bos.form.control.events;

import java.util.EventObject;

/**
 * Stand-in for the kd.bos platform: a click on a grid row; its source is the grid.
 */
public class RowClickEvent extends EventObject {
    private final int row;

    public RowClickEvent(Object source, int row) {
        super(source);
        this.row = row;
    }

    public int getRow() {
        return row;
    }
}

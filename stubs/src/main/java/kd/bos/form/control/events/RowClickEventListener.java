package kd.bos.form.control.events;

/**
 * Stand-in for the kd.bos platform: told when a grid row is clicked.
 */
public interface RowClickEventListener {

    default void entryRowClick(RowClickEvent evt) {
    }
}

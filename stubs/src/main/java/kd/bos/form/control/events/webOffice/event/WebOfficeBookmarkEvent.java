package kd.bos.form.control.events.webOffice.event;

import java.util.EventObject;
import java.util.List;

/**
 * Stand-in for the kd.bos platform: the bookmarks of the open document.
 */
public class WebOfficeBookmarkEvent extends EventObject {
    private final List<String> bookmarks;

    public WebOfficeBookmarkEvent(Object source, List<String> bookmarks) {
        super(source);
        this.bookmarks = bookmarks;
    }

    public List<String> getBookmarks() {
        return bookmarks;
    }
}

package kd.bos.form.control.events.webOffice;

import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkCheckEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkValueEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeCheckboxEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeDocChangeEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeIsFieldReviseEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeOpenStatusEvent;

/**
 * Stand-in for the kd.bos platform: answers of the document editor.
 */
public interface WebOfficeDataListener {

    void onGetAllBookmarks(WebOfficeBookmarkEvent event);

    void onGetAllCheckBoxes(WebOfficeCheckboxEvent event);

    void onGetBookmarkCheckResult(WebOfficeBookmarkCheckEvent event);

    void onGetDocChangeCheckResult(WebOfficeDocChangeEvent event);

    void onGetTextByBookmark(WebOfficeBookmarkValueEvent event);

    void onIsFieldRevise(WebOfficeIsFieldReviseEvent event);

    void onSendOpenStatus(WebOfficeOpenStatusEvent event);
}

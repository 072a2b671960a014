package kd.bos.form.control;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.control.events.webOffice.WebOfficeDataListener;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkEvent;
import kd.bos.form.control.model.WebOfficeFileType;
import kd.bos.form.control.model.WebOfficeMark;
import kd.bos.form.control.model.WebOfficeTrackingType;

/**
 * Stand-in for the kd.bos platform: the browser's document editor, reduced to one open document
 * and its bookmarks (a text, or a table as String[][]). A saved document is the JSON of its
 * bookmarks; a file in any other form opens with none.
 */
public class WebOffice extends Control {
    private final List<UploadListener> uploadListeners = new ArrayList<>();
    private final List<WebOfficeDataListener> dataListeners = new ArrayList<>();
    private final Map<String, Object> bookmarks = new LinkedHashMap<>();
    private List<String> editableAreas = new ArrayList<>();
    private String url;
    private String name;
    private WebOfficeTrackingType trackingMode;
    private boolean tracesShown = true;
    private String locatedMark;
    private boolean protectedDoc;
    private boolean limited;

    public void addUploadListener(UploadListener listener) {
        uploadListeners.add(listener);
    }

    public void addDataListener(WebOfficeDataListener listener) {
        dataListeners.add(listener);
    }

    public void open(String url) {
        openAll(url, null);
    }

    /** Loads the stored file named by the url's path parameter. */
    @SuppressWarnings("unchecked")
    public void openAll(String url, String name) {
        this.url = url;
        this.name = name;
        bookmarks.clear();
        FileService service = FileServiceFactory.getAttachmentFileService();
        // In this stub the file is read on the server, unlike the platform, where the browser
        // editor loads the document from the url.
        try (InputStream in = service.getInputStream(service.getRealPath(url));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; in != null && (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            Map<String, Object> saved = SerializationUtils.fromJsonString(out.toString("UTF-8"), Map.class);
            saved.forEach((key, value) -> bookmarks.put(key, value instanceof List ? toTable((List<List<String>>) value) : value));
        } catch (IOException | RuntimeException notOurs) {
            // a document that is not the editor's own form has no bookmarks
        }
    }

    private static String[][] toTable(List<List<String>> rows) {
        String[][] table = new String[rows.size()][];
        for (int i = 0; i < table.length; i++) {
            table[i] = rows.get(i).toArray(new String[0]);
        }
        return table;
    }

    public void openNew(WebOfficeFileType type) {
        url = null;
        name = null;
        bookmarks.clear();
    }

    public void addMarks(WebOfficeMark[] marks) {
        for (WebOfficeMark mark : marks) {
            bookmarks.put(mark.getKey(), mark.getValue());
        }
    }

    /** Changes the text of bookmarks that the document has. */
    public void modifyMarks(List<WebOfficeMark> marks) {
        for (WebOfficeMark mark : marks) {
            bookmarks.replace(mark.getKey(), mark.getValue());
        }
    }

    public void deleteMarks(List<String> keys) {
        keys.forEach(bookmarks::remove);
    }

    public void addBookmarkForSelection(String key) {
        bookmarks.put(key, "");
    }

    public void addTable(String key, String[][] table) {
        bookmarks.replace(key, table);
    }

    public void locateMark(String key) {
        locatedMark = key;
    }

    public void getAllBookmarks() {
        // In this stub the listeners are called at once, inside this call, unlike the platform,
        // where the browser editor sends its answer back later.
        WebOfficeBookmarkEvent event = new WebOfficeBookmarkEvent(this, new ArrayList<>(bookmarks.keySet()));
        dataListeners.forEach(l -> l.onGetAllBookmarks(event));
    }

    /** Writes the document to the temp cache and answers as the browser does, through afterUpload. */
    public void save(String name) {
        Map<String, Object> file = new HashMap<>();
        // In this stub only the bookmarks are saved, as JSON, unlike the platform, where the
        // editor uploads the document file itself.
        file.put("url", CacheFactory.getCommonCacheFactory().getTempFileCache()
                .saveAsUrl(name, SerializationUtils.toJsonString(bookmarks).getBytes(StandardCharsets.UTF_8)));
        file.put("name", name);
        UploadEvent evt = new UploadEvent(this, new Object[]{file}, key);
        uploadListeners.forEach(l -> l.afterUpload(evt));
    }

    public void setTrackingMode(String userName, WebOfficeTrackingType mode) {
        // The user name is ignored in this stub.
        trackingMode = mode;
    }

    public void showAllTraces(boolean shown) {
        tracesShown = shown;
    }

    public void setEditableAreas(List<String> keys, String password) {
        // The password is ignored in this stub, as it is in the other protect and limit calls.
        editableAreas = new ArrayList<>(keys);
        protectedDoc = true;
    }

    public void cancelProtectDoc(String password) {
        protectedDoc = false;
    }

    public void unLimitDoc(String password) {
        limited = false;
    }

    public void limitDoc(String password) {
        limited = true;
    }

    /** Host side: what the browser shows. */
    public Map<String, Object> getBookmarks() {
        return bookmarks;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean isProtected() {
        return protectedDoc;
    }

    public List<String> getEditableAreas() {
        return editableAreas;
    }

    public WebOfficeTrackingType getTrackingMode() {
        return trackingMode;
    }

    public boolean isTracesShown() {
        return tracesShown;
    }

    public String getLocatedMark() {
        return locatedMark;
    }
}

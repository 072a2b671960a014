package kd.bos.url;

/**
 * Stand-in for the kd.bos platform: urls of the server set by kd.server.url (default on localhost).
 */
public class UrlService {

    public static String getDomainContextUrl() {
        return System.getProperty("kd.server.url", "http://localhost:8080/ierp");
    }

    /** The download url of a stored file; the path is left as it is. */
    public static String getAttachmentFullUrl(String path) {
        return path == null || path.isEmpty() ? "" : getDomainContextUrl() + "/attachment/download.do?path=" + path;
    }
}

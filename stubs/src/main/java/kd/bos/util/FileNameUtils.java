package kd.bos.util;

/**
 * Stand-in for the kd.bos platform: attachment paths.
 */
public class FileNameUtils {

    public static String getAttachmentFileName(Object tenantCode, Object accountId, String appId, String dir) {
        return "/" + tenantCode + "/" + accountId + "/" + appId + "/" + dir;
    }
}

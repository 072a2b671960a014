package kd.bos.fileservice;

/**
 * Stand-in for the kd.bos platform: the file services.
 */
public class FileServiceFactory {
    private static final FileService ATTACHMENT = new FileService();

    public static FileService getAttachmentFileService() {
        return ATTACHMENT;
    }
}

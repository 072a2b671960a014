package kd.bos.servicehelper;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.util.FileNameUtils;

/**
 * Stand-in for the kd.bos platform: moves a browser upload into the attachment file service.
 */
public class AttachmentServiceHelper {

    /** Stores the temp file under tenant/account/app/form/name and gives that path. */
    public static String saveTempToFileService(String tempUrl, String appId, String formId, String pkId,
            String name, boolean removeTemp, boolean createNewFileWhenExists) {
        TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
        RequestContext rc = RequestContext.get();
        String path = FileNameUtils.getAttachmentFileName(rc.getTenantCode(), rc.getAccountId(), appId, formId) + "/" + name;
        FileItem item = new FileItem(name, path, cache.getInputStream(tempUrl));
        item.setCreateNewFileWhenExists(createNewFileWhenExists);
        String stored = FileServiceFactory.getAttachmentFileService().upload(item);
        if (removeTemp) {
            cache.remove(tempUrl);
        }
        return stored;
    }
}

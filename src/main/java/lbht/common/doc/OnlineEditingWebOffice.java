/*
 * Opens a stored attachment in a WebOffice control, saves edits without revision tracking and
 * writes the saved file back to the same attachment record. beforeBindData copies the custom
 * params name, billPkId and uid into model fields and reads the matching bos_attachment file id.
 * afterBindData turns that id into a full url and opens it. The "savebilldoc" operation makes the
 * control save. Its upload callback, afterUpload, normalizes the returned url, moves temp-cache
 * files into attachment storage and updates the record, which it finds again through the fxyz_pkid
 * and fxyz_uid fields set at bind time.
 */
package lbht.common.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.WebOffice;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.control.model.WebOfficeTrackingType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.url.UrlService;

import lbht.common.util.TKContractOfficeUtil;

public class OnlineEditingWebOffice extends AbstractFormPlugin implements UploadListener {

    private static final Log logger = LogFactory.getLog(OnlineEditingWebOffice.class);

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        WebOffice webOffice = this.getControl("fxyz_webofficeap");
        // Registering here is what routes the control's upload events to afterUpload below.
        webOffice.addUploadListener(this);
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        Map<String, Object> paramMap = this.getView().getFormShowParameter().getCustomParams();
        this.getModel().setValue("fxyz_name",paramMap.get("name"));
        this.getModel().setValue("fxyz_pkid",paramMap.get("billPkId"));
        this.getModel().setValue("fxyz_uid",paramMap.get("uid"));
        // The row is matched on both the bill key and the uid, so several attachments on one bill
        // are told apart by their fnumber.
        QFilter fInterIdFilter = new QFilter("FInterID", QCP.equals, paramMap.get("billPkId"));
        fInterIdFilter.and(new QFilter("fnumber",QCP.equals,paramMap.get("uid")));
        DynamicObject attachment = BusinessDataServiceHelper.loadSingle("bos_attachment","fid,FInterID,FFileId,FAttachmentName", new QFilter[]{fInterIdFilter});
        // With no matching row, fxyz_url keeps whatever value the model already holds.
        if(attachment != null){
            this.getModel().setValue("fxyz_url",attachment.get("FFileId"));
        }

    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        WebOffice webOffice = this.getControl("fxyz_webofficeap");
        String tempDocUrl = this.getModel().getValue("fxyz_url").toString();
        String tempName = this.getModel().getValue("fxyz_name").toString();
        String newDocUrl = "";
        // A value containing "download" is taken as an already complete address. Any other value
        // is treated as a stored file id and expanded by UrlService.
        if(!tempDocUrl.contains("download")){
            newDocUrl = UrlService.getAttachmentFullUrl(tempDocUrl);
        }else{
            newDocUrl = tempDocUrl;
        }
        // An empty address leaves the control without a document.
        if(StringUtils.isEmpty(newDocUrl)){
            return;
        }
        String encode = "";
        try {
            encode = URLEncoder.encode(tempName, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            logger.error(ex);
        }
        // The raw name inside the url is swapped for its UTF-8 percent-encoded form. For example,
        // a name with spaces or Chinese characters becomes %XX sequences so the control can fetch
        // it.
        newDocUrl = newDocUrl.replace(tempName,encode);
        // The encoded url is written back so the model holds the address that was actually opened.
        this.getModel().setValue("fxyz_url",newDocUrl);
        webOffice.open(newDocUrl);
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate) args.getSource();
        String operateKey = operate.getOperateKey();
        if(StringUtils.equals("savebilldoc",operateKey)){
            WebOffice webOffice = this.getControl("fxyz_webofficeap");
            String userName = RequestContext.get().getUserName();
            // Tracking is switched off and traces are hidden before the save is issued, then
            // editing with tracking is turned back on afterwards. The order keeps the save itself
            // from running in tracking mode.
            webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
            webOffice.showAllTraces(false);
            String contDocName = (String) this.getModel().getValue("fxyz_name");
            webOffice.save(contDocName);
            webOffice.setTrackingMode(userName,WebOfficeTrackingType.TRACKING_EDIT);
        }
    }

    @Override
    public void afterUpload(UploadEvent evt) {
        UploadListener.super.afterUpload(evt);
        String contDocName = (String) this.getModel().getValue("fxyz_name");
        String pkid = (String) this.getModel().getValue("fxyz_pkid");

        Object[] urls = evt.getUrls();
        String callbackKey = evt.getCallbackKey();
        String filePath = "";
        String fileName = "";
        String url = "";

        // handleFileUrl picks the file name and path from the control's result. uploadTempFile
        // then moves a temp-cache file to attachment storage and reports its new url and size.
        Map<String, String> urlMap = handleFileUrl(urls, contDocName);

        filePath = urlMap.get("filepath");
        fileName = urlMap.get("filename");
        url = urlMap.get("url");
        Map<String, String> uploadDataMap = uploadTempFile(url, filePath, fileName);

        url = uploadDataMap.get("url");
        // The size comes back as a string and is "0" when the url was not a temp-cache url.
        int fileSize = Integer.parseInt(uploadDataMap.get("filesize"));


        // The file has already been moved by this point. Only an upload from this control's key
        // updates the attachment record.
        if(StringUtils.equals("fxyz_webofficeap",callbackKey)){
            uploadDoc(pkid, contDocName, url, fileSize);
            this.getView().showSuccessNotification("保存成功");
        }

    }

    /**
     * The record is found from the model's fxyz_pkid and fxyz_uid fields, not from the pkId and
     * name arguments.
     */
    public DynamicObject uploadDoc(String pkId, String name, String url,int fileSize) {
        QFilter fInterIdFilter = new QFilter("FInterID", QCP.equals, this.getModel().getValue("fxyz_pkid"));
        fInterIdFilter.and(new QFilter("fnumber",QCP.equals,this.getModel().getValue("fxyz_uid")));
        String selectString ="FFileId,FCREATEMEN,FATTACHMENTSIZE,FAttachmentName,FaliasFileName,fcreatetime,FModifyTime";

        DynamicObject[] contBillDocFileObjArr = BusinessDataServiceHelper.load("bos_attachment", selectString, new QFilter[]{fInterIdFilter});

        Date now = new Date();
        // Only the first matching row is updated. An empty result makes this index access throw.
        DynamicObject contBillDocAttach = contBillDocFileObjArr[0];
        contBillDocAttach.set("FModifyTime",now);
        contBillDocAttach.set("FATTACHMENTSIZE",fileSize);
        // The new storage url replaces the file id, so a later open of this record takes the url
        // path in afterBindData.
        contBillDocAttach.set("FFileId",url);
        SaveServiceHelper.save(new DynamicObject[]{contBillDocAttach});

        return contBillDocAttach;
    }

    // Moves a file from the temp file cache into attachment storage and returns its new url and size
    public static Map<String,String> uploadTempFile(String url, String filePath, String fileName){
        HashMap<String, String> dataMap = new HashMap<>();
        String turl = "";
        int fileSize = 0;
        // Only urls containing "tempfile" are moved. Any other url is returned unchanged with size
        // 0.
        if(url.contains("tempfile")){
            TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
            InputStream in = cache.getInputStream(url);
            FileService service = FileServiceFactory.getAttachmentFileService();
            FileItem fileItem = null;
            String path = TKContractOfficeUtil.generateBillDocPath(fileName,false);
            String utf8FileName = fileName;
            try {
                utf8FileName = URLEncoder.encode(utf8FileName,"utf-8");
            } catch (UnsupportedEncodingException ex) {
                logger.error(ex);
            }
            fileItem = new FileItem(utf8FileName,path,in);
            // A file already at this path is not overwritten; the upload creates a new file
            // instead.
            fileItem.setCreateNewFileWhenExists(true);
            try {
                // The size is read before the upload reads the stream. It stays 0 if reading fails.
                fileSize = in.available();
            } catch (IOException ex) {
                logger.error(ex);
            }
            turl = service.upload(fileItem);
            try {
                in.close();
            } catch (IOException ex) {
                logger.error(ex);
            }
            // The cache entry is dropped only after the upload has returned its new url.
            cache.remove(url);
            url = turl;
        }
        dataMap.put("filename", fileName);
        dataMap.put("filepath", filePath);
        dataMap.put("url", url);
        dataMap.put("filesize", String.valueOf(fileSize));
        return dataMap;
    }


    public static Map<String,String> handleFileUrl(Object[] urls,String tempDocName) {
        HashMap<String, String> dataMap = new HashMap<>();
        // Only the first url is used. A String holds a path, and a Map holds "url" and "name"
        // entries.
        Object urlData = urls[0];
        String filePath = "";
        String fileName = "";
        String url = "";
        if (urlData instanceof String) {
            filePath = urlData.toString();
            fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            String[] nameParts = fileName.split("\\.");
            // Only a name splitting into exactly two parts keeps its base and extension. For
            // example, "report.docx" stays "report.docx", while "a.b.docx" or "readme" become a
            // random UUID plus ".doc".
            String tFileName = nameParts.length == 2 ? nameParts[0]:UUID.randomUUID().toString();
            try {
                tFileName = URLEncoder.encode(tFileName,"utf-8");
            } catch (UnsupportedEncodingException ex) {
                logger.error(ex);
            }
            String tExtend = nameParts.length == 2 ? nameParts[1]:"doc";
            fileName = tFileName+'.'+tExtend;
            url = filePath;
        }else if (urlData instanceof Map) {
            filePath = ((Map) urlData).get("url").toString();
            // A non-blank tempDocName wins. Otherwise the map's "name" is used, and a blank one
            // falls back to "NONAMEDOC".
            if(StringUtils.isBlank(tempDocName)){
                String name = ((Map) urlData).get("name").toString();
                fileName = name;
                if(StringUtils.isBlank(name)){
                    fileName = "NONAMEDOC";
                }
            }else{
                fileName = tempDocName;
            }
            url = filePath;
        }
        // When the first entry is neither type, all three values are empty strings.
        dataMap.put("filename", fileName);
        dataMap.put("filepath", filePath);
        dataMap.put("url", url);
        return dataMap;
    }


}

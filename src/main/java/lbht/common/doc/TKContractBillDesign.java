/*
 * Shows a contract body document in a WebOffice control, lets the user edit it and stores the
 * edited file as a bos_attachment row linked to the contract. beforeBindData copies the caller's
 * custom parameters into model fields. afterBindData reads those fields back to choose the file to
 * open: the contract's own attachment, or the template document when there is a template and no
 * matching attachment. With a template, the opened document is filled from the contract record and
 * only bookmarks flagged editable stay open. Saving goes through beforeDoOperation, which has the
 * control save the file; afterUpload then moves the uploaded file into the file service and saves
 * the attachment row and the contract's name and URL fields.
 */
package lbht.common.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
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
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.url.UrlService;

import lbht.common.util.TKContractOfficeUtil;
import lbht.common.util.TKFieldEnum;

/**
 * 合同正文设计
 */
public class TKContractBillDesign extends AbstractFormPlugin implements UploadListener {

    /**
     * Receives the exceptions caught while encoding the document name and while reading the upload
     * stream; processing continues after each is logged.
     */
    private static final Log logger = LogFactory.getLog(TKContractBillDesign.class);

    /**
     * Registers this plugin on the WebOffice control so that its uploads reach afterUpload below,
     * where the saved file is moved to the file service and linked to the contract.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        WebOffice webOffice = this.getControl("fxyz_webofficeap");
        webOffice.addUploadListener(this);
    }

    /**
     * Copies the caller's custom parameters into the model before binding, so afterBindData and
     * later handlers can read them from the data entity. The change flag and the bill status use
     * literal keys; the other values use TKFieldEnum keys.
     */
    @Override
    public void beforeBindData(EventObject e){
        super.beforeBindData(e);
        // Each '~' in the passed document name is turned into '%' before it is stored, e.g. "50~
        // draft" becomes "50% draft".
        Map<String, Object> paramMap = this.getView().getFormShowParameter().getCustomParams();
        //合同模板ID
        this.getModel().setValue("fxyz_conttempid",paramMap.get(TKFieldEnum.CONTTEMPID.getValue()));
        //合同ID
        this.getModel().setValue("fxyz_contractid",paramMap.get(TKFieldEnum.CONTRACTID.getValue()));
        //合同正文附件URL(auid)
        this.getModel().setValue("fxyz_contdocurl",paramMap.get(TKFieldEnum.CONTDOCURL.getValue()));
        //合同正文附件名称
        this.getModel().setValue("fxyz_contdocname",paramMap.get(TKFieldEnum.CONTDOCNAME.getValue()).toString().replace("~", "%")
        );
        //合同正文填充源表单身份标识
        this.getModel().setValue("fxyz_contdocbillformid",paramMap.get(TKFieldEnum.CONTDOCBILLFORMID.getValue()));
        //是否变更合同
        this.getModel().setValue("fxyz_ischange",paramMap.get("fxyz_ischange"));
        //合同单据状态
        this.getModel().setValue("fxyz_billstatus",paramMap.get("billstatus"));

    }


    /**
     * Opens the document in the WebOffice control. Without a template id (null or 0), an
     * attachment row must match both the contract id and the passed file id; if none does, saving
     * is disabled and the user is asked to upload. With a template, the contract's file is opened
     * when it is set and found as an attachment; otherwise the template's file is opened. In both
     * cases the document is then filled from the contract.
     */
    @Override
    public void afterBindData(EventObject e){
        super.afterBindData(e);
        // These values are the ones written into the model by beforeBindData.
        Object contractId = this.getModel().getValue("fxyz_contractid");
        String billDocUrl = this.getModel().getDataEntity().getString("fxyz_contdocurl");
        String billDocName = this.getModel().getDataEntity().getString("fxyz_contdocname");
        WebOffice webOffice = this.getControl("fxyz_webofficeap");
        // Protection and edit limits are lifted before anything is opened, and each branch lifts
        // them again once the document is loaded.
        webOffice.cancelProtectDoc("123456");
        webOffice.unLimitDoc("123456");
        //判断是否合同已存在附件
        QFilter fInterIdFilter1 = new QFilter("FInterID","=", contractId.toString());
        QFilter fUrlFilter1 = new QFilter("FFileId","=",this.getModel().getDataEntity().getString("fxyz_contdocurl"));
        // True only when one attachment row has this contract as FInterID and the passed file id
        // as FFileId; the template branch uses it to decide whether the contract's own file can
        // still be opened.
        boolean existOnCont = QueryServiceHelper.exists("bos_attachment", new QFilter[]{fInterIdFilter1, fUrlFilter1});

        //若没有合同模板ID，直接加载附件
        Object contTempId = this.getModel().getValue("fxyz_conttempid");
        // A missing id and an id of 0 both mean no template; an id that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        if (contTempId == null || Long.parseLong(contTempId.toString()) == 0L) {

            //查询合同是否存在附件
            QFilter fInterIdFilter = new QFilter("FInterID","=", contractId.toString());
            QFilter fUrlFilter2 = new QFilter("FFileId","=",this.getModel().getDataEntity().getString("fxyz_contdocurl"));
            // Uses the same two filters as the exists check above, this time loading the row so
            // its stored file id and name can be read.
            DynamicObject attachment = BusinessDataServiceHelper.loadSingle("bos_attachment",
                    "fid,FInterID,FFileId,FAttachmentName", new QFilter[]{fInterIdFilter, fUrlFilter2});

            if (attachment == null) {
                this.getView().setEnable(false,"fxyz_bar_save");
                this.getView().showTipNotification("请先上传附件!");
            } else {
                // The model takes the row's stored id and name, while billDocUrl and billDocName
                // keep the passed values unless the passed URL is blank.
                this.getModel().setValue("fxyz_contdocurl", attachment.getString("FFileId"));
                this.getModel().setValue("fxyz_contdocname", attachment.getString("FAttachmentName"));

                boolean isFirst = false;
                //没有正文地址同时没有fileid的判断为第一次加载
                if (StringUtils.isBlank(billDocUrl)) {
                    isFirst = true;
                    billDocName = attachment.getString("FAttachmentName");
                    billDocUrl = attachment.getString("FFileId");
                }
                // The file id is resolved to a file-service path and then to a full download URL.
                // When that URL is empty, nothing is opened and protection stays as it was lifted
                // at the start.
                billDocUrl = FileServiceFactory.getAttachmentFileService().getFileServiceExt().getRealPath(billDocUrl);
                String newDocUrl = UrlService.getAttachmentFullUrl(billDocUrl);

                if (!StringUtils.isEmpty(newDocUrl)) {
                    // The raw file name inside the URL is replaced by its UTF-8 URL-encoded form,
                    // e.g. "合同 A.doc" becomes "%E5%90%88%E5%90%8C+A.doc". Every occurrence of the
                    // name in the URL is replaced.
                    String encode = "";
                    try {
                        encode = URLEncoder.encode(billDocName, "utf-8");
                    } catch (UnsupportedEncodingException ex) {
                        logger.error(ex);
                    }
                    newDocUrl = newDocUrl.replace(billDocName, encode);
                    webOffice.open(newDocUrl);
                    String userName = RequestContext.get().getUserName();
                    // On a first load, tracking is switched to current-edit and then to no-trace.
                    // Either way the document ends in TRACKING_EDIT mode below, so the user's own
                    // edits are made in that mode.
                    if (isFirst) {
                        webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_CURRENT_EDIT);
                        webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
                    } else {
                        webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
                    }

                    webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_EDIT);
                    // Any value for onlyView, even false, counts as read-only, because only the
                    // parameter's presence is checked.
                    Object onlyViewParam = this.getView().getFormShowParameter().getCustomParam("onlyView");
                    if (onlyViewParam != null) {
                        this.getView().setEnable(Boolean.FALSE, new String[]{"fxyz_bar_save"});
                    }
                    webOffice.cancelProtectDoc("123456");
                    webOffice.unLimitDoc("123456");
                }
            }
        }
        //此处合同模板ID!=0
        else {
            // The template row supplies the fallback file and the bookmark entries.
            DynamicObject contTemp = BusinessDataServiceHelper.loadSingle(contTempId, "fxyz_contracttemplate");
            boolean isFirst = false;
            //无合同附件或无合同附件ID直接加载模板附件
            if (StringUtils.isBlank(billDocUrl) || !existOnCont) {
                isFirst = true;
                billDocName = contTemp.getString("fxyz_tempdocname");
                billDocUrl = contTemp.getString("fxyz_tempdocurl");
            }
            billDocUrl = FileServiceFactory.getAttachmentFileService().getFileServiceExt().getRealPath(billDocUrl);
            String newDocUrl = UrlService.getAttachmentFullUrl(billDocUrl);
            if (!StringUtils.isEmpty(newDocUrl)) {
                String encode = "";
                try {
                    encode = URLEncoder.encode(billDocName, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    logger.error(ex);
                }
                newDocUrl = newDocUrl.replace(billDocName, encode);
                webOffice.open(newDocUrl);
                //取合同字段
                DynamicObject contract = BusinessDataServiceHelper.loadSingle(contractId,
                        this.getModel().getDataEntity().getString("fxyz_contdocbillformid"));

                // The contract loaded above uses the form id passed in by the caller and is only
                // read by renderContract, which runs only when the template has bookmark entries.
                String userName = RequestContext.get().getUserName();

                if (isFirst) {
                    webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_CURRENT_EDIT);
                    //设置为不留痕模式,在打开文档中填充数据
                    webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
                } else {
                    webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
                }
                // Each bookmark entry carries a key and a canedit flag; the keys flagged editable
                // become the editable areas.
                DynamicObjectCollection bookMarkEntryCol = contTemp.getDynamicObjectCollection("fxyz_bookmarkentry");
                Object onlyViewParam = this.getView().getFormShowParameter().getCustomParam("onlyView");
                // renderContract runs while tracking is still no-trace. Example: entries A
                // (canedit), B and C (canedit) give the editable areas [A, C].
                if (bookMarkEntryCol.size() > 0) {
                    //渲染打开的合同单据
                    TKContractOfficeUtil.renderContract(this.getView(), webOffice, contTemp, contract);
                    List<String> canEditBookMarkList = bookMarkEntryCol.stream().filter(entry -> entry.getBoolean("fxyz_canedit")).
                            map(entry -> entry.getString("fxyz_bookmarkkey")).collect(Collectors.toList());
                    // Editable areas are applied only when the form is not read-only.
                    if (onlyViewParam == null) {
                        webOffice.setEditableAreas(canEditBookMarkList, "123456");
                    }
                }

                webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_EDIT);
                //若是只读状态
                if (onlyViewParam != null) {
                    this.getView().setEnable(Boolean.FALSE, new String[]{"fxyz_bar_save"});
                }

                // Protection stays when editable areas were set above, so only those bookmarks can
                // be edited.
                if (bookMarkEntryCol.size() == 0 || onlyViewParam != null) {
                    webOffice.cancelProtectDoc("123456");
                }
                // Edit limits are lifted on every path where a URL was found, while protection is
                // lifted only in the cases tested just above.
                webOffice.unLimitDoc("123456");
            }
        }

    }


    /**
     * Handles only the savebilldoc operation. It turns tracking off, hides revision marks,
     * reapplies the template's editable areas, lifts protection and limits, and then saves the
     * file under the model's document name. Tracking is set back to TRACKING_EDIT afterwards so
     * that further edits are tracked. Other operations pass through unchanged.
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args){
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate)args.getSource();
        String operateKey = operate.getOperateKey();
        //保存合同正文
        if (StringUtils.equals("savebilldoc",operateKey)){
            WebOffice webOffice = this.getControl("fxyz_webofficeap");
            String userName = RequestContext.get().getUserName();
            //设置为不留痕模式
            webOffice.setTrackingMode(userName, WebOfficeTrackingType.NO_TRACE);
            webOffice.showAllTraces(false);
            String contDocName = (String)this.getModel().getValue("fxyz_contdocname");
            //保存时判断是否需要合同模板
            Object contTempId = this.getModel().getValue("fxyz_conttempid");
            // Uses the same template test as afterBindData: null or 0 means no template, so no
            // editable areas are reapplied.
            if (contTempId != null && Long.parseLong(contTempId.toString()) != 0L) {
                DynamicObject contTemp = BusinessDataServiceHelper.loadSingle(contTempId, "fxyz_contracttemplate");
                DynamicObjectCollection bookMarkEntryCol = contTemp.getDynamicObjectCollection("fxyz_bookmarkentry");
                List<String> canEditBookMarkList  = bookMarkEntryCol.stream().filter(entry->entry.getBoolean("fxyz_canedit")).
                        map(entry->entry.getString("fxyz_bookmarkkey")).collect(Collectors.toList());
                // The size check counts all entries, so a template whose entries are all
                // non-editable still sets an empty area list.
                if (bookMarkEntryCol.size() > 0) {
                    webOffice.setEditableAreas(canEditBookMarkList, "123456");
                }
            }
            //解除保护
            webOffice.cancelProtectDoc("123456");
            webOffice.unLimitDoc("123456");
            // The control saves under the model's name, and afterUpload later matches the
            // attachment row by that same name, because handleFileUrl prefers it over the uploaded
            // name.
            webOffice.save(contDocName);
            webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_EDIT);
        }
    }

    /**
     * Takes the first uploaded URL, finds or creates the bos_attachment row for this contract and
     * document name, and moves the temp file into the file service. Only uploads whose callback
     * key is fxyz_webofficeap update the model, save the row and update the contract. For other
     * keys the file is still moved and the row's file fields are set, but no row is saved.
     */
    @Override
    public void afterUpload(UploadEvent evt) {
        UploadListener.super.afterUpload(evt);
        String contDocName = (String)this.getModel().getValue("fxyz_contdocname");
        Long contractId = this.getModel().getDataEntity().getLong("fxyz_contractid");
        String billFormId = this.getModel().getDataEntity().getString("fxyz_contdocbillformid");
        Object[] urls = evt.getUrls();
        String callbackKey = evt.getCallbackKey();
        // The model's document name takes priority over the uploaded name, so the row is matched
        // by the name the document was opened with.
        Map<String, String> urlMap = handleFileUrl(urls, contDocName);
        String fileName = urlMap.get("filename");
        String url = urlMap.get("url");
        //获取或新建附件记录
        DynamicObject contBillDocAttach = this.getDynObj(billFormId, contractId, fileName);
        // Only the file of the row being saved is replaced; a new row gets a new file.
        Map<String, String> uploadDataMap = uploadTempFile(url, contBillDocAttach.getString("FFileId"), contBillDocAttach);
        // url is now the id returned by saveTempToFileService, or an empty string when the upload
        // URL was not a temp-file URL.
        url = uploadDataMap.get("url");
        if (StringUtils.equals("fxyz_webofficeap", callbackKey)) {
            //设置合同正文附件URL
            this.getModel().setValue("fxyz_contdocurl", url);
            //设置合同正文附件名称
            this.getModel().setValue("fxyz_contdocname", fileName);
            // The contract is loaded before the attachment row is saved, and its name and url
            // fields are set and saved afterwards.
            DynamicObject contract = BusinessDataServiceHelper.loadSingle(contractId, billFormId);
            Object contTempId = this.getModel().getValue("fxyz_conttempid");
            // With a template, or for a new row, uploadDoc saves the row, with full metadata when
            // it is new. Otherwise only the modify time is set before the row is saved.
            if (contTempId != null && Long.parseLong(contTempId.toString()) != 0L || "addNew".equals(uploadDataMap.get("opt"))) {
                this.uploadDoc(contBillDocAttach, uploadDataMap.get("opt"), fileName);
            } else {
                contBillDocAttach.set("FModifyTime", new Date());
                SaveServiceHelper.save(new DynamicObject[]{contBillDocAttach});
            }
            // Only the ".doc" suffix is removed. "v1.docx.doc" becomes "v1.docx", and a name like
            // "x.docx" is left unchanged.
            if (fileName!= null && fileName.endsWith(".doc")){
                fileName = fileName.substring(0, fileName.length() - ".doc".length());
            }
            contract.set("fxyz_contdocname", fileName);
            contract.set("fxyz_contdocurl", url);
            SaveServiceHelper.save(new DynamicObject[]{contract});
            this.getView().showSuccessNotification(ResManager.loadKDString("保存成功", "TKContractBillDesignPlugin_1", "lbht-basic-formplugin"));
        }
    }

    /**
     * Fills and saves the attachment row and returns the same object it was given. For opt
     * "addNew" it sets the number, panel, times, alias, extension, creator and description; any
     * other opt only refreshes the modify time. A ".doc" suffix is added to the name first, e.g.
     * "draft" becomes "draft.doc" with FExtName "doc", and "draft.docx" becomes "draft.docx.doc".
     */
    public DynamicObject uploadDoc(DynamicObject contBillDocAttach, Object opt, String fileName) {
        Date now = new Date();
        if (fileName!= null && !fileName.endsWith(".doc")){
            fileName +=".doc";
        }

        if ("addNew".equals(opt.toString())) {
            contBillDocAttach.set("FNUMBER", getFileNumberString());
            // This panel value matches the panel filter used by getDynObj, so the row is found
            // again on the next save.
            contBillDocAttach.set("fattachmentpanel", "attachmentpanel");
            contBillDocAttach.set("FModifyTime", now);
            contBillDocAttach.set("fcreatetime", now);
            contBillDocAttach.set("FaliasFileName", fileName);
            contBillDocAttach.set("FExtName", fileName != null ? fileName.substring(fileName.lastIndexOf('.') + 1) : "doc");
            contBillDocAttach.set("FCREATEMEN", RequestContext.get().getCurrUserId());
            contBillDocAttach.set("fdescription", ResManager.loadKDString("合同正文附件", "TKContractBillDesignPlugin_0", "lbht-basic-formplugin"));
            SaveServiceHelper.save(new DynamicObject[]{contBillDocAttach});
        } else {
            contBillDocAttach.set("FModifyTime", now);
            SaveServiceHelper.save(new DynamicObject[]{contBillDocAttach});
        }
        return contBillDocAttach;
    }

    /**
     * Finds the attachment row for one contract by id, name and panel, or builds an unsaved new
     * row with a generated id. The name gets the same ".doc" suffix as in uploadDoc, so a lookup
     * for "draft" searches for "draft.doc". A new row has no FFileId set, so uploadTempFile takes
     * its add-new path for it.
     */
    private DynamicObject getDynObj(String billFormId, Long pkId, String fileName) {

        if (fileName!= null && !fileName.endsWith(".doc")){
            fileName +=".doc";
        }

        QFilter fInterIdFilter = new QFilter("FInterID","=", pkId.toString());
        QFilter fNameFilter = new QFilter("fattachmentname","=",fileName);
        QFilter fPanelFilter = new QFilter("fattachmentpanel","=","attachmentpanel");
        String selectString = "id,FBillType,FInterID,docid,FFileId,FCREATEMEN,FATTACHMENTSIZE,FAttachmentName,FaliasFileName,fcreatetime,FModifyTime";
        DynamicObject contBillDocAttach = BusinessDataServiceHelper.loadSingle("bos_attachment", selectString,
                new QFilter[]{fInterIdFilter, fNameFilter,fPanelFilter});
        if (contBillDocAttach == null) {
            contBillDocAttach = BusinessDataServiceHelper.newDynamicObject("bos_attachment");
            // The id comes from the ORM generator, so it is already set before the row is first
            // saved.
            long id = ORM.create().genLongId("bos_attachment");
            contBillDocAttach.set("FAttachmentName", fileName);
            contBillDocAttach.set("id", id);
            contBillDocAttach.set("FBillType", billFormId);
            contBillDocAttach.set("FInterID", pkId.toString());
        }
        return contBillDocAttach;
    }

    /**
     * Builds the attachment number from a fixed prefix, a "change-" part when fxyz_ischange is
     * true, the current time in milliseconds and a random suffix, joined as prefix, time, '-' and
     * suffix.
     */
    protected String getFileNumberString() {
        StringBuilder prefixStr = new StringBuilder("lbht-upload-");
        Object isChange = this.getModel().getValue("fxyz_ischange");
        // Boolean.valueOf ignores case, so both "true" and "TRUE" add the change part; any other
        // text does not.
        if (isChange != null && Boolean.valueOf(isChange.toString())) {
            prefixStr.append("change-");
        }
        long currentTimeMillis = System.currentTimeMillis();
        SecureRandom random = new SecureRandom();
        // nextInt(99) returns 0 to 98, so the suffix ranges from 1 to 99.
        int suffix = random.nextInt(99) + 1;
        return prefixStr.append(currentTimeMillis).append('-').append(suffix).toString();
    }

    /**
     * Reads only the first entry of urls. When that entry is a Map, its url is taken, and the name
     * is tempDocName, or the entry's own name when tempDocName is blank, or "NONAMEDOC" when both
     * are blank. Any other entry type leaves all three values empty. filepath and url always hold
     * the same value.
     */
    public static Map<String, String> handleFileUrl(Object[] urls, String tempDocName) {
        HashMap<String, String> dataMap = new HashMap<>();
        Object urlData = urls[0];
        String filePath = "";
        String fileName = "";
        String url = "";
        if (urlData instanceof Map) {
            filePath = ((Map) urlData).get("url").toString();
            if (StringUtils.isBlank(tempDocName)) {
                String name = ((Map) urlData).get("name").toString();
                fileName = name;
                if (StringUtils.isBlank(name)) {
                    fileName = "NONAMEDOC";
                }
            } else {
                fileName = tempDocName;
            }
            url = filePath;
        }
        dataMap.put("filename", fileName);
        dataMap.put("filepath", filePath);
        dataMap.put("url", url);
        return dataMap;
    }

    /**
     * Moves an upload into the file service only when url contains "tempfile"; otherwise it
     * returns an empty url, a filesize of "0" and no opt. With a blank existing file id it saves a
     * new file and reports "addNew"; otherwise it deletes the old file first and reports "edit".
     * The row's FFileId and FATTACHMENTSIZE are set here but not saved.
     */
    public static Map<String, String> uploadTempFile(String url, String docurl, DynamicObject contBillDocAttach) {
        HashMap<String, String> dataMap = new HashMap<>();
        String turl = "";
        int filesize = 0;
        if (url.contains("tempfile")) {
            TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
            InputStream inputStream = cache.getInputStream(url);
            String docName = contBillDocAttach.getString("FAttachmentName");
            try {

                // The stored size is the value available() reports on the cached stream, which is
                // opened only to measure it and is closed right after.
                filesize = inputStream.available();
                inputStream.close();
            } catch (IOException ex) {
                logger.error(ex);
            }
            // A null or blank file id takes the new-file path.
            if (!StringUtils.isNotBlank(docurl)) {
                turl = AttachmentServiceHelper.saveTempToFileService(url, "fxyz_draft", "lbht_contbilldoc", "weboffice", docName, true, true);
                dataMap.put("opt", "addNew");
            } else {
                //删除旧附件
                FileService service = FileServiceFactory.getAttachmentFileService();
                String path = service.getFileServiceExt().getRealPath(docurl);
                service.delete(path);
                turl = AttachmentServiceHelper.saveTempToFileService(url, "fxyz_draft", "lbht_contbilldoc", "weboffice", docName, true, false);
                dataMap.put("opt", "edit");
            }
            // The file-service id replaces the temp URL on the row, and afterUpload writes the
            // same id into the model and the contract.
            contBillDocAttach.set("FFileId", turl);
            contBillDocAttach.set("FATTACHMENTSIZE", filesize);
        }
        dataMap.put("url", turl);
        dataMap.put("filesize", String.valueOf(filesize));
        return dataMap;
    }
}

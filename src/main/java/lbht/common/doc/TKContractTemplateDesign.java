/*
 * Edits a contract template's Word document in an embedded office control and keeps the template's
 * bookmark list in step with it. Before binding, the template named in the custom params fills the
 * form's fields, bookmark rows and field list. After binding, its stored file or attachment is
 * opened in the control, or a blank Word document if there is none. Toolbar operations save the
 * document or add, select and delete bookmarks, and fields keyed "xdf_" first go through a modal
 * location dialog. The control's upload callback stores the file and rewrites the template record
 * with the form's bookmark rows, while a toolbar upload only opens the file.
 */
package lbht.common.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.WebOffice;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.control.events.webOffice.WebOfficeDataListener;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkCheckEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeBookmarkValueEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeCheckboxEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeDocChangeEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeIsFieldReviseEvent;
import kd.bos.form.control.events.webOffice.event.WebOfficeOpenStatusEvent;
import kd.bos.form.control.model.WebOfficeFileType;
import kd.bos.form.control.model.WebOfficeTrackingType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.url.UrlService;

import lbht.common.util.TKContractOfficeUtil;
import lbht.common.util.TKFieldEnum;

public class TKContractTemplateDesign extends AbstractFormPlugin implements WebOfficeDataListener, UploadListener, RowClickEventListener{
	private static final Log logger = LogFactory.getLog(TKContractTemplateDesign.class);
	/**
	 * Toolbar uploads arrive with callback key "fxyz_bar_uploaddoc" and office-control uploads
	 * with "fxyz_webofficeap", and afterUpload handles each key differently.
	 */
	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		Toolbar uploadDocButton = this.getControl("fxyz_toolbarap");
		uploadDocButton.addUploadListener(this);
		WebOffice webOffice=this.getControl("fxyz_webofficeap");
		webOffice.addUploadListener(this);
		webOffice.addDataListener(this);
		// Clicking a bookmark row moves the document view to that bookmark.
		EntryGrid bookMarkEntry = this.getControl("fxyz_bookmarkentry");
		bookMarkEntry.addRowClickListener(this);
	}
	
	@Override
	public void entryRowClick(RowClickEvent evt) {
		RowClickEventListener.super.entryRowClick(evt);
		EntryGrid entryGrid=(EntryGrid) evt.getSource();
		String entryKey = entryGrid.getEntryKey();
		int rowIndex = evt.getRow();
		// A row index of -1 names no row, so nothing is located.
		if(rowIndex != -1 && StringUtils.equals("fxyz_bookmarkentry", entryKey)) {
			WebOffice webOffice=this.getControl("fxyz_webofficeap");
			String bookMarkKey = (String) this.getModel().getValue("fxyz_bookmarkkey", rowIndex);
			webOffice.locateMark(bookMarkKey);
		}
	}
	
	@Override
	public void beforeBindData(EventObject e) {
		super.beforeBindData(e);
		IFormView view=this.getView();
		// The custom params carry the only-view flag and the template id, and both are copied into
		// the model for afterBindData.
		Map<String, Object> paramMap=this.getView().getFormShowParameter().getCustomParams();
		this.getModel().setValue("fxyz_onlyview", paramMap.get("onlyView"));
		Object contTempId = paramMap.get(TKFieldEnum.CONTTEMPID.getValue());
		this.getModel().setValue("fxyz_conttempid", contTempId);
		DynamicObject contTemplate = BusinessDataServiceHelper.loadSingle(contTempId,"fxyz_contracttemplate");
		if(contTemplate != null) {
			this.getModel().setValue("fxyz_tempdocurl", contTemplate.get("fxyz_tempdocurl"));
			this.getModel().setValue("fxyz_tempdocname", contTemplate.get("fxyz_tempdocname"));
			// A template with no document name falls back to the template's own name.
			if(contTemplate.get("fxyz_tempdocname") == null || "".equals(contTemplate.get("fxyz_tempdocname"))) {
				this.getModel().setValue("fxyz_tempdocname", contTemplate.getString("name"));
			}
			// With no stored document URL, the file id of an attachment linked to the template
			// through FInterID is used, and loadSingle yields just one match.
			if(StringUtils.isBlank(contTemplate.get("fxyz_tempdocurl"))) {
				QFilter fInterIdFilter=new QFilter("FInterID", "=", contTempId.toString());
				DynamicObject attachment = BusinessDataServiceHelper.loadSingle("bos_attachment", "fid,FInterID,FFileId,FAttachmentName",new QFilter[] {fInterIdFilter});
				if(attachment != null) {
					this.getModel().setValue("fxyz_tempdocurl", attachment.get("FFileId"));
				}
			}
			this.getModel().setValue("fxyz_isadjust", contTemplate.get("fxyz_isadjust"));
			// The bookmark grid and the selectable field list are both built from the loaded
			// template, the second from its group.
			TKContractOfficeUtil.loadTempBookMarkEntry(view,contTemplate);
			TKContractOfficeUtil.generateContractTemplateField(view,contTemplate.getDynamicObject("group"));
		}
	}
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		
		WebOffice webOffice=this.getControl("fxyz_webofficeap");
		Object tempDocUrl = this.getModel().getValue("fxyz_tempdocurl");
		// A blank URL means the template has no document yet, so an empty Word document is opened.
		if(StringUtils.isBlank(tempDocUrl)) {
			webOffice.openNew(WebOfficeFileType.word);
		}else {
			Object contTempId = this.getModel().getValue("fxyz_conttempid");
			DynamicObject contTemplate = BusinessDataServiceHelper.loadSingle(contTempId, "fxyz_contracttemplate");
			String tempName = contTemplate.getString("fxyz_tempdocname");
			// A URL holding the entity key points at an attachment, so the display name comes from
			// the attachment's file name rather than the stored document name.
			if(tempDocUrl.toString().contains("fxyz_contracttemplate")) {
				QFilter fInterIdFilter=new QFilter("FInterID", "=", contTemplate.getString("id"));
				DynamicObject attachment = BusinessDataServiceHelper.loadSingle("bos_attachment", "fid,FInterID,FFileId,FAttachmentName",new QFilter[] {fInterIdFilter});
				if(attachment != null) {
					// The name is cut at the first dot. For example, "a.b.docx" becomes "a". A
					// name with no dot is kept whole.
					String attachmentName = attachment.getString("FAttachmentName");
					tempName = attachmentName.contains(".") ? attachmentName.substring(0, attachmentName.indexOf(".")) : attachmentName;
				}
			}
			String newDocUrl = UrlService.getAttachmentFullUrl(tempDocUrl.toString());
			// An empty full URL returns at once, which also skips the only-view lock below.
			if(StringUtils.isEmpty(newDocUrl)) {
				return;
			}	
			String encode = "";
			try {
				// The name inside the URL is swapped for its UTF-8 URL-encoded form, so "my doc"
				// appears in the URL as "my+doc".
				encode = URLEncoder.encode(tempName,"utf-8");
			} catch (UnsupportedEncodingException ex) {
				logger.error(ex);			
			}		
			newDocUrl = newDocUrl.replace(tempName, encode);
			webOffice.open(newDocUrl);	
			// Clearing the URL makes the next save store a new file instead of deleting the file
			// at this path in uploadTempFile.
			if(tempDocUrl.toString().contains("fxyz_contracttemplate"))this.getModel().setValue("fxyz_tempdocurl", "");
			boolean isadjust = this.getModel().getDataEntity().getBoolean("fxyz_isadjust");
			// An adjusted template is treated the same way, and its document name is reset to the
			// template's name.
			if(isadjust) {
				this.getModel().setValue("fxyz_tempdocurl", "");
				this.getModel().setValue("fxyz_tempdocname", contTemplate.getString("name"));
			}
		}
		boolean onlyview = this.getModel().getDataEntity().getBoolean("fxyz_onlyview");
		// In only-view mode saving is disabled and the document is locked with the fixed string
		// passed to limitDoc.
		if(onlyview) {
			this.getView().setEnable(Boolean.FALSE,"fxyz_bar_save");
			webOffice.limitDoc("123456");
		}
	}
	
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		IFormView view=this.getView();
		FormOperate operate=(FormOperate) args.getSource();
		String operateKey = operate.getOperateKey();
		WebOffice webOffice=this.getControl("fxyz_webofficeap");
		switch (operateKey) {
			case "savedoc":
				String tempName = (String) this.getModel().getValue("fxyz_tempdocname");
				// The bookmark reply arrives in onGetAllBookmarks, which drops grid rows whose
				// bookmark is no longer in the document.
				webOffice.getAllBookmarks();
				String userName = RequestContext.get().getUserName();
				// Edits are tracked under the current user's name before the document is saved
				// under the form's document name.
				webOffice.setTrackingMode(userName, WebOfficeTrackingType.TRACKING_EDIT);
				webOffice.save(tempName);
				break;
			case "selectfield":
				IDataModel model=view.getModel();
				int rowIndex=model.getEntryCurrentRowIndex("fxyz_selectfieldentry");
				String key=((String) model.getValue("fxyz_fieldkey", rowIndex)).trim();
				// Fields keyed "xdf_" can appear in the document several times, so the user first
				// picks a new or existing instance in a dialog.
				if(key.startsWith("xdf_")){
					// highest numeric suffix among existing bookmarks of this field
					int xdfnum = 0;
					String name = (String) model.getValue("fxyz_fieldname", rowIndex);
					DynamicObjectCollection marks = model.getEntryEntity("fxyz_bookmarkentry");
					for (DynamicObject obj : marks) {
						if(obj.getString("fxyz_bookmarkprop").contains(key)) {
							// The trailing digits are parsed as the suffix. A final character that
							// is not a digit throws NumberFormatException. Any bookmark prop that
							// contains the key counts.
							int xdfbookmarknum = Integer.parseInt(obj.getString("fxyz_bookmarkprop").replaceAll(".*\\D", ""));
							if(xdfbookmarknum > xdfnum) {
								xdfnum = xdfbookmarknum;
							}
						}
					}
					// With bookmark props "xdf_a1" and "xdf_a3", xdfnum ends at 3 and the dialog
					// receives 4 as the number of a new instance.
					FormShowParameter xdflocation = new FormShowParameter();
					xdflocation.setFormId("fxyz_xdflocation");
					xdflocation.getOpenStyle().setShowType(ShowType.Modal);
					xdflocation.setStatus(OperationStatus.EDIT);
				    xdflocation.setCustomParam("fxyz_fieldname",name);
				    xdflocation.setCustomParam("fxyz_fieldkey",key);
				    xdflocation.setCustomParam("fxyz_newmethod",xdfnum+1);
				    // This action id is the one closedCallBack checks before it acts on the
				    // returned value.
				    xdflocation.setCloseCallBack(new CloseCallBack(this, "fxyz_xdflocation"));
					getView().showForm(xdflocation);					
				}else{
					TKContractOfficeUtil.selectField(view,webOffice);					
				}
				break;
			case "deletebookmark":
				TKContractOfficeUtil.delectField(view,webOffice);
				break;
			case "setbookmark":
				TKContractOfficeUtil.addBookMarkForSelection(view,webOffice);
				break;

			default:
				break;
		}
		
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		if(StringUtils.equals(closedCallBackEvent.getActionId(), "fxyz_xdflocation")) {
			String result = (String) closedCallBackEvent.getReturnData();
			// A null or empty return means the dialog closed without a choice, so nothing is
			// inserted.
			if(result != null && !"".equals(result)) {
				IFormView view=this.getView();
				WebOffice webOffice=this.getControl("fxyz_webofficeap");
				TKContractOfficeUtil.selectXDFField(view, webOffice, result);
			}
		}
	}

	@Override
	public void afterUpload(UploadEvent evt) {
		UploadListener.super.afterUpload(evt);
		String tempDocUrl = (String) this.getModel().getValue("fxyz_tempdocurl");
		String tempDocName = (String) this.getModel().getValue("fxyz_tempdocname");
		Object[] urls = evt.getUrls();
		String callbackKey = evt.getCallbackKey();
		// The URL and name are worked out first, then a temp file is moved into file storage, and
		// the stored URL and name replace them.
		Map<String, String> urlMap = handleFileUrl(urls,tempDocName);
		String filePath = urlMap.get("filepath");
		String fileName = urlMap.get("filename");
		String url = urlMap.get("url");
		// A toolbar upload is only opened, so it must not replace the template's stored document.
		Map<String, String> uploadDataMap = uploadTempFile(url,StringUtils.equals("fxyz_bar_uploaddoc", callbackKey) ? "" : tempDocUrl,filePath,fileName);
		fileName = uploadDataMap.get("filename");
		url = uploadDataMap.get("url");
		
		// A toolbar upload is only opened, and neither the model nor the template record changes.
		if (StringUtils.equals("fxyz_bar_uploaddoc", callbackKey)) {
			WebOffice webOffice=this.getControl("fxyz_webofficeap");		
			openWebOfficeFile(webOffice,url,fileName);
		} else if (StringUtils.equals("fxyz_webofficeap", callbackKey)) {
			this.getModel().setValue("fxyz_tempdocurl", url);
			this.getModel().setValue("fxyz_tempdocname", fileName);
			Object contTempId = this.getModel().getValue("fxyz_conttempid");
			// The template is reloaded from storage, so only the document fields, the adjust flag
			// and the bookmark rows set here change on save.
			DynamicObject contTemplate = BusinessDataServiceHelper.loadSingle(contTempId,"fxyz_contracttemplate");
			contTemplate.set("fxyz_tempdocurl", url);
			contTemplate.set("fxyz_tempdocname", fileName);
			// The adjust flag is reset so that the next open keeps the stored URL.
			contTemplate.set("fxyz_isadjust", false);
			DynamicObjectCollection bookMarkEntryCol = contTemplate.getDynamicObjectCollection("fxyz_bookmarkentry");
			// Stored bookmark rows are replaced by the form's rows, with the form column
			// "fxyz_contractbus" written to "fxyz_contractbusiness".
			bookMarkEntryCol.clear();
			DynamicObjectType bookEntryDt = bookMarkEntryCol.getDynamicObjectType();
			DynamicObjectCollection designBookMarkEntryCol = this.getModel().getEntryEntity("fxyz_bookmarkentry");
			for(DynamicObject dynamicObject : designBookMarkEntryCol) {
				DynamicObject bookEntry = new DynamicObject(bookEntryDt);
				bookEntry.set("fxyz_bookmarkkey", dynamicObject.get("fxyz_bookmarkkey"));
				bookEntry.set("fxyz_bookmarktype", dynamicObject.get("fxyz_bookmarktype"));
				bookEntry.set("fxyz_bookmarkprop", dynamicObject.get("fxyz_bookmarkprop"));
				bookEntry.set("fxyz_bookmarkvalue", dynamicObject.get("fxyz_bookmarkvalue"));
				bookEntry.set("fxyz_canedit", dynamicObject.get("fxyz_canedit"));
				bookEntry.set("fxyz_contractbusiness", dynamicObject.get("fxyz_contractbus"));
				bookMarkEntryCol.add(bookEntry);
				
			}
			SaveServiceHelper.save(new DynamicObject[] {contTemplate});
			this.getView().showSuccessNotification(ResManager.loadKDString("保存成功", "ContractTemplateDesignPlugin_0", "lbht-basic-formplugin", new Object[0]));
		}
		
	}
	/**
	 * Rebuilds the file name from the URL's last path segment. A name with exactly one dot keeps
	 * its base, encoded, and its extension. Any other name, such as "a.b.docx", becomes a random
	 * UUID with extension "doc".
	 */
	public static void openWebOfficeFile(WebOffice webOffice,String url,String fileName) {
		String tUrl = UrlService.getAttachmentFullUrl(url);
		String urlName = tUrl.substring(tUrl.lastIndexOf('/'));
		String[] nameParts = urlName.split("\\.");
		String tFileName = nameParts.length == 2 ?nameParts[0]:UUID.randomUUID().toString();
		try {
			tFileName = URLEncoder.encode(tFileName, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			logger.error(e1);
		}
		String tExtend = nameParts.length == 2 ?nameParts[1]:"doc";
		fileName = tFileName+"."+tExtend;
		tUrl = tUrl.substring(0, tUrl.lastIndexOf('/'));
		tUrl = tUrl+fileName;
		webOffice.openAll(tUrl,fileName);
	}
	/**
	 * Only the first upload entry is read. A string entry takes its name from the last path
	 * segment under the same one-dot rule, so ".../plan.docx" gives "plan.docx". A map entry takes
	 * its URL from "url" and its name from tempDocName, else from "name", else "NONAMEDOC". An
	 * entry of any other type yields empty strings.
	 */
	public static Map<String,String> handleFileUrl(Object[] urls,String tempDocName){
		Map<String,String> dataMap = new HashMap<String,String>();
		String fileName="";
		String url="";
		Object urlData = urls[0];
		String filePath = "";
		String name = "";
		if(urlData instanceof java.lang.String) {
			filePath = urlData.toString();
			fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
			String[] nameParts = fileName.split("\\.");
			String tFileName = nameParts.length == 2 ?nameParts[0]:UUID.randomUUID().toString();
			try {
				tFileName = URLEncoder.encode(tFileName, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				logger.error(e1);
			}
			String tExtend = nameParts.length == 2 ?nameParts[1]:"doc";
			fileName = tFileName+"."+tExtend;
			url=filePath;
		}else if(urlData instanceof Map) {
			filePath = ((Map) urlData).get("url").toString();
			if(StringUtils.isBlank(tempDocName)) {
				name = ((Map) urlData).get("name").toString();
				fileName = name;
				if(StringUtils.isBlank(fileName)) {
					fileName = "NONAMEDOC";
				}
			}else {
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
	 * Only URLs containing "tempfile" are moved into file storage, and any other URL comes back
	 * unchanged. The returned name is always the name passed in, not the ".doc" name used for
	 * storage.
	 */
	public static Map<String,String> uploadTempFile(String url,String docurl,String filePath,String fileName){
		Map<String,String> dataMap = new HashMap<String,String>();
		String turl= "";
		if(url.contains("tempfile")) {
			TempFileCache cache=CacheFactory.getCommonCacheFactory().getTempFileCache();
			InputStream in=cache.getInputStream(url);
			String docName = fileName;
			// ".doc" is appended unless the name already ends with it, so "plan" becomes
			// "plan.doc" and "plan.docx" becomes "plan.docx.doc".
			if(fileName != null && !fileName.endsWith(".doc")) docName = fileName +".doc";
			
			try {
				in.close();
			} catch (IOException ex) {
				logger.error(ex);
			}
			// A blank stored URL saves a new file. Otherwise the old file is deleted first, and
			// the final flag passed to saveTempToFileService differs between the two paths.
			if(!StringUtils.isNotBlank(docurl)) {
				turl=AttachmentServiceHelper.saveTempToFileService(url, "fxyz_basic", "lbht_contbilldoc", "weboffice", docName, true, true);				
			}else {
				// replace the previously stored document
				FileService service=FileServiceFactory.getAttachmentFileService();
				String path = service.getFileServiceExt().getRealPath(docurl);
				service.delete(path);
				turl=AttachmentServiceHelper.saveTempToFileService(url, "fxyz_basic", "lbht_contbilldoc", "weboffice", docName, true, false);
			}
			url=turl;
		}
		dataMap.put("filename", fileName);
		dataMap.put("filepath", filePath);
		dataMap.put("url", url);
		return dataMap;
	}

	@Override
	public void onGetAllBookmarks(WebOfficeBookmarkEvent event) {
		List<String> bookmarks = event.getBookmarks();
		DynamicObjectCollection bookMarkEntryCol = this.getModel().getEntryEntity("fxyz_bookmarkentry");
		// Rows are kept only if their key is among the document's bookmarks, in their existing
		// order.
		List<DynamicObject> collect = bookMarkEntryCol.stream()
					.filter(entry -> bookmarks.contains(entry.getString("fxyz_bookmarkkey")))
					.collect(Collectors.toList());
		bookMarkEntryCol.clear();
		bookMarkEntryCol.addAll(collect);
		// The entry cache is updated before the grid is refreshed so that the view shows the
		// pruned rows.
		this.getModel().updateEntryCache(bookMarkEntryCol);
		this.getView().updateView("fxyz_bookmarkentry");
	}

	/**
	 * The remaining data-listener callbacks are left empty.
	 */
	@Override
	public void onGetAllCheckBoxes(WebOfficeCheckboxEvent event) {
		
	}

	@Override
	public void onGetBookmarkCheckResult(WebOfficeBookmarkCheckEvent event) {
		
	}

	@Override
	public void onGetDocChangeCheckResult(WebOfficeDocChangeEvent event) {
		
	}

	@Override
	public void onGetTextByBookmark(WebOfficeBookmarkValueEvent event) {
		
	}

	@Override
	public void onIsFieldRevise(WebOfficeIsFieldReviseEvent event) {
		
	}

	@Override
	public void onSendOpenStatus(WebOfficeOpenStatusEvent event) {
		
	}
	
}

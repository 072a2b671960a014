/*
 * Opens the web-office forms for templates, online editing and contract documents by packing
 * parameters into a browser URL. It also keeps the design form's bookmark entry in step with the
 * marks in the WebOffice control, and fills a template's bookmarks from contract data. In
 * renderContract, counterparties are first grouped by side through getXDF, and the bookmarks are
 * split into business and plain ones. Each bookmark then goes by type and prefix to
 * renderContEntry, getPropValueToStringPurchaseOrder, getXDFPropValueToString or
 * getPropValueToString, and all text values are sent in one modifyMarks call. The path helpers
 * build attachment storage paths from a system property and the current request's tenant and
 * account.
 */
package lbht.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.AmountProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.form.IFormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.WebOffice;
import kd.bos.form.control.model.WebOfficeMark;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.helper.WebOfficeBrowserHelper;
import kd.bos.mvc.form.helper.WebOfficeBrowserParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.FileNameUtils;

/**
 * Extends AbstractFormPlugin, yet every shown method is static and receives the view or data it
 * works on as an argument, so no instance state is shared between calls.
 */
public class TKContractOfficeUtil extends AbstractFormPlugin {
	//在线编辑表单
	private static final String ONLINEEDIT = "fxyz_onlineeditingweb";
	//合同正文呈现表单
	private static final String BILLDOC = "fxyz_contractbilldesign";
    //合同模版
	private static final String TPLDOC = "fxyz_contemplatedesign"; 
    //模版变量库
	private static final String TPLVARLIB = "fxyz_variablelibrary"; 
    //书签实体
	private static final String BOOKMARKENTRY = "fxyz_bookmarkentry"; 
    //书签值属性
	private static final String BOOKMARKVALUE = "fxyz_bookmarkvalue"; 
    //书签属性
	private static final String BOOKMARKPROP = "fxyz_bookmarkprop"; 
    //书签类型
	private static final String BOOKMARKTYPE = "fxyz_bookmarktype";  
    //书签主键
	private static final String BOOKMARKKEY = "fxyz_bookmarkkey";  
	
	/**
	 * 打开 合同模版
	 * @param formView，当前页
	 * @param conttempid,合同模版id
	 * flag是否仅展示word文档
	 */
	public static void OpenContractTemplateWebOffice(IFormView formView,Object conttempid,boolean flag) {
		 // Everything put in this map travels inside the URL built below and is read by the opened
		 // form.
		 HashMap<String, Object> paramMap=new HashMap<String, Object>();
		 
         // The form key chosen here decides which form the URL opens; TPLDOC is the template
         // design form.
         WebOfficeBrowserParam offBrowser=new WebOfficeBrowserParam(TKContractOfficeUtil.TPLDOC);
         
         paramMap.put("conttempid", conttempid); 
         // The flag is passed through unchanged under onlyView; nothing in this method acts on it.
         paramMap.put("onlyView", flag);
         offBrowser.setParams(paramMap);
         // buildUrl turns the form key and parameters into one URL, and openUrl then opens it from
         // the current view.
         String url = WebOfficeBrowserHelper.buildUrl(offBrowser);
		 formView.openUrl(url);
	}
	
	/**
	 * 在线编辑模版
	 * @param formView，当前页
	 * @param name,文件名
	 * @param uid，uid
	 * @param billPkId，表单的id
	 */
	public static void onlineEditingWebOffice(IFormView formView, String name, String uid, String billPkId){
		// Same URL-building steps as the template opener, but aimed at the online editing form;
		// name, uid and billPkId are forwarded exactly as given.
		HashMap<String, Object> paramMap=new HashMap<String, Object>();
		 
        WebOfficeBrowserParam offBrowser=new WebOfficeBrowserParam(TKContractOfficeUtil.ONLINEEDIT);
        
        paramMap.put("name", name);
        paramMap.put("uid", uid);
        paramMap.put("billPkId", billPkId);
        
        offBrowser.setParams(paramMap);
        String url = WebOfficeBrowserHelper.buildUrl(offBrowser);
		formView.openUrl(url);
	}
	
	/**
	 * 打开 合同正文文档
	 * @param formView，当前页
	 * @param contbill,合同单据
	 * @param formId,正文单据表单标识
	 * onlyView是否仅浏览
	 */
	public static void OpenContractWebOfficeFile(IFormView formView,DynamicObject contbill ,String formId,boolean onlyView) {
		 // Collects the template id, contract id and stored document location and name, then opens
		 // the contract document form given by BILLDOC.
		 HashMap<String, Object> paramMap=new HashMap<String, Object>();
		 
		 // The contract must reference a template, because getDynamicObject("fxyz_template") is
		 // dereferenced directly and a missing template throws a NullPointerException here.
		 paramMap.put(TKFieldEnum.CONTTEMPID.getValue(), contbill.getDynamicObject("fxyz_template").getString("id"));  
		 paramMap.put(TKFieldEnum.CONTRACTID.getValue(), contbill.getString("id")); 
         paramMap.put(TKFieldEnum.CONTDOCURL.getValue(), contbill.getString("fxyz_contdocurl"));  
         paramMap.put(TKFieldEnum.CONTDOCNAME.getValue(), contbill.getString("fxyz_contdocname"));  
         
         // When no document name is stored, the contract name replaces the value put just above,
         // with every '%' turned into '~'; for example "A%B" becomes "A~B".
         if(contbill.getString("fxyz_contdocname")==null || "".equals(contbill.getString("fxyz_contdocname"))) {  
        	 paramMap.put(TKFieldEnum.CONTDOCNAME.getValue(), contbill.getString("fxyz_contractname").replace("%","~"));
         }
         
         // A non-zero source bill id marks the contract as a change: null or "0" gives false,
         // "123" gives true. The stored value must parse as a long, or a NumberFormatException
         // escapes.
         if(contbill.getString("fxyz_sourcebillid")!=null && Long.parseLong(contbill.getString("fxyz_sourcebillid"))!=0l) {
             paramMap.put("fxyz_ischange", true);
         }else {
        	 paramMap.put("fxyz_ischange", false);
         }
         paramMap.put(TKFieldEnum.CONTDOCBILLFORMID.getValue(),formId);
         // onlyView is only put when true, so a read-write open sends no onlyView key at all.
         if(onlyView) {
         	paramMap.put("onlyView", onlyView); 
         }
         paramMap.put("billstatus", contbill.getString("billstatus")); //单据状态
         // The fixed "0" tells the opened form that this document did not come from online
         // editing.
         paramMap.put("isOnlineEditing", "0"); //是否是在线编辑的文档
         
         WebOfficeBrowserParam offBrowser=new WebOfficeBrowserParam(BILLDOC);
         offBrowser.setParams(paramMap);
         String url = WebOfficeBrowserHelper.buildUrl(offBrowser);
		 formView.openUrl(url);
	}
	
	/**
	 * 打开 合同正文文档
	 * @param formView
	 * @param contbill
	 * @param formId
	 * @param onlyView
	 */
	public static void OpenContractWebOfficeFileNew(IFormView formView,DynamicObject contbill ,String formId,boolean onlyView) {
		 // Opens the same document form, but takes the file from the first attachment in the
		 // view's attachment panel instead of from the contract's own document fields.
		 HashMap<String, Object> paramMap=new HashMap<String, Object>();
		 
		 // The template id key is sent with an explicit null value.
		 paramMap.put(TKFieldEnum.CONTTEMPID.getValue(), null);  
		 paramMap.put(TKFieldEnum.CONTRACTID.getValue(), contbill.getString("id")); 
		 
		 // The view must contain an "attachmentpanel" control holding at least one attachment; an
		 // empty list makes get(0) throw IndexOutOfBoundsException.
		 AttachmentPanel panel = (AttachmentPanel)formView.getControl("attachmentpanel");
	     List<Map<String, Object>> attachmentData = panel.getAttachmentData();
	     // attPkId is converted through toString into a Long so the bos_attachment record can be
	     // loaded by primary key.
	     DynamicObject attachment=BusinessDataServiceHelper.loadSingle(Long.valueOf((attachmentData.get(0)).get("attPkId").toString()), 
	    		 "bos_attachment");
		 
         // The attachment's file id and name stand in for the contract document URL and name.
         // Unlike OpenContractWebOfficeFile, no isOnlineEditing parameter is sent.
         paramMap.put(TKFieldEnum.CONTDOCURL.getValue(), attachment.get("FFileId"));  
         paramMap.put(TKFieldEnum.CONTDOCNAME.getValue(), attachment.get("fattachmentname"));  
         paramMap.put(TKFieldEnum.CONTDOCBILLFORMID.getValue(),formId);
         
         if(onlyView) {
          	paramMap.put("onlyView", onlyView); 
          }
         
         // Same change test as in OpenContractWebOfficeFile: a non-zero numeric source bill id
         // sets fxyz_ischange to true.
         if(contbill.getString("fxyz_sourcebillid")!=null && Long.parseLong(contbill.getString("fxyz_sourcebillid"))!=0l) {
             paramMap.put("fxyz_ischange", true);
         }else {
        	 paramMap.put("fxyz_ischange", false);
         }
         paramMap.put("billstatus", contbill.getString("billstatus")); //单据状态
         
         WebOfficeBrowserParam offBrowser=new WebOfficeBrowserParam(BILLDOC);
         offBrowser.setParams(paramMap);
         String url = WebOfficeBrowserHelper.buildUrl(offBrowser);
		 formView.openUrl(url);
	}
	
	
    /**
     * 根据 分组显示 合同正文格式设计 表单中的 变量名字与书签属性
     * 
     * @param formView
     * @param group 分组
     */
	public static void generateContractTemplateField(IFormView formView,DynamicObject group) {
		// Rebuilds the selectable variable list in fxyz_selectfieldentry from the variable library
		// for the given group.
		IDataModel model = formView.getModel();
		
		DynamicObjectCollection fieldEntryCol = model.getEntryEntity("fxyz_selectfieldentry");
		// Clearing first means the list shows only this query's result, so calling again never
		// stacks duplicate rows.
		fieldEntryCol.clear();
		DynamicObjectType fieldEntryType = fieldEntryCol.getDynamicObjectType();
		
		
		DynamicObjectCollection fxyz_variablelibrary;
		// Only variables with status C and enable 1 are offered.
		QFilter filter = new QFilter("status", "=", "C");
		filter.and(new QFilter("enable", "=", "1"));
		//获取该分组下的或全局的变量
		QFilter groupFilter = new QFilter("group", "=", group.get("id"));
		groupFilter.or(new QFilter("fxyz_isglobal", "=", true));
		// The group-or-global condition joins as a single nested term: a variable qualifies when
		// it is active and either belongs to this group or is flagged global.
		QFilter filters = filter.and(groupFilter);
		
		// 获取 该分组 下所有可用状态的 变量属性
		fxyz_variablelibrary = QueryServiceHelper.query(TKContractOfficeUtil.TPLVARLIB
					,"id,number fxyz_fieldkey,name fxyz_fieldname,fxyz_fieldtype,fxyz_contractbusiness"
					, filters.toArray(), "createtime");
		
		// Each library row becomes one new entry row that copies name, key, insert type and the
		// business flag.
		for (DynamicObject dynamicObject : fxyz_variablelibrary) {
			// 创建一条新的行
			DynamicObject fieldEntryObj=new DynamicObject(fieldEntryType);
			fieldEntryObj.set("fxyz_fieldname", dynamicObject.getString("fxyz_fieldname"));
			fieldEntryObj.set("fxyz_fieldkey", dynamicObject.getString("fxyz_fieldkey"));
			fieldEntryObj.set("fxyz_fieldtype", dynamicObject.getString("fxyz_fieldtype"));
			fieldEntryObj.set("fxyz_contractbusiness", dynamicObject.getBoolean("fxyz_contractbusiness"));
			fieldEntryCol.add(fieldEntryObj);
		}
	}
	
	
	/**
	 * 选择 书签
	 * @param formView
	 * @param webOffice 
	 */
	public static void selectField(IFormView formView,WebOffice webOffice) { 
		// Inserts a bookmark for the currently selected variable row, writing it both to the
		// bookmark entry and to the document, with the same key in each.
		IDataModel model = formView.getModel();
		
		int rowIndex = model.getEntryCurrentRowIndex("fxyz_selectfieldentry"); // 从变量分录中获取当前行索引
				
		Boolean contractbusiness = (Boolean) model.getValue("fxyz_contractbusiness", rowIndex);   // 是否商务变量
		String name = (String) model.getValue("fxyz_fieldname", rowIndex);   // 字段名称
		// The key is trimmed before use; a variable row with no key throws a NullPointerException
		// here.
		String key = ((String) model.getValue("fxyz_fieldkey", rowIndex)).trim();  //key
		String bookMarkType = (String) model.getValue("fxyz_fieldtype", rowIndex);  //插入方式(内容、清单)
		
		// The visible placeholder text wraps the variable name in 【】.
		String markValue = "【"+name+"】";   //书签value
		
		int contracttermsnum=1;	
	
		// Contract terms may appear several times, so each insert is numbered. Existing bookmark
		// rows whose prop contains the key are counted: with props contractterms1 and
		// contractterms2 already present, the count reaches 3, giving the text 【name_3】 and the
		// prop contractterms3.
		if("contractterms".equals(key)) {   //当是当前行是合同条款，则可以插入多次
			DynamicObjectCollection marks = model.getEntryEntity(BOOKMARKENTRY);
			for (DynamicObject obj : marks) {
				// contains is used rather than equals, because earlier inserts stored the numbered
				// form such as contractterms2.
				if(obj.getString(TKContractOfficeUtil.BOOKMARKPROP).contains(key)) {
					contracttermsnum++;
				}
			} 
			markValue="【"+name+"_"+contracttermsnum+"】";
			key += contracttermsnum;
		}
		
		// The key has the form bm_ plus the variable key, an underscore and the current
		// milliseconds, so repeated inserts of one variable get different keys.
		String markKey = "bm_" + key +"_"+ System.currentTimeMillis();   //书签Key ->  插入的唯一主键
		
		// Index 0 places the newest bookmark at the top of the entry; the returned row index is
		// used for every setValue below.
		int row = model.insertEntryRow(TKContractOfficeUtil.BOOKMARKENTRY,0);  //在分录中插入数据
		
		model.setValue(TKContractOfficeUtil.BOOKMARKVALUE, markValue, row);
		// The prop stored here is what renderContract later reads to choose where the bookmark's
		// value comes from.
		model.setValue(TKContractOfficeUtil.BOOKMARKPROP, key, row);
		model.setValue(TKContractOfficeUtil.BOOKMARKTYPE, bookMarkType, row);
		model.setValue(TKContractOfficeUtil.BOOKMARKKEY, markKey, row);
		model.setValue("fxyz_contractbus", contractbusiness, row);
		
        // The document mark is given the same key as the entry row, which is the link delectField
        // and renderContract use to find it again.
        WebOfficeMark mark = new WebOfficeMark(markKey, markValue);   // 添加书签
        webOffice.addMarks(new WebOfficeMark[] { mark });
	}
	
	/**
	 * 选择 相对方 书签
	 * @param formView
	 * @param webOffice 
	 */
	public static void selectXDFField(IFormView formView,WebOffice webOffice,String xdfnum) { 
		// Counterparty version of selectField: xdfnum is appended to both the key and the label,
		// and no contract-terms numbering is done.
		IDataModel model = formView.getModel();
		
		int rowIndex = model.getEntryCurrentRowIndex("fxyz_selectfieldentry"); // 从变量分录中获取当前行索引
				
		Boolean contractbusiness = (Boolean) model.getValue("fxyz_contractbusiness", rowIndex);   // 是否商务变量
		String name = (String) model.getValue("fxyz_fieldname", rowIndex);   // 字段名称
		// For example, the key "xdf_a_fxyz_party" with xdfnum "1" becomes "xdf_a_fxyz_party1",
		// which getXDFPropValueToString later splits into side XDF_A, field fxyz_party and
		// position 1.
		String key = ((String) model.getValue("fxyz_fieldkey", rowIndex)).trim()+xdfnum;  //key
		String bookMarkType = (String) model.getValue("fxyz_fieldtype", rowIndex);  //插入方式(内容、清单)
		
		// With xdfnum "1" and the name Party, the placeholder text becomes 【Party_1】.
		String markValue = "【"+name+"_"+xdfnum+"】";   //书签value
			
		String markKey = "bm_" + key +"_"+ System.currentTimeMillis();   //书签Key ->  插入的唯一主键
		
		int row = model.insertEntryRow(TKContractOfficeUtil.BOOKMARKENTRY,0);  //在分录中插入数据
		
		model.setValue(TKContractOfficeUtil.BOOKMARKVALUE, markValue, row);
		model.setValue(TKContractOfficeUtil.BOOKMARKPROP, key, row);
		model.setValue(TKContractOfficeUtil.BOOKMARKTYPE, bookMarkType, row);
		model.setValue(TKContractOfficeUtil.BOOKMARKKEY, markKey, row);
		model.setValue("fxyz_contractbus", contractbusiness, row);
		
        WebOfficeMark mark = new WebOfficeMark(markKey, markValue);   // 添加书签
        webOffice.addMarks(new WebOfficeMark[] { mark });
	}
	
	
	/**
	 * 右键删除
	 * @param formView
	 * @param webOffice
	 */
	public static void delectField(IFormView formView,WebOffice webOffice){
		// Removes the selected bookmark from both the document and the entry.
		IDataModel model = formView.getModel();
		
		int rowIndex = model.getEntryCurrentRowIndex(TKContractOfficeUtil.BOOKMARKENTRY);
		// The key must be read before the row is deleted, because once the row is gone it can no
		// longer be used to find the mark in the document.
		String bookMarkKey = (String) model.getValue(TKContractOfficeUtil.BOOKMARKKEY, rowIndex);
		 
		// deleteMarks takes a list of keys; here the list holds just the one key.
		webOffice.deleteMarks(Arrays.asList(new String[] { bookMarkKey }));
		model.deleteEntryRow(TKContractOfficeUtil.BOOKMARKENTRY, rowIndex);  //模版实体中删除对应分录
	}
	
	/**
	 * 添加手工书签
	 * @param formView
	 * @param webOffice
	 */
	public static void addBookMarkForSelection(IFormView formView,WebOffice webOffice) {
		// Turns the current selection in the document into a manual bookmark named otherbookmark_
		// plus the current milliseconds, and records it at the top of the entry.
		IDataModel model = formView.getModel();
		
		StringBuilder bookMarkString = new StringBuilder("otherbookmark_");
		bookMarkString.append(System.currentTimeMillis());
		
		webOffice.addBookmarkForSelection(bookMarkString.toString());// 为选中内容生成手工书签
		
		int row = model.insertEntryRow(TKContractOfficeUtil.BOOKMARKENTRY,0);
		// The row label comes from the localized resource with the default text 手工书签.
		model.setValue(TKContractOfficeUtil.BOOKMARKVALUE, ResManager.loadKDString("手工书签", "TKContractOfficeUtil_0", "tksw-basic-common", new Object[0]), row);
		// An empty prop together with the MANUAL type makes renderContract skip this bookmark, so
		// the text the user selected is kept as written.
		model.setValue(TKContractOfficeUtil.BOOKMARKPROP, "", row);
		model.setValue(TKContractOfficeUtil.BOOKMARKTYPE, TKFieldEnum.MANUAL.getValue(), row);
		model.setValue(TKContractOfficeUtil.BOOKMARKKEY, bookMarkString, row);
	}
	
	
	/**
	 * 通过 模板中的书签 获取 展示 在模版设计界面的 书签信息
	 */
	public static void loadTempBookMarkEntry(IFormView formView,DynamicObject contTemp){
		/**
		 * 1. 获取 模版单据中的 分录数据
		 * 2. 把 模版中的 书签 显示到 模版编辑界面
		 */
		
		DynamicObjectCollection tempBookMarkEntryCol = contTemp.getDynamicObjectCollection(BOOKMARKENTRY); //模版中书签分录值
		
		// Copies the template's stored bookmark rows into the design form's entry so the existing
		// bookmarks are listed for editing.
		IDataModel model = formView.getModel();
		
		DynamicObjectCollection designBookMarkEntryCol = model.getEntryEntity(TKContractOfficeUtil.BOOKMARKENTRY); //合同设计中 正文书签分录值
		DynamicObjectType designBookMarkDt = designBookMarkEntryCol.getDynamicObjectType();
		// Cleared before copying, so reloading replaces the rows instead of appending to them.
		designBookMarkEntryCol.clear();
				
		Iterator<DynamicObject> tempIt = tempBookMarkEntryCol.iterator();
		// Rows are copied in the template's order, one new design row for each template row.
		while(tempIt.hasNext()) {
			DynamicObject bookMarkEntry = tempIt.next();
			DynamicObject designBookMarkObj = new DynamicObject(designBookMarkDt);
			designBookMarkObj.set("fxyz_bookmarkkey", bookMarkEntry.get("fxyz_bookmarkkey"));
			designBookMarkObj.set("fxyz_bookmarktype", bookMarkEntry.get("fxyz_bookmarktype"));
			designBookMarkObj.set("fxyz_bookmarkprop", bookMarkEntry.get("fxyz_bookmarkprop"));
			designBookMarkObj.set("fxyz_bookmarkvalue", bookMarkEntry.get("fxyz_bookmarkvalue"));
			designBookMarkObj.set("fxyz_canedit", bookMarkEntry.get("fxyz_canedit"));
			// The template column fxyz_contractbusiness is stored in the design column
			// fxyz_contractbus, which is the same column selectField writes.
			designBookMarkObj.set("fxyz_contractbus", bookMarkEntry.get("fxyz_contractbusiness"));
			
			designBookMarkEntryCol.add(designBookMarkObj);
		}
	}
	
	/**
	 * 使用 合同模板 和 合同单据涉及的相关信息 渲染 合同模板
	 * @param view
	 * @param webOffice
	 * @param contTemp
	 * @param contractObj
	 */
	public static void renderContract(IFormView view, WebOffice webOffice, DynamicObject contTemp,DynamicObject contractObj) {
		//1.获取模版数据，获取其中的bookMarkEntry, bookMarkEntry中存储的是插入到正文中的变量名称
		//2.根据变量名称，渲染出文本数据
		//3.根据数据往正文中插入
		
		ArrayList<WebOfficeMark> marks = new ArrayList<WebOfficeMark>();
		
		// Counterparties are grouped once here and shared by every xdf_ bookmark below.
		LinkedHashMap<String, LinkedList<DynamicObject>> xdfMap=getXDF(contractObj);  //合同中相对方---》list
		
		// The contract's metadata types every value lookup, including the lookups that read from
		// the source bill, so a field missing from the contract's metadata is formatted with plain
		// toString.
		MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(contractObj.getDynamicObjectType().getName()); // 合同数据模型
		DynamicObjectCollection bookMarkEntryCol = contTemp.getDynamicObjectCollection("fxyz_bookmarkentry");  //所有变量
		
		Iterator<DynamicObject> allIt = bookMarkEntryCol.iterator();
		DynamicObjectCollection plainMarks = new DynamicObjectCollection(); // 基本合同
		DynamicObjectCollection businessMarks = new DynamicObjectCollection();  //business 商务
		while (allIt.hasNext()) {
			DynamicObject bookMark = allIt.next();
			// Each bookmark goes into exactly one of the two lists, based on its business flag.
			if (bookMark.getBoolean("fxyz_contractbusiness") == true) {
				businessMarks.add(bookMark);
			} else {
				plainMarks.add(bookMark);
			}
		}	
		
		// The source bill is only loaded when at least one business variable exists; its id and
		// entity name are read from the contract.
		if(businessMarks.size() > 0) { // 如果存在商务变量
			
			DynamicObject srcBill = BusinessDataServiceHelper.loadSingle(contractObj.get("fxyz_srcbillid"),
					contractObj.getString("fxyz_srcbillentity"));
			
			// When the source bill exists, plain bookmarks take their values from it and business
			// bookmarks from the contract. Otherwise every bookmark is filled from the contract.
			if (srcBill != null) {
				// 渲染基础合同
				Iterator<DynamicObject> plainIt = plainMarks.iterator();
				while(plainIt.hasNext()) {
					DynamicObject bookMark = plainIt.next();
					String propName = bookMark.getString(TKContractOfficeUtil.BOOKMARKPROP);    //propname为变量key
					String bookmarkkey = bookMark.getString(TKContractOfficeUtil.BOOKMARKKEY);  //bookmarkkey为插入书签对应的key
					String bookMarkType = bookMark.getString(TKContractOfficeUtil.BOOKMARKTYPE);
					String value = "";
	
					// Manual bookmarks are skipped so their text in the document stays untouched.
					if (StringUtils.equals(TKFieldEnum.MANUAL.getValue(), bookMarkType)) {
						continue;
					} else if (StringUtils.equals(TKFieldEnum.ENTRY.getValue(), bookMarkType)) {
						// Entry bookmarks always read from the contract, even in this source-bill
						// branch. An empty result means renderContEntry already wrote a table, so
						// no text mark is queued.
						value = renderContEntry(contractObj, dataEntityType, propName, webOffice, bookmarkkey);
						if (!"".equals(value))
							marks.add(new WebOfficeMark(bookmarkkey, value));
					} else { 
						if (propName.startsWith("contractterms")) {
							// Contract terms, counterparty and ordinary fields are all read from
							// the source bill here, while the counterparty map was still built
							// from the contract.
							value = getPropValueToStringPurchaseOrder(propName, bookmarkkey, srcBill);
						} else if (propName.startsWith("xdf_")) {
							value = getXDFPropValueToString(propName, xdfMap);
						} else {
							value = getPropValueToString(propName, dataEntityType, srcBill);// 从数据中获取
						}
						// Every non-entry bookmark gets a mark, even when its value is empty, so a
						// placeholder whose field has no value is cleared.
						marks.add(new WebOfficeMark(bookmarkkey, value));
					}
				}
				
				// 渲染 商务合同
				Iterator<DynamicObject> businessIt = businessMarks.iterator();
				// Same dispatch as above, but every lookup reads the contract itself.
				while(businessIt.hasNext()) {
					DynamicObject bookMark = businessIt.next();
					String propName = bookMark.getString(TKContractOfficeUtil.BOOKMARKPROP);
					String bookmarkkey = bookMark.getString(TKContractOfficeUtil.BOOKMARKKEY);
					String bookMarkType = bookMark.getString(TKContractOfficeUtil.BOOKMARKTYPE);
					String value = "";
	
					if (StringUtils.equals(TKFieldEnum.MANUAL.getValue(), bookMarkType)) {
						continue;
					} else if (StringUtils.equals(TKFieldEnum.ENTRY.getValue(), bookMarkType)) {
						value = renderContEntry(contractObj, dataEntityType, propName, webOffice, bookmarkkey);
						if (!"".equals(value))
							marks.add(new WebOfficeMark(bookmarkkey, value));
					} else {
						if (propName.startsWith("contractterms")) {
							value = getPropValueToStringPurchaseOrder(propName, bookmarkkey, contractObj);
						} else if (propName.startsWith("xdf_")) {
							value = getXDFPropValueToString(propName, xdfMap);
						} else {
							value = getPropValueToString(propName, dataEntityType, contractObj);								
						}					
						marks.add(new WebOfficeMark(bookmarkkey, value));
					}
				}
								
			} else { // 原单不存在
				// The full bookmark list is walked again here, so plain and business bookmarks are
				// both filled from the contract.
				Iterator<DynamicObject> allMarksIt = bookMarkEntryCol.iterator();
				while(allMarksIt.hasNext()) {
					DynamicObject bookMark = allMarksIt.next();
					String propName = bookMark.getString(TKContractOfficeUtil.BOOKMARKPROP);
					String bookmarkkey = bookMark.getString(TKContractOfficeUtil.BOOKMARKKEY);
					String bookMarkType = bookMark.getString(TKContractOfficeUtil.BOOKMARKTYPE);
					String value="";
	
					if (StringUtils.equals(TKFieldEnum.MANUAL.getValue(), bookMarkType)) {
						continue;
					} else if (StringUtils.equals(TKFieldEnum.ENTRY.getValue(), bookMarkType)) {
						value = renderContEntry(contractObj, dataEntityType, propName, webOffice, bookmarkkey);
						if(!"".equals(value))
							marks.add(new WebOfficeMark(bookmarkkey,value));
					} else {
						if (propName.startsWith("contractterms")) {
							value = getPropValueToStringPurchaseOrder(propName, bookmarkkey, contractObj);
						} else if (propName.startsWith("xdf_")) {
							value = getXDFPropValueToString(propName, xdfMap);
						} else {
							value = getPropValueToString(propName, dataEntityType, contractObj);// 从数据中获取
						}
						marks.add(new WebOfficeMark(bookmarkkey, value));
					}
				}
				
			}
		} else {
			// With no business variables, the source bill is never loaded and only the plain list,
			// which here holds every bookmark, is filled from the contract.
			Iterator<DynamicObject> plainOnlyIt = plainMarks.iterator();
			while(plainOnlyIt.hasNext()) {
				DynamicObject bookMark = plainOnlyIt.next();
				String propName = bookMark.getString(TKContractOfficeUtil.BOOKMARKPROP);
				String bookmarkkey = bookMark.getString(TKContractOfficeUtil.BOOKMARKKEY);
				String bookMarkType = bookMark.getString(TKContractOfficeUtil.BOOKMARKTYPE);
				String value="";

				if (StringUtils.equals(TKFieldEnum.MANUAL.getValue(), bookMarkType)) {
					continue;
				} else if (StringUtils.equals(TKFieldEnum.ENTRY.getValue(), bookMarkType)) {
					value = renderContEntry(contractObj, dataEntityType, propName, webOffice, bookmarkkey);
					if(!"".equals(value))
						marks.add(new WebOfficeMark(bookmarkkey,value));
				} else {
					if (propName.startsWith("contractterms")) {
						value = getPropValueToStringPurchaseOrder(propName, bookmarkkey, contractObj);
					} else if (propName.startsWith("xdf_")) {
						value = getXDFPropValueToString(propName, xdfMap);
					} else {
						value = getPropValueToString(propName, dataEntityType, contractObj);// 从数据中获取
					}
					marks.add(new WebOfficeMark(bookmarkkey, value));
				}
			}
		}
		
		// 批量修改书签
		if (!marks.isEmpty()) {
			webOffice.modifyMarks(marks);
		}
			
	}
	
	/**
	 * 渲染分录列表
	 * 
	 * @param contractObj 采购合同单据
	 * @param dataEntityType
	 * @param propName
	 * @param webOffice
	 * @param bookmarkkey
	 * @return
	 */
	public static String renderContEntry(DynamicObject contractObj, MainEntityType dataEntityType, String propName,
			WebOffice webOffice, String bookmarkkey) {
		// Fills an entry bookmark either as joined text, returned to the caller, or as a table
		// written straight into the document, in which case it returns "".
		DynamicObjectCollection collection = new DynamicObjectCollection();// 需要输出的集合
		// "treelistentry" collects the sublistentry rows of every listmodelentry row into one flat
		// list, parent by parent. propName is then switched to "sublistentry" so the variable and
		// metadata lookups use the child entry.
		if ("treelistentry".equals(propName)) {// 多层树型分录
			DynamicObjectCollection listModelEntries = contractObj
					.getDynamicObjectCollection("listmodelentry");
			Iterator<DynamicObject> listIt = listModelEntries.iterator();
			while(listIt.hasNext()) {
				DynamicObject listModelEntry = listIt.next();
				DynamicObjectCollection subEntries = listModelEntry.getDynamicObjectCollection("sublistentry");
				Iterator<DynamicObject> subIt = subEntries.iterator();
				while(subIt.hasNext()) {
					DynamicObject subEntry = subIt.next();
					collection.add(subEntry);
				}
			}
			propName = "sublistentry";
		} else {
			// Any other prop must name an entry collection on the contract.
			collection = contractObj.getDynamicObjectCollection(propName);
		}
		
		// 获取 变量中 单据上需要在 模版上显示的 列
		DynamicObjectCollection tempcollection = QueryServiceHelper.query(
				"fxyz_variablelibrary",
				"fxyz_texttitle,fxyz_istextdisplay,fxyz_entryentity.fxyz_displayid fxyz_displayid",
				new QFilter[] { 
						new QFilter("number", "=", propName), 
						new QFilter("status", "=", "C"), 
						new QFilter("enable", "=", "1"),}
		);

		// 从单据数据模型中 找到 模版需要显示的列
		EntryProp entryProp = (EntryProp) dataEntityType.findProperty(propName); //表单对应属性 展开
		EntryType entryType = (EntryType) entryProp.getDynamicCollectionItemPropertyType(); //entryType存储所有属性
		Map<String, IDataEntityProperty> fields = entryType.getFields(); //fields 获取属性
		Map<String, IDataEntityProperty> displayFields = new LinkedHashMap<String, IDataEntityProperty>(); //需要显示的属性
		// The query returns one row per display id of the variable, and the LinkedHashMap keeps
		// columns in that order. An id that matches no field is ignored, and an id listed twice
		// keeps its first position.
		for (DynamicObject displayRow : tempcollection) {
			for(String fieldKey:fields.keySet()) {
				if(fieldKey.equals(displayRow.getString("fxyz_displayid"))) {  //判断所需展示字段与fields中的key是否相等
					displayFields.put(fieldKey, fields.get(fieldKey));
				}
			}
		}

		// 如果存在值且表示为显示文字 
		if (tempcollection != null && tempcollection.size() > 0
				&& tempcollection.get(0).getBoolean("fxyz_istextdisplay")) {
			// 展示为文字
			StringBuilder returnStr = new StringBuilder();
		
			// Text mode takes its title and display flag from the first query row. With the title
			// Items, two rows and fields a and b, the result is "Items:a1,b1,a2,b2".
			String value="";
			// 1) 文字标题（输出到文档中）
			String texttitle = tempcollection.get(0).getString("fxyz_texttitle");
			
			if (texttitle != null && !"".equals(texttitle)) {
				returnStr.append(texttitle+ ":");
			}

			// 2) 书签的值（逗号隔开）
			for (int rowIdx = 0; rowIdx < collection.size(); rowIdx++) {
				Iterator<Entry<String, IDataEntityProperty>> fieldIt = displayFields.entrySet().iterator();
				while(fieldIt.hasNext()) {
					Entry<String, IDataEntityProperty> field = fieldIt.next();
					// The level field never appears in the output.
					if(hideField(field.getKey()))
						continue;
					
					value=getPropValueToString(field.getKey(), dataEntityType, collection.get(rowIdx));	
					// Empty values are dropped without adding a separator.
					if("".equals(value))
						continue;
							
					returnStr.append(value);
					if (fieldIt.hasNext()) { //后面还有字段时追加逗号
						returnStr.append(",");
					}
					value="";		
				}
				if (rowIdx < collection.size() - 1) { //后面还有行时追加逗号
					returnStr.append(",");
				}
			}
			// The joined text is returned so the caller can place it in the bookmark as ordinary
			// mark text.
			return returnStr.toString();
		}

		// 展示为表格
		String[][] table = new String[collection.size() + 1][displayFields.size()];   //建立一个用于输出的表格
		// 表头
		int headerCol = 0;
		Iterator<Entry<String, IDataEntityProperty>> headerIt = displayFields.entrySet().iterator();
		while(headerIt.hasNext()) {
			Entry<String, IDataEntityProperty> entry = headerIt.next();
			if(hideField(entry.getKey()))
				continue;
			
			IDataEntityProperty entryProperty = entry.getValue();
			LocaleString displayName = entryProperty.getDisplayName();
			// Headers use the property's display name in the current locale, or "" when there is
			// none.
			table[0][headerCol++] = displayName == null ? "" : displayName.getLocaleValue();
		}
		// 表体
		for (int rowIdx = 0; rowIdx < collection.size(); rowIdx++) {
			int colIdx = 0;
			Iterator<Entry<String, IDataEntityProperty>> fieldIt = displayFields.entrySet().iterator();
			while(fieldIt.hasNext()) {
				Entry<String, IDataEntityProperty> field = fieldIt.next();
				
				if(hideField(field.getKey()))
					continue;
				// colIdx only advances on fields that are written, so hidden fields leave no gap
				// between columns.
				table[rowIdx + 1][colIdx++] = getPropValueToString(field.getKey(), dataEntityType, collection.get(rowIdx));
			}
		}
		// The table is placed at the bookmark's key; returning "" tells renderContract not to add
		// a text mark as well.
		webOffice.addTable(bookmarkkey, table);
		return "";
	}

	/**
	 * Only the exact name "level" is hidden.
	 */
	private static boolean hideField(String proName) {
		// level字段隐藏
		if("level".equals(proName))
			return true;
		else
			return false;
	}

	/**
	 * 获取 具体字段 的 值， 并转化为 字符串
	 * @param propName 属性名称
	 * @param dataEntityType 合同对应的实体类型
	 * @param obj 合同单据数据包
	 * @return String
	 */
	public static String getPropValueToString(String propName, MainEntityType dataEntityType, DynamicObject obj) {
		// Any failure while reading or formatting, such as an unknown prop, is caught below and
		// turned into a message placed in the document, instead of stopping the whole render.
		try {
			Object value = obj.get(propName);   // 字段内容
			IDataEntityProperty property = dataEntityType.findProperty(propName);   // 字段类型
			// A null value gives "" before any type-specific formatting runs.
			if (null == value) {   // 字段值为空
				return "";
			}
			if (property instanceof BooleanProp) {   // 布尔类型
				return null != value && (Boolean) value ? ResManager.loadKDString("是", "TKContractOfficeUtil_1", "tksw-basic-common", new Object[0]) : ResManager.loadKDString("否", "TKContractOfficeUtil_2", "tksw-basic-common", new Object[0]);
			} else if (property instanceof AmountProp) { // 金额字段
				AmountProp amountProp = (AmountProp) property;
				String controlPropName = amountProp.getControlPropName();
				// An amount is formatted with its controlling currency. When the currency lives on
				// the bill header but obj is an entry row, the code climbs to the parent, and one
				// level further for a sub-entry row, before reading it.
				IDataEntityType controlParentType = dataEntityType.findProperty(controlPropName).getParent();
				if (controlParentType instanceof BillEntityType && obj.getDataEntityType() instanceof EntryType) { //币别在单据头上而当前数据是分录
					//父亲实体
					DynamicObject dynamicObject = (DynamicObject) obj.getParent();   // 对应表头
					if (dynamicObject.getDataEntityType() instanceof EntryType) { // 若父级仍是分录, 即 获取分录的 分录
					    dynamicObject = (DynamicObject) dynamicObject.getParent();
				    }
					// 获取 依赖于 金额 的 币别
					DynamicObject currency = dynamicObject.getDynamicObject(controlPropName); //币别
					return TKCurrencyFormatUtil.getAfterFormatString(currency, value);
				}
				//币别与金额在同一数据包上
				DynamicObject dynamicObject = obj.getDynamicObject(controlPropName);
				// Otherwise the currency is read from the same data row as the amount.
				return TKCurrencyFormatUtil.getAfterFormatString(dynamicObject, value);
			} else if (property instanceof DecimalProp) {
				DecimalProp decimalProp = (DecimalProp) property;
				int scale = decimalProp.getScale();
				BigDecimal decimal = (BigDecimal) value;
				// Zero prints as "0" whatever the scale; any other value is rounded half-up to the
				// property's scale, so with scale 2, 3.145 becomes "3.15".
				return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0"
						: decimal.setScale(scale, RoundingMode.HALF_UP).toString();
			} else if (property instanceof ComboProp) {
				ComboProp comboProp = (ComboProp) property;
				// Looks up the combo item name for the stored value.
				return comboProp.getItemByName(value.toString());
			} else if (property instanceof DateProp) {// 日期类型
				DateProp dateProp = (DateProp) property;
				DateFormat dateFormat = dateProp.getDateFormat();
				String formatted = dateFormat.format((Date) value);
				
				if(formatted==null) {
					return "";
				}
				// The formatted date is split on '-'. Y-M-D becomes Y年M月D日, and a format that does
				// not yield at least three parts returns "".
				String[] parts = formatted.split("-");
				
				if(parts==null || parts.length<3 ) {
					return "";
				}
				
				return parts[0] + "年" + parts[1] + "月" + parts[2] + "日";
			} else if (property instanceof DateTimeProp) {// 时间类型
				DateTimeProp dateTimeProp = (DateTimeProp) property;
				DateFormat dateFormat = dateTimeProp.getDateFormat();
				// Date-time values use the property's format as is.
				String formatted = dateFormat.format((Date) value);
				return formatted ==null ? "" :formatted;
			} else if (property instanceof BasedataProp) {// 基础资料
				String displayValue = ((BasedataProp) property).getDisplayValue(value);
				return displayValue == null ? "" : displayValue;
			} else if (property instanceof MulBasedataProp) {
				// Names from the linked fbasedataid rows are joined with '、': A and B give "A、B".
				// The trailing separator is removed, and an empty set gives "".
				DynamicObjectCollection entries = (DynamicObjectCollection) value;
				StringBuilder builder = new StringBuilder();
				Iterator<DynamicObject> it = entries.iterator();
				while (it.hasNext()) {
					DynamicObject dynamicObject = it.next();
					builder.append(dynamicObject.getDynamicObject("fbasedataid").getString("name")).append('、');
				}
				if (entries.size() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				return builder.toString() == null ? "" : builder.toString();
			} else if(property instanceof MuliLangTextProp){
				// Multi-language text returns the current locale value, or "" when it is empty or
				// missing.
				OrmLocaleValue localeValue = (OrmLocaleValue) value;
				return localeValue.isEmpty() ? "" : localeValue.getLocaleValue()==null ?"" :localeValue.getLocaleValue(); 
			}else {
				return value.toString();
			}

		} catch (Exception e) {
			// The message names the prop so the faulty template variable can be found.
			return "字段'" + propName + "'变量替换出现问题。请检查模板!";
		}
	}
	
	/**
	 * 根据合同条款 所存 字符 获取 合同条款 名称 上的值
	 * @param propName 属性名称
	 * @param bookmarkkey 书签名称
	 * @param obj 合同单据数据包
	 * @return String
	 */
	public static String getPropValueToStringPurchaseOrder(String propName, String bookmarkkey, DynamicObject obj) {
		// Returns "" when no term row matches.
		String value = "";
		try {
			DynamicObjectCollection contracttermsentry = obj.getDynamicObjectCollection("fxyz_contracttermsentry");   // 合同上的合同条款集合
			if (contracttermsentry != null) {
				for(DynamicObject dynamicObject:contracttermsentry) {
					// 获取   某一条唯一合同条款 与  变量属性库中的 值相对应 
					if (bookmarkkey.equals(dynamicObject.getString("fxyz_contracttermslocal"))) {
						DynamicObject contracttermsname = dynamicObject.getDynamicObject("fxyz_contracttermsname"); // 合同上的合同条款名称
						if(contracttermsname!=null) {
							value = contracttermsname.getString("fxyz_termscontent"); //获取条款内容
							break;
						}					
					}
				}
			}
		} catch (Exception e) {
			return "合同条款相关字段'" + propName + "'变量替换出现问题。请检查模板!";
		}
		return value;
	}
	
	/**
	 * 从 相对方 中获取 值（考虑了多相对方的情况）
	 * @param propName 属性名称
	 * @param xdfMap 合同的 相对方map
	 * @return String
	 * 
	 */
	public static String getXDFPropValueToString(String propName, LinkedHashMap<String, LinkedList<DynamicObject>> xdfMap) {
		String value = "";
		try {
			// The prop has the form side_field plus a one-character position. "xdf_a_fxyz_party1"
			// gives the field fxyz_party, the side XDF_A and the list index 0, so only positions 1
			// to 9 can be addressed.
			String key = propName.substring(6, propName.length() - 1);  //属性名称(fxyz_party)
			String sideType = propName.substring(0, 5).toUpperCase();     //属性类型(XDF_A)
			Integer seq = Integer.parseInt(propName.substring(propName.length() - 1)) - 1;
			// 1.判断 当前属性为 相对方本身 还是 相对方的其他属性
			if ("fxyz_party".equals(key)) {
				DynamicObject party = xdfMap.get(sideType).get(seq).getDynamicObject("fxyz_party");  //根据相对方类型以及顺序获得 对应数据包
				value = party.getString("name"); 
			} else {
				// An unknown side, a position beyond the list or a non-numeric last character
				// throws, and the catch below returns the error text.
				value = xdfMap.get(sideType).get(seq).getString(key);  //根据相对方类型以及顺序获得 某一要素值
			}
		} catch (Exception e) {
			return "相对方相关字段'" + propName + "'变量替换出现问题。请检查模板!";
		}
		return value;
	}
	
	/**
	 * 获取 业务方
	 * @param obj 合同
	 * @return LinkedHashMap<String, LinkedList<DynamicObject>>
	 */
	private static LinkedHashMap<String, LinkedList<DynamicObject>> getXDF(DynamicObject obj) {
		// Returns an empty map when the contract has no counterparty entry; otherwise the map
		// always holds the keys XDF_A to XDF_D, each possibly empty.
		LinkedHashMap<String, LinkedList<DynamicObject>> xdfMap = new LinkedHashMap<String, LinkedList<DynamicObject>>();
		// 1.根据序号规划合同的相对方
		DynamicObjectCollection xdfs = obj.getDynamicObjectCollection("fxyz_entryentity");  // 合同中相对方entry分录
		// 2.按相对方类型分组
		if (null != xdfs) {
			LinkedList<DynamicObject> xdfsOrder = new LinkedList<DynamicObject>();
			// Rows are put in order by seq from 1 up to the row count. A row whose seq falls
			// outside that range is left out, and two rows sharing a seq are both kept, in
			// collection order.
			for (int i = 0; i < xdfs.size(); i++) {
				for (DynamicObject xdf : xdfs) {
					if (xdf.getInt("seq") == i + 1) {
						xdfsOrder.add(xdf);
					}
				}
			}
			
			LinkedList<DynamicObject> XDF_A = new LinkedList<DynamicObject>();
			LinkedList<DynamicObject> XDF_B = new LinkedList<DynamicObject>();
			LinkedList<DynamicObject> XDF_C = new LinkedList<DynamicObject>();
			LinkedList<DynamicObject> XDF_D = new LinkedList<DynamicObject>();
			for (DynamicObject xdf : xdfsOrder) {
				// Rows with no side, or with a side number other than the four listed, go into no
				// group.
				if (xdf.getDynamicObject("fxyz_side") != null) {
					switch (xdf.getDynamicObject("fxyz_side").getString("number")) {
					case "XDF_A":
						XDF_A.add(xdf);
						break;
					case "XDF_B":
						XDF_B.add(xdf);
						break;
					case "XDF_C":
						XDF_C.add(xdf);
						break;
					case "XDF_D":
						XDF_D.add(xdf);
						break;
					default:
						break;
					}
				}
				
			}
        	
        	// Within each side, counterparties keep their seq order, which is what the position in
        	// an xdf_ variable counts along.
        	xdfMap.put("XDF_A", XDF_A);
			xdfMap.put("XDF_B", XDF_B);
			xdfMap.put("XDF_C", XDF_C);
			xdfMap.put("XDF_D", XDF_D);
		}
		
		return xdfMap;
	}
	
	/**
	 * 生成 合同模版 路径
	 * @param fileName 文件名称
	 * @return String 
	 * 
	 */
	public static String generateTplPath(String fileName) {
		// A millisecond folder sits between the template directory and the file name, so saving
		// the same file name twice lands in separate folders.
		return generateAttPath("lbht_conttempweboffice") + System.currentTimeMillis() + '/' + fileName;
	}
	
	/**
	 * 生成 合同 路径
	 * @param fileName
	 * @param ischange
	 * @return String
	 */
	public static String generateBillDocPath(String fileName,Boolean ischange) {
		// ischange picks the directory for changed contracts; a null Boolean throws when it is
		// unboxed.
		if(ischange) {
			return generateAttPath("lbht_contbilldoc_change") + System.currentTimeMillis() + '/' + fileName;
		}else {
			return generateAttPath("lbht_contbilldoc") + System.currentTimeMillis() + '/' + fileName;
		}
		
	}
	
	/**
	 * 生成 附件 路径
	 * @param fileDir
	 * @return String
	 */
	public static String generateAttPath(String fileDir) {
		// The root comes from the attachment.rootpath system property, defaulting to "/". It is
		// then given a leading slash and stripped of its trailing one, so "files/" becomes
		// "/files" and the default becomes "".
		String rootPath = System.getProperty("attachment.rootpath", "/");
        if (!rootPath.startsWith("/")) {
            rootPath = "/" + rootPath;
        }

        if (rootPath.endsWith("/")) {
            rootPath = rootPath.substring(0, rootPath.length() - 1);
        }
        
        // Tenant code and account id come from the current request context, so this must run
        // inside a request. The trailing "/" lets callers append the next segment directly.
        RequestContext rc = RequestContext.get();
        return rootPath + FileNameUtils.getAttachmentFileName(rc.getTenantCode(), rc.getAccountId(),"lbhtwebfffice" ,fileDir) + "/";
	}


}

/*
 * Binds files that already exist in the attachment file service to a bill, either as rows of an
 * attachment panel or as entries of an attachment field on the header, an entry or a sub-entry.
 * The public method first validates the request map in one pass. That pass fills a
 * BindingAttachmentInfo with the form number, bill key, entity number, the form's panel keys, a
 * field-to-entity mapping, and the attachment lists rewritten as AttDto objects with decoded paths
 * and derived names. Only when validation returns "true" does the save step run; it routes each
 * data key to panel or field saving using that shared info object. The first failed check ends the
 * request with its message as an exception, so saving never starts for a request that fails
 * validation.
 */
package lbht.common.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.SubEntryEntity;
import kd.bos.metadata.entity.commonfield.AttachmentField;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.AttachmentPanelAp;
import kd.bos.orm.ORM;
import kd.bos.servicehelper.AttDto;
import kd.bos.servicehelper.BindingAttachmentInfo;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * @Description: 与第三方交互时，处理附件的绑定
 */
public class LBHTAttachmentServiceHelper {
    /**
     * Logger used for a failed path decode and for date parse errors before they are wrapped.
     */
    private static Log log = LogFactory.getLog(LBHTAttachmentServiceHelper.class);

    /**
     * 将附件绑定到单据的附件面板或附件字段，校验或保存失败时抛出异常
     */
    public static Map<String, Object> bindingAttachment(Map<String, Object> params) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<>(3);
        try {
            BindingAttachmentInfo attachmentInfo = new BindingAttachmentInfo();
            // Validation must finish before saving: it fills attachmentInfo, including the panel
            // list and field mapping that doSyncData routes on, and it throws with the first error
            // message.
            prepareProperty(params, attachmentInfo);
            doSyncData(attachmentInfo);
        } catch (Exception ex) {
            resultMap.put("success", false);
            resultMap.put("message", ex.getMessage());
            throw ex;
        }
        // Reached only when validation and saving both completed; any failure leaves through the
        // rethrow above with the original exception.
        resultMap.put("success", true);
        resultMap.put("message", "请求成功");
        return resultMap;
    }

    /**
     * 校验参数并填充附件绑定信息，校验不通过时抛出异常
     * 
     * @param reqParams
     * @param bindAttachment
     */
    @SuppressWarnings("unchecked")
    private static void prepareProperty(Map<String, Object> reqParams, BindingAttachmentInfo bindAttachment)
            throws Exception {
        // doParamsValid returns the literal "true" on success and a readable message otherwise;
        // that message becomes the exception text.
        String validResult = doParamsValid(reqParams, bindAttachment);
        if (!"true".equalsIgnoreCase(validResult))
            // 参数验证
            throw new Exception(validResult);
    }

    /**
     * 校验参数并填充附件绑定信息
     * 
     * @param params
     * @param bindAttachment
     * @return 校验通过返回 "true"，否则返回错误信息
     */
    protected static String doParamsValid(Map<String, Object> params, BindingAttachmentInfo bindAttachment)
            throws IOException {
        // Checks run in order and the first failure returns its message, so later properties of
        // bindAttachment stay unset after an early return.
        if (params == null) {
            return "获取不到参数";
        }
        if (params.get("formNumber") == null) {
            return "缺少formNumber参数";
        }
        bindAttachment.setFormNumber(params.get("formNumber").toString());

        // Unlike formNumber, billPkId must also be non-blank, so an empty string is rejected.
        if (StringUtils.isBlank(params.get("billPkId"))) {
            return "缺少billPkId参数";
        }
        bindAttachment.setBillPkId(params.get("billPkId").toString());

        // data maps each panel or field key to a list of attachment descriptions; an empty map is
        // rejected because there would be nothing to bind.
        @SuppressWarnings("unchecked")
        Map<String, List<Object>> data = (Map<String, List<Object>>)params.get("data");
        if (data == null || data.size() == 0) {
            return "data参数为空";
        }
        // Later steps replace each list in the info's map with converted AttDto objects.
        bindAttachment.setAttInfos(data);

        // ①通过表单标识获取实体主键,进而判断表单是否存在
        String id = MetadataDao.getIdByNumber(bindAttachment.getFormNumber(), MetaCategory.Form);
        if (id == null) {
            return "formNumber参数有误 : " + bindAttachment.getFormNumber();
        }
        // ②表单元数据
        FormMetadata formMeta = (FormMetadata)MetadataDao.readMeta(id, MetaCategory.Form);
        // A form without an entity id has no bill data, so it is reported with the same formNumber
        // message.
        if (StringUtils.isBlank(formMeta.getEntityId())) {
            return "formNumber参数有误 : " + bindAttachment.getFormNumber();
        }
        // ③实体元数据
        String entityId = formMeta.getEntityId();
        EntityMetadata entityMeta = (EntityMetadata)MetadataDao.readMeta(entityId, MetaCategory.Entity);
        // The entity key is the number used to load the bill, and it is stored as the bill type on
        // panel attachments.
        bindAttachment.setEntityNumber(entityMeta.getKey());

        // ④单据对象是否存在
        DynamicObject dynamicObject = null;
        try {
            // When isConvert is present, with any value, the bill is not loaded here; loading
            // waits until a key turns out to be an attachment field, so a panel-only request never
            // loads the bill.
            if (params.get("isConvert") == null) {
                dynamicObject = BusinessDataServiceHelper.loadSingle(bindAttachment.getBillPkId(),
                    bindAttachment.getEntityNumber());
            }
        } catch (Exception ex) {
            // A load that throws is reported the same way as a missing bill.
            return "billPkId参数有误 : " + bindAttachment.getBillPkId();
        }
        if (dynamicObject == null && params.get("isConvert") == null) {
            return "billPkId参数有误 : " + bindAttachment.getBillPkId();
        }

        // ⑤封装各附件面板标识
        Iterator<? extends ControlAp> itemIterator = formMeta.getItems().iterator();
        // Each attachment panel control's key is collected as a valid target for panel binding.
        while (itemIterator.hasNext()) {
            ControlAp control = itemIterator.next();
            if (control instanceof AttachmentPanelAp) {
                bindAttachment.getAttPanels().add(control.getKey());
            }
        }

        // ⑥封装各附件字段的关联实体
        Iterator<? extends Entity> entityIterator = entityMeta.getEntitys().iterator();
        while (entityIterator.hasNext()) {
            Entity entity = entityIterator.next();
            Iterator<? extends EntityItem> entityItems = entity.getItems().iterator();
            while (entityItems.hasNext()) {
                EntityItem item = entityItems.next();
                if (item instanceof AttachmentField) {
                    // 子分录上的附件字段映射为 "分录key.子分录key"
                    String value = entity instanceof SubEntryEntity
                        ? entityMeta.getItemById(((SubEntryEntity)entity).getParentEntryId()).getKey() + "."
                            + entity.getKey()
                        : entity.getKey();
                    // Each attachment field maps to the key of the entity that holds it; for
                    // example, a field on entry entryentity maps to "entryentity", and one on its
                    // sub-entry subentryentity maps to "entryentity.subentryentity".
                    bindAttachment.getAttFieldEntryMapping().put(item.getKey(), value);
                }
            }
        }

        // ⑦回传各附件集合是否为空、path参数是否为空、path路径是否存在、关联的分录主键值是否存在
        FileService fileService = FileServiceFactory.getAttachmentFileService();
        // Each data key is handled fully (conversion, entry checks and existence check) before the
        // next one, and messages name the key and the 1-based position of the offending
        // attachment.
        Iterator<Entry<String, List<Object>>> attInfoIterator = bindAttachment.getAttInfos().entrySet().iterator();
        while (attInfoIterator.hasNext()) {
            Entry<String, List<Object>> attInfoEntry = attInfoIterator.next();
            String attKey = attInfoEntry.getKey();
            List<Object> attValues = attInfoEntry.getValue();
            List<Object> attDtoList = new ArrayList<>(attValues.size());
            int i = 1;
            Iterator<Object> attValueIterator = attValues.iterator();
            while (attValueIterator.hasNext()) {
                Object attValue = attValueIterator.next();
                // A JSON round trip turns the caller's item into an AttDto.
                AttDto attDto = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(attValue), AttDto.class);
                String path = attDto.getPath();
                if (StringUtils.isBlank(path)) {// NO PATH
                    return "data参数 : " + attKey + " 第 " + i + " 个附件缺少path参数";
                }
                Long size = attDto.getSize();
                if (size == null || size <= 0L) {// NO SIZE
                    return "data参数 : " + attKey + " 第 " + i + " 个附件size参数必填且必须大于0";
                }
                try {
                    // 解码路径并去掉开头多余的斜杠
                    path = URLDecoder.decode(path, "UTF-8");
                    // Repeated leading slashes are collapsed one at a time: "///a/b.pdf" becomes
                    // "//a/b.pdf" and then "/a/b.pdf".
                    while(path.startsWith("//")) {
                    	path = path.replaceFirst("//", "/");
                    }
                } catch (UnsupportedEncodingException ex) {
                    // On a decode failure the raw path is kept and checking continues.
                    log.error(ex);
                }
                // The decoded service path is what gets stored; the resolved real path below
                // serves only the existence check and name parsing.
                attDto.setPath(path);
                path = FileServiceFactory.getAttachmentFileService().getFileServiceExt().getRealPath(path);

                // The real path must contain a dot and a slash, which the substring calls below
                // rely on, and it must exist in the file service.
                if (!path.contains(".") || !path.contains("/") || !fileService.exists(path)) {
                    return "data参数 : " + attKey + " 第 " + i + " 个附件path参数错误 : " + attDto.getPath();
                }

                // Both names come from the real path: "/files/x/report.pdf" gives extName "pdf"
                // and fileName "report.pdf".
                String extName = path.substring(path.lastIndexOf('.') + 1);
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                attDto.setExtName(extName);
                attDto.setFileName(fileName);

                attDtoList.add(attDto);

                i++;
            }
            // The converted list replaces the raw one, so the save step works on AttDto values
            // with decoded paths and file names.
            bindAttachment.getAttInfos().put(attKey, attDtoList);

            boolean notFieldBound = true;

            if (bindAttachment.getAttFieldEntryMapping().containsKey(attKey)) {
                notFieldBound = false;

                // 附件字段要绑定到单据上，isConvert 时前面未加载单据
                if (dynamicObject == null) {
                    // This is the deferred load for isConvert requests; a missing bill fails the
                    // request only when a field, not a panel, needs it.
                    dynamicObject = BusinessDataServiceHelper.loadSingle(bindAttachment.getBillPkId(),
                        bindAttachment.getEntityNumber());
                }
                if (dynamicObject == null) {
                    return "billPkId参数有误 : " + bindAttachment.getBillPkId();
                }

                // ⑧关联的分录主键值是否存在
                List<Object> attDtos = data.get(attKey);
                // When the mapping equals the entity number, the field sits on the header and
                // needs no entryPkId; otherwise every attachment must name an existing entry or
                // sub-entry row.
                if (!bindAttachment.getEntityNumber().equals(bindAttachment.getAttFieldEntryMapping().get(attKey))) {
                    int j = 1;
                    Iterator<Object> attDtoIterator = attDtos.iterator();
                    while (attDtoIterator.hasNext()) {
                        Object attValue = attDtoIterator.next();
                        AttDto attDto = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(attValue),
                            AttDto.class);
                        if (StringUtils.isBlank(attDto.getEntryPkId())) {
                            return "附件字段 : " + attKey + " 第 " + j + " 个附件缺少entryPkId参数";
                        }

                        // 带点连接的分录key表示子分录
                        String entryKey = bindAttachment.getAttFieldEntryMapping().get(attKey);
                        // A dotted key splits into the parent entry key and the sub-entry key; for
                        // a sub-entry, the sub-entry rows of every parent row are searched.
                        boolean subEntry = entryKey.contains(".");

                        DynamicObjectCollection entryDynCollection =
                            subEntry ? dynamicObject.getDynamicObjectCollection(entryKey.split("\\.")[0])
                                : dynamicObject.getDynamicObjectCollection(entryKey);
                        // 遍历单据体
                        boolean errorEntryPkId = true;
                        Iterator<DynamicObject> entryIterator = entryDynCollection.iterator();
                        while (entryIterator.hasNext()) {
                            DynamicObject obj = entryIterator.next();
                            if (subEntry) {
                                DynamicObjectCollection subEntryDynCollection =
                                    obj.getDynamicObjectCollection(entryKey.split("\\.")[1]);
                                // 遍历子分录
                                Iterator<DynamicObject> subEntryIterator = subEntryDynCollection.iterator();
                                while (subEntryIterator.hasNext()) {
                                    DynamicObject subEntryObj = subEntryIterator.next();
                                    // Primary keys are compared as strings, so entryPkId must
                                    // equal String.valueOf of the row key exactly.
                                    if (!attDto.getEntryPkId().equals(String.valueOf(subEntryObj.getPkValue()))) {
                                        continue;
                                    }
                                    errorEntryPkId = false;
                                    break;
                                }
                                // Skips the parent-row comparison below, because only sub-entry
                                // rows can match for a dotted key.
                                continue;
                            }
                            if (!attDto.getEntryPkId().equals(String.valueOf(obj.getPkValue()))) {
                                continue;
                            }
                            errorEntryPkId = false;
                            break;
                        }
                        if (errorEntryPkId) {
                            return "附件字段 : " + attKey + " 第 " + j + " 个附件entryPkId参数错误 : " + attDto.getEntryPkId();
                        }
                        j++;
                    }
                }
            }

            // 此附件面板/附件字段是否存在该单据上
            if (!bindAttachment.getAttPanels().contains(attKey) && notFieldBound) {
                return bindAttachment.getFormNumber() + "没有此附件面板/附件字段 : " + attKey;
            }

        }
        return "true";
    }

    /**
     * 执行保存附件
     * 
     * @param bindAttachment
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private static void doSyncData(BindingAttachmentInfo bindAttachment) throws Exception {
        try {
            // Panel membership is tested first, so a key found in both sets is saved as a panel;
            // keys in neither set were already rejected by validation.
            Iterator<Entry<String, List<Object>>> attInfoIterator = bindAttachment.getAttInfos().entrySet().iterator();
            while (attInfoIterator.hasNext()) {
                Entry<String, List<Object>> entry = attInfoIterator.next();
                if (bindAttachment.getAttPanels().contains(entry.getKey())) {
                    doSyncAttPanel((List)entry.getValue(), entry.getKey(), bindAttachment);
                } else if (bindAttachment.getAttFieldEntryMapping().containsKey(entry.getKey())) {
                    doSyncAttField((List)entry.getValue(), entry.getKey(), bindAttachment);
                }
            }
        } catch (ParseException ex) {
            // ParseException comes from the date fields and is wrapped with a generic save-failure
            // message; other exceptions pass through unchanged.
            log.error(ex);
            throw new Exception("附件数据保存失败 ", ex);
        }
    }

    /**
     * 保存附件到附件面板
     * 
     * @param dtos
     * @param attKey
     * @param bindAttachment
     * @return
     * @throws ParseException
     */
    private static List<DynamicObject> doSyncAttPanel(List<AttDto> dtos, String attKey,
        BindingAttachmentInfo bindAttachment) throws ParseException {
        // Request dates must follow this pattern; a mismatch throws ParseException, which
        // doSyncData wraps.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int size = dtos.size();
        DynamicObjectType entityType = ORM.create().getDataEntityType("bos_attachment");
        // Ids and numbers are generated in one batch each, sized to the list, and paired with the
        // attachments by index i.
        long[] ids = DB.genLongIds("bos_attachment", size);
        long[] numbers = DB.genLongIds("bos_attachment_uid", size);
        List<DynamicObject> objects = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Object dtoObject = dtos.get(i);
            AttDto dto = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(dtoObject), AttDto.class);
            DynamicObject dynamicObject = new DynamicObject(entityType, null);
            dynamicObject.set("id", ids[i]);// 主键
            dynamicObject.set("FNUMBER", numbers[i]);// 编号
            // Bill type and bill key tie each attachment row to the bill; the panel key is stored
            // further down.
            dynamicObject.set("FBillType", bindAttachment.getEntityNumber());// 单据标识
            dynamicObject.set("FInterID", bindAttachment.getBillPkId());// 单据主键

            // Blank times default to the moment this row is built.
            Date today = new Date();
            String lastModified = dto.getLastModified();
            if (StringUtils.isBlank(lastModified)) {
                dynamicObject.set("FModifyTime", today);// 修改时间
            } else {
                dynamicObject.set("FModifyTime", sdf.parse(lastModified));// 修改时间
            }

            if (StringUtils.isBlank(dto.getCreateTime())) {
                dynamicObject.set("fcreatetime", today);// 创建日期
            } else {
                dynamicObject.set("fcreatetime", sdf.parse(dto.getCreateTime()));// 创建日期
            }

            String name = dto.getFileName();
            dynamicObject.set("FaliasFileName", name);// 附件名称
            dynamicObject.set("FAttachmentName", name);// 附件名称
            // The extension is taken after the last dot of the file name; with no dot, lastIndexOf
            // gives -1 and the whole name is used.
            dynamicObject.set("FExtName", name != null ? name.substring(name.lastIndexOf('.') + 1) : "");// 名称后缀
            dynamicObject.set("FATTACHMENTSIZE", dto.getSize());// 文件大小
            // An explicit createUserId wins; otherwise the current request user is recorded.
            dynamicObject.set("FCREATEMEN",
                StringUtils.isNotBlank(dto.getCreateUserId()) ? dto.getCreateUserId() : RequestContext.get().getUserId());// 添加人
            dynamicObject.set("fattachmentpanel", attKey);// 附件面板
            dynamicObject.set("fdescription", dto.getDescription());// 备注
            // Stores the decoded service path, not the resolved real path used during validation.
            dynamicObject.set("FFileId", dto.getPath());// 文件路径
            objects.add(dynamicObject);
        }
        // An empty list skips the save call.
        if (objects.size() > 0) {
            SaveServiceHelper.save(objects.toArray(new DynamicObject[objects.size()]));
        }
        return objects;
    }

    /**
     * 保存附件到附件字段（单据头、单据体或子分录）
     * 
     * @param dtos
     * @param attKey
     * @param bindAttachment
     * @return
     * @throws ParseException
     */
    private static Map<String, Object> doSyncAttField(List<AttDto> dtos, String attKey,
        BindingAttachmentInfo bindAttachment) throws ParseException {
        // The bill is loaded again for each field key; earlier field keys have already saved their
        // changes before this load.
        DynamicObject bill =
            BusinessDataServiceHelper.loadSingle(bindAttachment.getBillPkId(), bindAttachment.getEntityNumber());

        // 把关联同一条分录的附件聚合
        Map<String, List<AttDto>> map = new HashMap<>();
        // Attachments are grouped by entryPkId; a missing or empty entryPkId forms its own group,
        // which ends up on the header field.
        for (Object dtoObj : dtos) {
            AttDto dto = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(dtoObj), AttDto.class);
            if (map.containsKey(dto.getEntryPkId())) {
                map.get(dto.getEntryPkId()).add(dto);
            } else {
                List<AttDto> dtoList = new ArrayList<>();
                dtoList.add(dto);
                map.put(dto.getEntryPkId(), dtoList);
            }
        }
        // 批量保存附件
        List<DynamicObject> attObjects = new ArrayList<>();
        for (Map.Entry<String, List<AttDto>> group : map.entrySet()) {
            if (group.getValue().size() == 0) {
                continue;
            }

            // Each group gets its own bd_attachment objects, and their ids are copied into a list
            // used to link them.
            Map<String, Object> baseDataResult = createAttFieldBaseData(group.getValue());
            System.out.println();
            List<Object> baseDataIds = new ArrayList<>();
            for (long baseDataId : (long[])baseDataResult.get("pkIdList")) {
                baseDataIds.add(baseDataId);
            }
            List<DynamicObject> newObjects = (List<DynamicObject>)baseDataResult.get("dynObjList");

            attObjects.addAll(newObjects);

            // A blank entryPkId, or one equal to the bill key, links the group to the header
            // field; for example, entryPkId "" adds rows to
            // bill.getDynamicObjectCollection(attKey).
            if (StringUtils.isBlank(group.getKey()) || bindAttachment.getBillPkId().equals(group.getKey())) {
                DynamicObjectCollection attCollection = bill.getDynamicObjectCollection(attKey);
                for (Object idValue : baseDataIds) {
                    DynamicObject newItem = new DynamicObject(attCollection.getDynamicCollectionItemPropertyType());
                    // Each attachment field row holds only the base data id in fbasedataid_id.
                    newItem.set("fbasedataid_id", idValue);
                    attCollection.add(newItem);
                }
            } else {
                // 处理附件关联到单据体或子分录
            	String entryKey = bindAttachment.getAttFieldEntryMapping().get(attKey);
                // This follows the same dotted-key rule as validation:
                // "entryentity.subentryentity" walks the parent rows, then their sub-entry rows,
                // matching the group's key as a string.
                Boolean subEntry = entryKey.contains(".");
                DynamicObjectCollection entryDynCollection =
                    subEntry ? bill.getDynamicObjectCollection(entryKey.split("\\.")[0])
                        : bill.getDynamicObjectCollection(entryKey);
                for (DynamicObject dynamicObject : entryDynCollection) {
                    if(subEntry) {
                    	DynamicObjectCollection dCollection =
                                dynamicObject.getDynamicObjectCollection(entryKey.split("\\.")[1]);
                    	for (DynamicObject subEntryObj : dCollection) {
                    		if (!StringUtils.equals(group.getKey(), String.valueOf(subEntryObj.getPkValue()))) {
                                continue;
                            }
                    		
                    		DynamicObjectCollection subCollection = subEntryObj.getDynamicObjectCollection(attKey);
                            for (Object baseId : baseDataIds) {
                                DynamicObject newItem = new DynamicObject(subCollection.getDynamicCollectionItemPropertyType());
                                newItem.set("fbasedataid_id", baseId);
                                subCollection.add(newItem);
                            }
                        }
                    	continue;
                    }
                    // For a plain entry, only the row whose key equals the group's entryPkId
                    // receives the ids.
                    if (!StringUtils.equals(group.getKey(), String.valueOf(dynamicObject.getPkValue()))) {
                        continue;
                    }
                    
                    DynamicObjectCollection dCollection = dynamicObject.getDynamicObjectCollection(attKey);
                    for (Object baseId : baseDataIds) {
                        DynamicObject newItem = new DynamicObject(dCollection.getDynamicCollectionItemPropertyType());
                        newItem.set("fbasedataid_id", baseId);
                        dCollection.add(newItem);
                    }
                }
            }
        }
        Map<String, Object> result = new HashMap<String, Object>(2);
        result.put("attFieldObjList", attObjects);
        result.put("billObj", bill);
        // Base data objects are saved before the bill whose field rows refer to their ids.
        if (attObjects.size() > 0) {
            SaveServiceHelper.save(attObjects.toArray(new DynamicObject[0]));
        }

        // The bill is saved only when loadSingle returned an object.
        if (bill != null) {
            // 保存单据
            SaveServiceHelper.save(new DynamicObject[] {bill});
        }
        return result;
    }

    /**
     * 生成附件基础资料对象及其主键
     * 
     * @param dtos
     * @return 包含主键数组 pkIdList 和对象列表 dynObjList
     * @throws ParseException
     */
    private static Map<String, Object> createAttFieldBaseData(List<AttDto> dtos) throws ParseException {
        // Builds the bd_attachment objects without saving them; doSyncAttField saves them together
        // with the other groups.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int size = dtos.size();
        // One id per attachment, consumed in list order through index i.
        long[] ids = ORM.create().genLongIds("bd_attachment", size);
        List<DynamicObject> dys = new ArrayList<>(size);

        int i = 0;
        Date now = new Date();
        for (Iterator<AttDto> iterator = dtos.iterator(); iterator.hasNext();) {
            AttDto dto = iterator.next();
            DynamicObject attObj = BusinessDataServiceHelper.newDynamicObject("bd_attachment");
            String fileName = dto.getFileName();
            String type = fileName != null ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
            attObj.set("name", fileName);// 名称
            attObj.set("size", dto.getSize());// 文件大小
            attObj.set("url", dto.getPath());// 路径
            attObj.set("type", type);// 类型
            attObj.set("description", dto.getDescription());// 描述
            attObj.set("tempfile", "1");// 默认临时文件
            attObj.set("pageid", "");// 批量id
            attObj.set("number", UUID.randomUUID().toString());// 编号
            attObj.set("status", "B");// 状态
            if (StringUtils.isBlank(dto.getCreateTime())) {
                // Times are stored here as epoch milliseconds, unlike the Date values on panel
                // attachments.
                attObj.set("createtime", now.getTime());
            } else {
                attObj.set("createtime", sdf.parse(dto.getCreateTime()).getTime());// 创建时间
            }
            if (StringUtils.isBlank(dto.getLastModified())) {
                attObj.set("modifytime", now.getTime());
            } else {
                attObj.set("modifytime", sdf.parse(dto.getLastModified()).getTime());// 修改时间
            }
            // Defaults to RequestContext getCurrUserId, while panel rows use getUserId.
            attObj.set("creator",
                StringUtils.isNotBlank(dto.getCreateUserId()) ? dto.getCreateUserId() : RequestContext.get().getCurrUserId());// 创建人
            attObj.set("id", ids[i]);
            // The string concatenation reads ids[i] before ++i runs, so a first item with id 1001
            // gets "rc-import-1001-1", and i then points at the next id.
            attObj.set("uid", "rc-import-" + ids[i] + "-" + (++i));
            dys.add(attObj);
        }

        Map<String, Object> result = new HashMap<>(2);
        // The ids array and the object list share the same order.
        result.put("pkIdList", ids);
        result.put("dynObjList", dys);
        return result;
    }
}

/*
 * Holds the string keys of the form fxyz_contract_sign_detail, of its entries and subentries, and
 * of their fields. It also holds the entity type DT, looked up from that form key, and
 * ALLPROPERTY, a prebuilt comma-separated select list. Header fields are bare keys. Entry fields
 * appear in ALLPROPERTY as entryKey.fieldKey, and each entry also has its .id selected. The
 * ENTRYENTITYID_ and SUBENTRYENTITYID_ constants name the row collections that the prefixed field
 * constants after them belong to.
 */
package lbht.common.constant;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

public class SignDetailConstant {

    /**
     * Every other key here is relative to this form key, and the metadata lookup for DT depends on
     * it, so changing it means checking that all entry and field keys still exist on the new form.
     */
    public static final String FORMBILLID="fxyz_contract_sign_detail";

    /**
     * This is resolved once, during class initialization. The String constants here are
     * compile-time constants that the compiler inlines into callers, so reading them does not
     * initialize the class. Only the first access to DT, or to another non-constant member, runs
     * this metadata lookup.
     */
    public static final DynamicObjectType DT = EntityMetadataCache.getDataEntityType(FORMBILLID);

    /**
     * Key of the entry collection whose row fields carry the ENTITY_QYS_SIGN_ prefix. ALLPROPERTY
     * selects each of them as fxyz_entity_qys_sign.<field>, along with the row id.
     */
    public static final String ENTRYENTITYID_ENTITY_QYS_SIGN = "fxyz_entity_qys_sign";

    public static final String ENTITY_QYS_SIGN_QYS_SIGN_NAME = "fxyz_qys_sign_name";

    public static final String ENTITY_QYS_SIGN_QYS_SIGN_TYPE = "fxyz_qys_sign_type";

    public static final String ENTITY_QYS_SIGN_QYS_SIGN_NUMBER = "fxyz_qys_sign_number";

    public static final String ENTITY_QYS_SIGN_QYS_RECEIVER_NAME = "fxyz_qys_receiver_name";

    public static final String ENTITY_QYS_SIGN_QYS_RECEIVER_CONTACT = "fxyz_qys_receiver_contact";

    public static final String ENTITY_QYS_SIGN_QYS_SIGN_STATUS = "fxyz_qys_sign_status";

    public static final String ENTITY_QYS_SIGN_IS_MAIN_BODY = "fxyz_is_main_body";

    public static final String ENTITY_QYS_SIGN_SIGN_OBJ_TYPE = "fxyz_sign_obj_type";

    public static final String ENTITY_QYS_SIGN_QYS_SIGN_SERIAL_NO = "fxyz_qys_sign_serial_no";

    /**
     * Key of a subentry whose fields carry the SUB_QYS_ACTION_ prefix. None of those fields, nor
     * this key, appear in ALLPROPERTY, so a query built from that list does not return this
     * subentry's rows.
     */
    public static final String SUBENTRYENTITYID_SUB_QYS_ACTION = "fxyz_sub_qys_action";

    public static final String SUB_QYS_ACTION_QYS_ACTION_NAME = "fxyz_qys_action_name";

    public static final String SUB_QYS_ACTION_QYS_ACTION_NO = "fxyz_qys_action_no";

    public static final String SUB_QYS_ACTION_QYS_SIGN_SEQ = "fxyz_qys_sign_seq";

    public static final String SUB_QYS_ACTION_QYS_IS_MUST_ACT = "fxyz_qys_is_must_act";

    /**
     * The key is spelled fxyz_sign_datatine, and property lookups must use this exact string.
     */
    public static final String SUB_QYS_ACTION_SIGN_DATATINE = "fxyz_sign_datatine";

    public static final String SUB_QYS_ACTION_QYS_ACTION_TYPE = "fxyz_qys_action_type";

    /**
     * Although it is declared after the subentry fields, fxyz_qys_sign_no is a field of
     * fxyz_entity_qys_sign, as its ALLPROPERTY item fxyz_entity_qys_sign.fxyz_qys_sign_no shows.
     */
    public static final String ENTITY_QYS_SIGN_QYS_SIGN_NO = "fxyz_qys_sign_no";

    /**
     * Entry key for the rows described by the ENTITY_QYS_FILE_ constants. ALLPROPERTY selects all
     * of them, plus the row id, with the fxyz_entity_qys_file. prefix.
     */
    public static final String ENTRYENTITYID_ENTITY_QYS_FILE = "fxyz_entity_qys_file";

    public static final String ENTITY_QYS_FILE_QYS_DOCUMENT = "fxyz_qys_document";

    public static final String ENTITY_QYS_FILE_QYS_DOCUMENT_KEY = "fxyz_qys_document_key";

    public static final String ENTITY_QYS_FILE_QYS_LOCATION_X = "fxyz_qys_location_x";

    public static final String ENTITY_QYS_FILE_QYS_LOCATION_Y = "fxyz_qys_location_y";

    public static final String ENTITY_QYS_FILE_QYS_SIGN_CPUBLIC = "fxyz_qys_sign_cpublic";

    public static final String ENTITY_QYS_FILE_QYS_PAGE = "fxyz_qys_page";

    public static final String ENTITY_QYS_FILE_QYS_INDEX = "fxyz_qys_index";

    public static final String ENTITY_QYS_FILE_QYS_SIGN_ACTION_NO = "fxyz_qys_sign_action_no";

    public static final String ENTITY_QYS_FILE_QYS_SIGN_OBJ_ACTION = "fxyz_qys_sign_obj_action";

    public static final String ENTITY_QYS_FILE_QYS_IS_MUST = "fxyz_qys_is_must";

    public static final String ENTITY_QYS_FILE_QYS_STAMPERRULE = "fxyz_qys_stamperrule";

    public static final String ENTITY_QYS_FILE_QYS_LOCATE_ALL = "fxyz_qys_locate_all";

    public static final String ENTITY_QYS_FILE_QYS_TENANT_TYPE = "fxyz_qys_tenant_type";

    public static final String ENTITY_QYS_FILE_QYS_SIGN_CLASS = "fxyz_qys_sign_class";

    public static final String ENTITY_QYS_FILE_QYS_SIGN_CPRIVATE = "fxyz_qys_sign_cprivate";

    public static final String ENTITY_QYS_FILE_QYS_NEED_UPLOAD = "fxyz_qys_need_upload";

    /**
     * Entry key for the rows described by the ENTRYENTITY_QJ_ constants. ALLPROPERTY selects all
     * seven of them and the row id under the fxyz_entryentity_qj. prefix.
     */
    public static final String ENTRYENTITYID_ENTRYENTITY_QJ = "fxyz_entryentity_qj";

    public static final String ENTRYENTITY_QJ_REQUEST_COUNT = "fxyz_request_count";

    public static final String ENTRYENTITY_QJ_ACROSS_PAGE = "fxyz_across_page";

    public static final String ENTRYENTITY_QJ_REQUEST_USER = "fxyz_request_user";

    public static final String ENTRYENTITY_QJ_SEAL = "fxyz_seal";

    public static final String ENTRYENTITY_QJ_ALREADY_USED = "fxyz_already_used";

    public static final String ENTRYENTITY_QJ_ALREADY_ACROSS_PAGE = "fxyz_already_across_page";

    public static final String ENTRYENTITY_QJ_AUTH_CODE = "fxyz_auth_code";

    /**
     * Key of a subentry whose E_QJ_CALLBACK_ fields are absent from ALLPROPERTY, as with
     * fxyz_sub_qys_action.
     */
    public static final String SUBENTRYENTITYID_E_QJ_CALLBACK = "fxyz_e_qj_callback";

    public static final String E_QJ_CALLBACK_APPLYCOUNT = "fxyz_applycount";

    public static final String E_QJ_CALLBACK_OPERATION = "fxyz_operation";

    public static final String E_QJ_CALLBACK_USEDCOUNT = "fxyz_usedcount";

    public static final String E_QJ_CALLBACK_STARTTIME = "fxyz_starttime";

    public static final String E_QJ_CALLBACK_LASTADDRESS = "fxyz_lastaddress";

    /**
     * The keys from here through SIGN_MECHANISM are header fields, and ALLPROPERTY lists them
     * without an entry prefix.
     */
    public static final String SIGN_STATE = "fxyz_sign_state";

    public static final String CONTRACT_NO = "fxyz_contract_no";

    public static final String IS_FORCE_FINISH = "fxyz_is_force_finish";

    public static final String ID_SYS = "fxyz_id_sys";

    public static final String RELATIVE_CONTRACT = "fxyz_relative_contract";

    public static final String END_TIME = "fxyz_end_time";

    public static final String SUBJECT = "fxyz_subject";

    public static final String CONTRACT_FID = "fxyz_contract_fid";

    public static final String DRAFT_BILL = "fxyz_draft_bill";

    public static final String SEND_ORG = "fxyz_send_org";

    public static final String BILL_TYPE = "fxyz_bill_type";

    public static final String SIGN_MECHANISM = "fxyz_sign_mechanism";

    /**
     * Entry key for the ENTRY_CA_SIGN_ fields. ALLPROPERTY selects each of them as
     * fxyz_entry_ca_sign.<field>.
     */
    public static final String ENTRYENTITYID_ENTRY_CA_SIGN = "fxyz_entry_ca_sign";

    public static final String ENTRY_CA_SIGN_CA_SIGN_NAME = "fxyz_ca_sign_name";

    public static final String ENTRY_CA_SIGN_CA_SIGN_CODE = "fxyz_ca_sign_code";

    public static final String ENTRY_CA_SIGN_CA_SIGN_TYPE = "fxyz_ca_sign_type";

    public static final String ENTRY_CA_SIGN_CA_SEAL_TYPE = "fxyz_ca_seal_type";

    public static final String ENTRY_CA_SIGN_IS_CONFIRMATION = "fxyz_is_confirmation";

    public static final String ENTRY_CA_SIGN_CA_SIGN_SIDE = "fxyz_ca_sign_side";

    /**
     * The constant name ends in SIGN_STATE, but the key is fxyz_ca_signer_state. It is a different
     * field from E_CA_CALLBACK_CA_SIGN_STATE, whose key is fxyz_ca_sign_state, so the two must not
     * be swapped.
     */
    public static final String ENTRY_CA_SIGN_CA_SIGN_STATE = "fxyz_ca_signer_state";

    /**
     * Entry key for the ENTRY_CA_FILES_ fields, all six of which ALLPROPERTY selects under the
     * fxyz_entry_ca_files. prefix.
     */
    public static final String ENTRYENTITYID_ENTRY_CA_FILES = "fxyz_entry_ca_files";

    public static final String ENTRY_CA_FILES_CA_DOCUMENT = "fxyz_ca_document";

    public static final String ENTRY_CA_FILES_CA_FILE_KEYWORD = "fxyz_ca_file_keyword";

    public static final String ENTRY_CA_FILES_CA_NEED_UPLOAD = "fxyz_ca_need_upload";

    /**
     * The name says STATUS, but the key is fxyz_ca_doc_state, and lookups go by the key.
     */
    public static final String ENTRY_CA_FILES_CA_DOC_STATUS = "fxyz_ca_doc_state";

    public static final String ENTRY_CA_FILES_CA_DOCUMENT_SIGN = "fxyz_ca_document_sign";

    public static final String ENTRY_CA_FILES_CA_DOCUMENT_FID = "fxyz_ca_document_fid";

    /**
     * Entry key whose two ENTRY_QJ_FILES_ fields and row id are selected in ALLPROPERTY.
     */
    public static final String ENTRYENTITYID_ENTRY_QJ_FILES = "fxyz_entry_qj_files";

    public static final String ENTRY_QJ_FILES_QJ_DOCUMENT = "fxyz_qj_document";

    public static final String ENTRY_QJ_FILES_QJ_NEED_UPLOAD = "fxyz_qj_need_upload";

    /**
     * This is a header field declared between entry keys, and ALLPROPERTY lists it without a
     * prefix.
     */
    public static final String CA_SIGN_METHOD = "fxyz_ca_sign_method";

    /**
     * ALLPROPERTY selects this collection's id and all five E_CA_CALLBACK_ fields in the
     * fxyz_e_ca_callback.<field> form.
     */
    public static final String ENTRYENTITYID_E_CA_CALLBACK = "fxyz_e_ca_callback";

    public static final String E_CA_CALLBACK_CA_SIGN_DOCUMENT = "fxyz_ca_sign_document";

    public static final String E_CA_CALLBACK_CA_SIGN_STATE = "fxyz_ca_sign_state";

    public static final String E_CA_CALLBACK_CA_SIGNER = "fxyz_ca_signer";

    public static final String E_CA_CALLBACK_CA_SIGN_NUMBER = "fxyz_ca_sign_number";

    public static final String E_CA_CALLBACK_CA_SIGN_DATA = "fxyz_ca_sign_data";

    /**
     * The keys from here to the end are header fields again.
     */
    public static final String LEFT_SIGN_QTY = "fxyz_left_sign_qty";

    public static final String QYS_CONTRACT_STATUS = "fxyz_qys_contract_status";

    public static final String QYS_CATEGORY = "fxyz_qys_category";

    public static final String IS_ORIDINAL = "fxyz_is_oridinal";

    public static final String SIGN_FLOW_STRATEGY = "fxyz_sign_flow_strategy";

    public static final String IS_MAINBODY_SIGN = "fxyz_is_mainbody_sign";

    public static final String EXPIRE_TIME = "fxyz_expire_time";

    public static final String START_TIME = "fxyz_start_time";

    /**
     * fxyz_create_status is the only header key in this class that ALLPROPERTY does not list, so a
     * query that uses that list leaves it unloaded.
     */
    public static final String CREATE_STATUS = "fxyz_create_status";

    /**
     * The list starts with id, billno, billstatus, creator, modifier, auditor, auditdate,
     * modifytime and createtime, which have no constants here. It then lists entry columns as
     * entryKey.fieldKey and header columns as bare keys. It is a literal, so adding a key constant
     * above does not extend it; the new key, for example fxyz_create_status, must be appended here
     * by hand after a comma.
     */
    public static final String ALLPROPERTY = "id,billno,billstatus,creator,modifier,auditor,auditdate,modifytime,createtime,fxyz_entity_qys_sign.id,fxyz_entity_qys_sign.fxyz_qys_sign_name,fxyz_entity_qys_sign.fxyz_qys_sign_type,fxyz_entity_qys_sign.fxyz_qys_sign_number,fxyz_entity_qys_sign.fxyz_qys_receiver_name,fxyz_entity_qys_sign.fxyz_qys_receiver_contact,fxyz_entity_qys_sign.fxyz_qys_sign_status,fxyz_entity_qys_sign.fxyz_is_main_body,fxyz_entity_qys_sign.fxyz_sign_obj_type,fxyz_entity_qys_sign.fxyz_qys_sign_serial_no,fxyz_entity_qys_sign.fxyz_qys_sign_no,fxyz_entity_qys_file.id,fxyz_entity_qys_file.fxyz_qys_document,fxyz_entity_qys_file.fxyz_qys_document_key,fxyz_entity_qys_file.fxyz_qys_location_x,fxyz_entity_qys_file.fxyz_qys_location_y,fxyz_entity_qys_file.fxyz_qys_sign_cpublic,fxyz_entity_qys_file.fxyz_qys_page,fxyz_entity_qys_file.fxyz_qys_index,fxyz_entity_qys_file.fxyz_qys_sign_action_no,fxyz_entity_qys_file.fxyz_qys_sign_obj_action,fxyz_entity_qys_file.fxyz_qys_is_must,fxyz_entity_qys_file.fxyz_qys_stamperrule,fxyz_entity_qys_file.fxyz_qys_locate_all,fxyz_entity_qys_file.fxyz_qys_tenant_type,fxyz_entity_qys_file.fxyz_qys_sign_class,fxyz_entity_qys_file.fxyz_qys_sign_cprivate,fxyz_entity_qys_file.fxyz_qys_need_upload,fxyz_entryentity_qj.id,fxyz_entryentity_qj.fxyz_request_count,fxyz_entryentity_qj.fxyz_across_page,fxyz_entryentity_qj.fxyz_request_user,fxyz_entryentity_qj.fxyz_seal,fxyz_entryentity_qj.fxyz_already_used,fxyz_entryentity_qj.fxyz_already_across_page,fxyz_entryentity_qj.fxyz_auth_code,fxyz_sign_state,fxyz_contract_no,fxyz_is_force_finish,fxyz_id_sys,fxyz_relative_contract,fxyz_end_time,fxyz_subject,fxyz_contract_fid,fxyz_draft_bill,fxyz_send_org,fxyz_bill_type,fxyz_sign_mechanism,fxyz_entry_ca_sign.id,fxyz_entry_ca_sign.fxyz_ca_sign_name,fxyz_entry_ca_sign.fxyz_ca_sign_code,fxyz_entry_ca_sign.fxyz_ca_sign_type,fxyz_entry_ca_sign.fxyz_ca_seal_type,fxyz_entry_ca_sign.fxyz_is_confirmation,fxyz_entry_ca_sign.fxyz_ca_sign_side,fxyz_entry_ca_sign.fxyz_ca_signer_state,fxyz_entry_ca_files.id,fxyz_entry_ca_files.fxyz_ca_document,fxyz_entry_ca_files.fxyz_ca_file_keyword,fxyz_entry_ca_files.fxyz_ca_need_upload,fxyz_entry_ca_files.fxyz_ca_doc_state,fxyz_entry_ca_files.fxyz_ca_document_sign,fxyz_entry_ca_files.fxyz_ca_document_fid,fxyz_entry_qj_files.id,fxyz_entry_qj_files.fxyz_qj_document,fxyz_entry_qj_files.fxyz_qj_need_upload,fxyz_ca_sign_method,fxyz_e_ca_callback.id,fxyz_e_ca_callback.fxyz_ca_sign_document,fxyz_e_ca_callback.fxyz_ca_sign_state,fxyz_e_ca_callback.fxyz_ca_signer,fxyz_e_ca_callback.fxyz_ca_sign_number,fxyz_e_ca_callback.fxyz_ca_sign_data,fxyz_left_sign_qty,fxyz_qys_contract_status,fxyz_qys_category,fxyz_is_oridinal,fxyz_sign_flow_strategy,fxyz_is_mainbody_sign,fxyz_expire_time,fxyz_start_time";

}

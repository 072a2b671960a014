/*
 * Collects the string keys of one form entity so callers can read and write its dynamic objects
 * and build queries without repeating literals: header fields, five entry tables and the fields
 * inside each entry. Entry field keys are named with a prefix for their owning entry. ALLPROPERTY
 * joins the field keys declared here, plus some platform fields, into one select list in which
 * entry fields carry their entry key and a dot. DT, the only member that is not a string, resolves
 * the entity's metadata from FORMBILLID when the class is initialized. All other members are
 * compile-time constants that callers compile in directly.
 */
package lbht.common.constant;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

/**
 * 模板单
 */
public class TemplateConstant {
    /**
     * Entity key of the form, used to look up DT; since it is a compile-time constant, classes
     * that read it keep the old value after a change until they are recompiled.
     */
    public static final String FORMBILLID = "fxyz_thetemplate";
    /**
     * Not a compile-time constant, so it is set in the static initializer. Reading a String
     * constant from another class does not initialize this class, but the first read of DT does,
     * and the metadata lookup for FORMBILLID runs at that moment.
     */
    public static final DynamicObjectType DT = EntityMetadataCache.getDataEntityType(FORMBILLID);
    /**
     * Header fields of the form start here; ALLPROPERTY lists them as bare keys with no entry
     * prefix.
     */
    public static final String ASITE = "fxyz_asite";
    public static final String SIGNINGTYPE = "fxyz_signingtype";
    public static final String BILLTYPE = "fxyz_billtype";
    public static final String ATTACHMENT_SIZE = "fxyz_attachment_size";
    public static final String PAYMENT = "fxyz_payment";
    public static final String SETTLEMENT = "fxyz_settlement";
    public static final String CURRENCYFIELD = "fxyz_currencyfield";
    public static final String EXCHANGE = "fxyz_exchange";
    public static final String AMOUNT = "fxyz_amount";
    public static final String TOTALAMOUNT = "fxyz_totalamount";
    public static final String AMOUNTLOWER = "fxyz_amountlower";
    public static final String TAX = "fxyz_tax";
    public static final String INVOICEWAY = "fxyz_invoiceway";
    public static final String COUNTNUM = "fxyz_countnum";
    /**
     * Constants prefixed ENTRYENTITY_ belong to this entry. Queries address them as
     * fxyz_entryentity.<field>, and ALLPROPERTY also requests fxyz_entryentity.id ahead of them.
     */
    public static final String ENTRY_ENTITY = "fxyz_entryentity";//本方分录 AK实体 fxyz_entryentity
    public static final String ENTRYENTITY_SIDE = "fxyz_side";//分录方 AK-基础资料 fxyz_side
    public static final String ENTRYENTITY_PARTY = "fxyz_party";//甲、乙方 AK-单行文本 fxyz_party
    public static final String ENTRYENTITY_ADDRES = "fxyz_addres";//地址 AK-单行文本 fxyz_addres
    public static final String ENTRYENTITY_LEGAL = "fxyz_legal";//法人 AK-单行文本 fxyz_legal
    public static final String ENTRYENTITY_AGENT = "fxyz_agent";//代理人 AK-单行文本 fxyz_agent
    public static final String ENTRYENTITY_BANK = "fxyz_bank";//开户银行 AK-单行文本 fxyz_bank
    public static final String ENTRYENTITY_ACCOUNT = "fxyz_account";//账号 AK-单行文本 fxyz_account
    public static final String ENTRYENTITY_CODES = "fxyz_codes";//统一信用代码 AK-单行文本 fxyz_codes
    /**
     * These three carry no notes; ALLPROPERTY lists them with the fxyz_entryentity prefix, which
     * places them in this entry.
     */
    public static final String ENTRYENTITY_PHONE = "fxyz_phone";
    /**
     * Each of the five entries ends with the same pair, a change type field followed by a source
     * id field. The pairs are party here, then billentry/thetemplat, quality, pick and bdw.
     */
    public static final String ENTRYENTITY_PARTYCHANGETYPE = "fxyz_partychangetype";
    public static final String ENTRYENTITY_PARTYSRCID = "fxyz_partysrcid";
    /**
     * Second entry. Its field constants use the THETEMPLATENTRY_ prefix while the entry key itself
     * is held here, so search by value when tracing usages.
     */
    public static final String ENTRYENTITYID_THETEMPLATENTRY = "fxyz_thetemplatentry";
    public static final String THETEMPLATENTRY_PAYMENTTYPE = "fxyz_paymenttype";
    public static final String THETEMPLATENTRY_COLUMN = "fxyz_column";
    public static final String THETEMPLATENTRY_CONDITIONS = "fxyz_conditions";
    public static final String THETEMPLATENTRY_PAYMENTTIME = "fxyz_paymenttime";
    public static final String THETEMPLATENTRY_NOTEENTRY = "fxyz_noteentry";
    public static final String THETEMPLATENTRY_AMOUNTPAYABLE = "fxyz_amountpayable";
    public static final String THETEMPLATENTRY_BILLENTRYCHANGETYPE = "fxyz_billentrychangetype";
    public static final String THETEMPLATENTRY_THETEMPLATSRCID = "fxyz_thetemplatsrcid";
    /**
     * Third entry; its QUALITYSTAENTRY_ field keys are queried as fxyz_qualitystaentry.<field>.
     */
    public static final String ENTRYENTITYID_QUALITYSTAENTRY = "fxyz_qualitystaentry";
    public static final String QUALITYSTAENTRY_QUALITYSTANDARD = "fxyz_qualitystandard";
    public static final String QUALITYSTAENTRY_COMPARISON = "fxyz_comparison";
    public static final String QUALITYSTAENTRY_VALUE = "fxyz_value";
    public static final String QUALITYSTAENTRY_MATERIALS = "fxyz_materials";
    public static final String QUALITYSTAENTRY_QUALITYCHANGETYPE = "fxyz_qualitychangetype";
    public static final String QUALITYSTAENTRY_QUALITYSRCID = "fxyz_qualitysrcid";
    /**
     * Fourth entry. Its PICK_ field keys are queried under fxyz_pick and are distinct from the
     * header fields PICKUPTIME and PICKTIMEEND declared further down.
     */
    public static final String ENTRYENTITYID_PICK = "fxyz_pick";
    public static final String PICK_PICKSTAT = "fxyz_pickstat";
    public static final String PICK_PICKEND = "fxyz_pickend";
    public static final String PICK_PICKQTY = "fxyz_pickqty";
    public static final String PICK_PICKUNIT = "fxyz_pickunit";
    public static final String PICK_PICKCHANGETYPE = "fxyz_pickchangetype";
    public static final String PICK_PICKSRCID = "fxyz_picksrcid";
    /**
     * Fifth entry; its BDW_ field keys are queried under fxyz_bdw.
     */
    public static final String ENTRYENTITYID_BDW = "fxyz_bdw";
    public static final String BDW_MATERIAL = "fxyz_material";
    public static final String BDW_MATERIALNAME = "fxyz_materialname";
    public static final String BDW_UNIT = "fxyz_unit";
    public static final String BDW_QTY = "fxyz_qty";
    public static final String BDW_PRICE = "fxyz_price";
    public static final String BDW_TAXPRICE = "fxyz_taxprice";
    public static final String BDW_ROWRATE = "fxyz_rowrate";
    public static final String BDW_AMOUNTFIELD = "fxyz_amountfield";
    public static final String BDW_ROWTAX = "fxyz_rowtax";
    /**
     * The value must stay spelled exactly as it is, because ALLPROPERTY repeats it literally as
     * fxyz_bdw.fxyz_totalamountield.
     */
    public static final String BDW_TOTALAMOUNTIELD = "fxyz_totalamountield";
    public static final String BDW_BDWCHANGETYPE = "fxyz_bdwchangetype";
    public static final String BDW_BDWSRCID = "fxyz_bdwsrcid";
    /**
     * Header fields resume here; none of the keys from here to the end carries an entry prefix in
     * ALLPROPERTY.
     */
    public static final String CONTDOCURL = "fxyz_contdocurl";
    public static final String CONTDOCNAME = "fxyz_contdocname";
    public static final String BIGCATEGORY = "fxyz_bigcategory";
    public static final String CODING = "fxyz_coding";
    public static final String MAINCONTRACT = "fxyz_maincontract";
    public static final String ISCHANGE = "fxyz_ischange";
    public static final String TEMPFILEURL = "fxyz_tempfileurl";
    public static final String ZLBZREMARK = "fxyz_zlbzremark";
    public static final String PAYMENTPLAN = "fxyz_paymentplan";
    public static final String PICKUPTIME = "fxyz_pickuptime";
    public static final String PICKTIMEEND = "fxyz_picktimeend";
    /**
     * Change-related header keys run from here to CHANGEDATE; they sit on the header, apart from
     * the per-entry change type fields declared above.
     */
    public static final String CHANGECONTRACT = "fxyz_changecontract";
    public static final String CHANGETYPE = "fxyz_changetype";
    public static final String ORIGINALCONTRACT = "fxyz_originalcontract";
    public static final String CHANGEBIZDATE = "fxyz_changebizdate";
    public static final String CHANGECANCELER = "fxyz_changecanceler";
    public static final String CHANGECANCELDATE = "fxyz_changecanceldate";
    public static final String CHANGECANCELSTATUS = "fxyz_changecancelstatus";
    public static final String SOURCEBILLID = "fxyz_sourcebillid";
    public static final String SOURCEBILLENTITY = "fxyz_sourcebillentity";
    public static final String VALIDSTATUS = "fxyz_validstatus";
    public static final String VALIDER = "fxyz_valider";
    public static final String VALIDDATE = "fxyz_validdate";
    public static final String CHANGEREASON = "fxyz_changereason";
    public static final String CHANGER = "fxyz_changer";
    public static final String CHANGEDATE = "fxyz_changedate";

    /**
     * The keys from here down to CHANGEBILLNO appear in this same order at the end of ALLPROPERTY.
     */
    public static final String CONTRACTNO = "fxyz_contractno";
    public static final String PAETCONTRACTNO = "fxyz_paetcontractno";
    public static final String CONTRACTNAME = "fxyz_contractname";
    public static final String CHARGEDATE = "fxyz_chargedate";
    public static final String DELIDATES = "fxyz_delidates";
    public static final String DELIDATEE = "fxyz_delidatee";
    public static final String BUYER = "fxyz_buyer";
    public static final String VERSION = "fxyz_version";
    public static final String MASTERSLAVE = "fxyz_masterslave";
    public static final String MAINCONTRACTNO = "fxyz_maincontractno";
    public static final String TEMPLATE = "fxyz_template";
    public static final String TYPES = "fxyz_types";
    public static final String DEPARTMENT = "fxyz_department";
    public static final String STATUS = "fxyz_status";

    //子合同数量
    public static final String SUBCONTRACTNUM = "fxyz_subcontractnum";

    //关联合同
    public  static final String ISASSOCIATE = "fxyz_isassociate";

    //是否样机
    public static final String ISSAMPLE = "fxyz_issample";
    //签约合同
    public static final String REMARKS = "fxyz_remarks";
    //归档状态
    public static final String  ASTATE = "fxyz_astate";
    //触发方式
    public static final String FILESTATUS="fxyz_filestatus";

    //签约合同字段
    public static final String SIGN_DETAIL_FID = "fxyz_sign_detail_fid";
    public static final String RESCINDCONTRACTNO = "fxyz_rescindcontractno";
    public static final String CHANGESTATUS = "fxyz_changestatus";
    public static final String SIGN_DETAIL_NO = "fxyz_sign_detail_no";
    public static final String SIGN_MECHANISM = "fxyz_sign_mechanism";
    /**
     * CHANGEBILLNO is the last item of ALLPROPERTY, so a key added after it must be appended to
     * that string by hand.
     */
    public static final String CHANGEBILLNO = "fxyz_changebillno";

    /**
     * Comma-separated select list with no spaces, written out by hand rather than built from the
     * constants above. Adding, renaming or removing a constant therefore leaves it unchanged, and
     * both must be edited together. Among the header keys it mixes in platform fields id, billno,
     * billstatus, creator, modifier, auditor, auditdate, modifytime, createtime and org, which
     * have no constants here. Each entry block opens with that entry's own id, for example
     * fxyz_bdw.id, before its fields. The entry keys themselves and FORMBILLID never appear bare.
     */
    public static final String ALLPROPERTY = "id,billno,fxyz_asite,fxyz_signingtype,fxyz_billtype,fxyz_attachment_size,billstatus,creator,modifier,auditor,auditdate,modifytime,createtime,org,fxyz_payment,fxyz_settlement,fxyz_currencyfield,fxyz_exchange,fxyz_amount,fxyz_totalamount,fxyz_amountlower,fxyz_tax,fxyz_invoiceway,fxyz_countnum,fxyz_entryentity.id,fxyz_entryentity.fxyz_side,fxyz_entryentity.fxyz_party,fxyz_entryentity.fxyz_addres,fxyz_entryentity.fxyz_legal,fxyz_entryentity.fxyz_agent,fxyz_entryentity.fxyz_bank,fxyz_entryentity.fxyz_account,fxyz_entryentity.fxyz_codes,fxyz_entryentity.fxyz_phone,fxyz_entryentity.fxyz_partychangetype,fxyz_entryentity.fxyz_partysrcid,fxyz_thetemplatentry.id,fxyz_thetemplatentry.fxyz_paymenttype,fxyz_thetemplatentry.fxyz_column,fxyz_thetemplatentry.fxyz_conditions,fxyz_thetemplatentry.fxyz_paymenttime,fxyz_thetemplatentry.fxyz_noteentry,fxyz_thetemplatentry.fxyz_amountpayable,fxyz_thetemplatentry.fxyz_billentrychangetype,fxyz_thetemplatentry.fxyz_thetemplatsrcid,fxyz_qualitystaentry.id,fxyz_qualitystaentry.fxyz_qualitystandard,fxyz_qualitystaentry.fxyz_comparison,fxyz_qualitystaentry.fxyz_value,fxyz_qualitystaentry.fxyz_materials,fxyz_qualitystaentry.fxyz_qualitychangetype,fxyz_qualitystaentry.fxyz_qualitysrcid,fxyz_pick.id,fxyz_pick.fxyz_pickstat,fxyz_pick.fxyz_pickend,fxyz_pick.fxyz_pickqty,fxyz_pick.fxyz_pickunit,fxyz_pick.fxyz_pickchangetype,fxyz_pick.fxyz_picksrcid,fxyz_bdw.id,fxyz_bdw.fxyz_material,fxyz_bdw.fxyz_materialname,fxyz_bdw.fxyz_unit,fxyz_bdw.fxyz_qty,fxyz_bdw.fxyz_price,fxyz_bdw.fxyz_taxprice,fxyz_bdw.fxyz_rowrate,fxyz_bdw.fxyz_amountfield,fxyz_bdw.fxyz_rowtax,fxyz_bdw.fxyz_totalamountield,fxyz_bdw.fxyz_bdwchangetype,fxyz_bdw.fxyz_bdwsrcid,fxyz_contdocurl,fxyz_contdocname,fxyz_bigcategory,fxyz_coding,fxyz_maincontract,fxyz_ischange,fxyz_tempfileurl,fxyz_zlbzremark,fxyz_paymentplan,fxyz_pickuptime,fxyz_picktimeend,fxyz_changecontract,fxyz_changetype,fxyz_originalcontract,fxyz_changebizdate,fxyz_changecanceler,fxyz_changecanceldate,fxyz_changecancelstatus,fxyz_sourcebillid,fxyz_sourcebillentity,fxyz_validstatus,fxyz_valider,fxyz_validdate,fxyz_changereason,fxyz_changer,fxyz_changedate,fxyz_contractno,fxyz_paetcontractno,fxyz_contractname,fxyz_chargedate,fxyz_delidates,fxyz_delidatee,fxyz_buyer,fxyz_version,fxyz_masterslave,fxyz_maincontractno,fxyz_template,fxyz_types,fxyz_department,fxyz_status,fxyz_subcontractnum,fxyz_isassociate,fxyz_issample,fxyz_remarks,fxyz_astate,fxyz_filestatus,fxyz_sign_detail_fid,fxyz_rescindcontractno,fxyz_changestatus,fxyz_sign_detail_no,fxyz_sign_mechanism,fxyz_changebillno";
}

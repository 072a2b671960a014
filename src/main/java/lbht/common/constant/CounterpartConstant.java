/*
 * Names the fields of the "fxyz_otherside" entity: header fields, entry keys (ENTRYENTITYID_*),
 * nested sub-entry keys (SUBENTRYENTITYID_*), and the fields inside each, prefixed by the entry
 * they belong to. Besides the String keys, DT holds the entity type read from the platform
 * metadata cache for FORMBILLID. ALLPROPERTY joins many of these keys into one comma-separated
 * field list, addressing entry fields as "entry.field". Because the String keys, ALLPROPERTY
 * included, are compile-time constants, reading them does not initialize the class; only touching
 * DT or creating an instance does, and that runs the metadata lookup.
 */
package lbht.common.constant;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

/**
 * Static initialization order matters: FORMBILLID is a constant, so it already holds
 * "fxyz_otherside" when DT is set from EntityMetadataCache.getDataEntityType. If that call throws,
 * class initialization fails, and later uses of DT raise NoClassDefFoundError. ALLPROPERTY is
 * written out as literals rather than built from the constants, so an added or renamed key must be
 * changed there too. It includes name and enable, which have no constant here, and no field of the
 * three SUBENTRYENTITYID_* sub-entries. For example, the court-name field of the dishonest entry
 * appears as "fxyz_dishonest.fxyz_courtname".
 */
public class CounterpartConstant {
	/**
	 * 固定的业务单据Id标识
	 */
    public static final String FORMBILLID = "fxyz_otherside";
    /**
	 * 动态实体单据-类型
	 */
	public final static DynamicObjectType DT= EntityMetadataCache.getDataEntityType(FORMBILLID);
	/**
	 * 地址
	 */
	public static final String ADDRESS= "fxyz_address";
	/**
	 * 法定代表人
	 */
	public static final String LEGALPERSONA= "fxyz_legalpersona";
	/**
	 * 授权代表人
	 */
	public static final String AUTHORPERSONA= "fxyz_authorpersona";
	/**
	 * 开户银行
	 */
	public static final String BANK= "fxyz_bank";
	/**
	 * 开户帐号
	 */
	public static final String ACCOUNTA= "fxyz_accounta";
	/**
	 * 代码
	 */
	public static final String CODES= "fxyz_codes";
	/**
	 * 电话
	 */
	public static final String PHONE= "fxyz_phone";
	/**
	 * 信用等级
	 */
	public static final String RATING= "fxyz_rating";
	/**
	 * 黑名单标识
	 */
	public static final String BLACKLIST= "fxyz_blacklist";
	/**
	 * 简称
	 */
	public static final String ABBREVIATION= "fxyz_abbreviation";
	/**
	 * 用户是否为主体公司
	 */
	public static final String ISTHESUBJECT= "fxyz_isthesubject";
	/**
	 * 类型
	 */
	public static final String TYPE= "fxyz_type";
	/**
	 * 食品安全经营许可证
	 */
	public static final String MERCHANTS= "fxyz_merchants";
	/**
	 * 食品安全经营范围
	 */
	public static final String BUSINESSSCOPE= "fxyz_businessscope";
	/**
	 * 简称地址
	 */
	public static final String ADDRESSJC= "fxyz_addressjc";
	/**
	 * 交易组织
	 */
	public static final String ORG= "fxyz_org";
	/**
	 * 是否是客户
	 */
	public static final String CUSTOMER= "fxyz_customer";
	/**
	 * 是否是供应商
	 */
	public static final String SUPPLIER= "fxyz_supplier";
	/**
	 * 海外客户名称
	 */
	public static final String BNAME= "fxyz_bname";
	/**
	 * EAS组织单位编号
	 */
	public static final String EASORGNO= "fxyz_easorgno";
	/**
	 * 关税税率
	 */
	public static final String TAXRATE= "fxyz_taxrate";
	/**
	 * 组织机构代码
	 */
	public static final String ORGANIZATION= "fxyz_organization";
	/**
	 * 开户地点
	 */
	public static final String ACCOUNTADDRESS= "fxyz_accountaddress";
	/**
	 * 失信查询信息分录
	 */
	public static final String ENTRYENTITYID_DISHONEST = "fxyz_dishonest";
	/**
	 *被执行人（法定名称）
	 */
	public static final String DISHONEST_BUSINESSENTITY = "fxyz_businessentity";
	/**
	 *执行法院所在地区
	 */
	public static final String DISHONEST_AREANAME = "fxyz_areaname";
	/**
	 *执行法院名称
	 */
	public static final String DISHONEST_COURTNAME = "fxyz_courtname";
	/**
	 *未履行部分
	 */
	public static final String DISHONEST_UNPERFORMPART = "fxyz_unperformpart";
	/**
	 *失信被执行人行为具体情形
	 */
	public static final String DISHONEST_DISHONESTTYPE = "fxyz_dishonesttype";
	/**
	 *已履行部分
	 */
	public static final String DISHONEST_PERFORMEDPART = "fxyz_performedpart";
	/**
	 *被执行人姓名/名称
	 */
	public static final String DISHONEST_INAME = "fxyz_iname";
	/**
	 *失信被执行人行为具体情形（格式化填写）
	 */
	public static final String DISHONEST_DISRUPTTYPENAME = "fxyz_disrupttypename";
	/**
	 *执行案号
	 */
	public static final String DISHONEST_CASECODE = "fxyz_casecode";
	/**
	 *证件号码
	 */
	public static final String DISHONEST_CARDNUM = "fxyz_cardnum";
	/**
	 * 履行情况
	 */
	public static final String DISHONEST_PERFORMANCE = "fxyz_performance";
	/**
	 * 立案日期
	 */
	public static final String DISHONEST_REGDATE = "fxyz_regdate";
	/**
	 * 公布日期
	 */
	public static final String DISHONEST_PUBLISHDATE = "fxyz_publishdate";
	/**
	 * 发布单位
	 */
	public static final String DISHONEST_GISTUNIT = "fxyz_gistunit";
	/**
	 * 生效法律文书确定的义务
	 */
	public static final String DISHONEST_DUTY = "fxyz_duty";
	/**
	 * 立案文号
	 */
	public static final String DISHONEST_GISTID = "fxyz_gistid";
	/**
	 * 失信查询分录—失信涉案人
	 */
	public static final String SUBENTRYENTITYID_DISHONESTSTAFF = "fxyz_dishoneststaff";
	/**
	 * 涉案人角色
	 */
	public static final String DISHONESTSTAFF_ROLE = "fxyz_role";
	/**
	 * 涉案人编号
	 */
	public static final String DISHONESTSTAFF_CODE = "fxyz_code";
	/**
	 * 涉案人姓名
	 */
	public static final String DISHONESTSTAFF_NAME = "fxyz_name";
	/**
	 * 行政处罚结果信息分录
	 */
	public static final String ENTRYENTITYID_PUNISHMENTINFO = "fxyz_punishmentinfo";
	/**
	 * 决定日期
	 */
	public static final String PUNISHMENTINFO_DECISIONDATE = "fxyz_decisiondate";
	/**
	 * 处罚决定书文号
	 */
	public static final String PUNISHMENTINFO_PUNISHNUMBER = "fxyz_punishnumber";
	/**
	 * 处罚事由 违法行为
	 */
	public static final String PUNISHMENTINFO_REASON = "fxyz_reason";
	/**
	 * 处罚内容，行政处罚内容
	 */
	public static final String PUNISHMENTINFO_CONTENT = "fxyz_content";
	/**
	 * 处罚机关
	 */
	public static final String PUNISHMENTINFO_DEPARTMENTNAME = "fxyz_departmentname";
	/**
	 * 数据来源
	 */
	public static final String PUNISHMENTINFO_SOURCE = "fxyz_source";
	/**
	 * 法定代表人或者负责人姓名
	 */
	public static final String PUNISHMENTINFO_LEGALPERSONNAME = "fxyz_legalpersonname";
	/**
	 * 备注
	 */
	public static final String PUNISHMENTINFO_REMARK = "fxyz_remark";
	/**
	 * 决定书状态
	 */
	public static final String PUNISHMENTINFO_PUNISHSTATUS = "fxyz_punishstatus";
	/**
	 * 一级处罚类型
	 */
	public static final String PUNISHMENTINFO_PUNISHTYPE = "fxyz_punishtype";
	/**
	 * 二级处罚类型
	 */
	public static final String PUNISHMENTINFO_TYPESECOND = "fxyz_typesecond";
	/**
	 * 证明材料
	 */
	public static final String PUNISHMENTINFO_EVIDENCE = "fxyz_evidence";
	/**
	 * 处罚名称
	 */
	public static final String PUNISHMENTINFO_PUNISHNAME = "fxyz_punishname";
	/**
	 * 经营异常名录分录
	 */
	public static final String ENTRYENTITYID_ABNORMAL = "fxyz_abnormal";
	/**
	 * 移出日期
	 */
	public static final String ABNORMAL_REMOVEDATE = "fxyz_removedate";
	/**
	 * 列入原因
	 */
	public static final String ABNORMAL_PUTREASON = "fxyz_putreason";
	/**
	 * 列入决定机关名称
	 */
	public static final String ABNORMAL_PUTDEPARTMENT = "fxyz_putdepartment";
	/**
	 * 移出决定机关名称
	 */
	public static final String ABNORMAL_REMOVEDEPARTMENT = "fxyz_removedepartment";
	/**
	 * 移出原因
	 */
	public static final String ABNORMAL_REMOVEREASON = "fxyz_removereason";
	/**
	 * 列入日期
	 */
	public static final String ABNORMAL_PUTDATE = "fxyz_putdate";
	/**
	 * 司法信息分录
	 */
	public static final String ENTRYENTITYID_LAWSUIT = "fxyz_lawsuit";
	/**
	 * 关联全息id
	 */
	public static final String LAWSUIT_RELEVANTID = "fxyz_relevantid";
	/**
	 * 涉案金额
	 */
	public static final String LAWSUIT_CASEMONEY = "fxyz_casemoney";
	/**
	 * 提交日期
	 */
	public static final String LAWSUIT_SUBMITTIME = "fxyz_submittime";
	/**
	 * 裁判文书类型
	 */
	public static final String LAWSUIT_DOCTYPE = "fxyz_doctype";
	/**
	 * 裁判文书链接
	 */
	public static final String LAWSUIT_LAWSUITURL = "fxyz_lawsuiturl";
	/**
	 * 裁判文书H5URL
	 */
	public static final String LAWSUIT_LAWSUITH5URL = "fxyz_lawsuith5url";
	/**
	 * 关联全息uuid
	 */
	public static final String LAWSUIT_UUID = "fxyz_uuid";
	/**
	 * 裁判文书标题
	 */
	public static final String LAWSUIT_TITLE = "fxyz_title";
	/**
	 * 法院
	 */
	public static final String LAWSUIT_COURT = "fxyz_court";
	/**
	 * 裁判文书日期
	 */
	public static final String LAWSUIT_JUDGETIME = "fxyz_judgetime";
	/**
	 * 案号
	 */
	public static final String LAWSUIT_CASENO = "fxyz_caseno";
	/**
	 * 裁判文书案件类型
	 */
	public static final String LAWSUIT_CASETYPE = "fxyz_casetype";
	/**
	 * 裁判文书案由
	 */
	public static final String LAWSUIT_CASEREASON = "fxyz_casereason";
	/**
	 * 司法信息分录-涉案人
	 */
	public static final String SUBENTRYENTITYID_LAWSUICASEPERSONS = "fxyz_lawsuicasepersons";
	/**
	 * 当事人身份
	 */
	public static final String LAWSUICASEPERSONS_CASEPERSONSROLE = "fxyz_casepersonsrole";
	/**
	 * 当事人类型
	 */
	public static final String LAWSUICASEPERSONS_CASEPERSONSTYPE = "fxyz_casepersonstype";
	/**
	 * 当事人名称
	 */
	public static final String LAWSUICASEPERSONS_CASEPERSONSNAME = "fxyz_casepersonsname";
	/**
	 * 当事人图谱标识
	 */
	public static final String LAWSUICASEPERSONS_GID = "fxyz_gid";
	/**
	 * 裁判结果
	 */
	public static final String LAWSUICASEPERSONS_RESULT = "fxyz_result";
	/**
	 * 裁判倾向
	 */
	public static final String LAWSUICASEPERSONS_EMOTION = "fxyz_emotion";
	/**
	 * 司法信息分录-裁判文书详情
	 */
	public static final String SUBENTRYENTITYID_SUBLAWSUITDETAIL = "fxyz_sublawsuitdetail";
	/**
	 * 裁判日期
	 */
	public static final String SUBLAWSUITDETAIL_JUDGEDATE = "fxyz_judgedate";
	/**
	 * 裁判结果
	 */
	public static final String SUBLAWSUITDETAIL_JUDGERESULT = "fxyz_judgeresult";
	/**
	 * 裁判文书标题
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITTITLE = "fxyz_lawsuittitle";
	/**
	 * 裁判文书案号
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITCASENO = "fxyz_lawsuitcaseno";
	/**
	 * 裁判文书uuid
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITUUID = "fxyz_lawsuituuid";
	/**
	 * 法院意见
	 */
	public static final String SUBLAWSUITDETAIL_COURTCONSIDER = "fxyz_courtconsider";
	/**
	 * 涉案企业
	 */
	public static final String SUBLAWSUITDETAIL_COMPANIES = "fxyz_companies";
	/**
	 * 原告请求
	 */
	public static final String SUBLAWSUITDETAIL_PLAINTIFFREQUEST = "fxyz_plaintiffrequest";
	/**
	 * 法院查明
	 */
	public static final String SUBLAWSUITDETAIL_COURTINSPECT = "fxyz_courtinspect";
	/**
	 * 审判程序
	 */
	public static final String SUBLAWSUITDETAIL_TRIALPROCEDURE = "fxyz_trialprocedure";
	/**
	 * 律所
	 */
	public static final String SUBLAWSUITDETAIL_LAWFIRMS = "fxyz_lawfirms";
	/**
	 * 一审原告诉请
	 */
	public static final String SUBLAWSUITDETAIL_PLAINTIFFREQUESTOFFI = "fxyz_plaintiffrequestoffi";
	/**
	 * 一审被告辩称
	 */
	public static final String SUBLAWSUITDETAIL_DEFENDANTREPLYOFFIRS = "fxyz_defendantreplyoffirs";
	/**
	 * 审判人员
	 */
	public static final String SUBLAWSUITDETAIL_TRIALPERSON = "fxyz_trialperson";
	/**
	 * 纯文本
	 */
	public static final String SUBLAWSUITDETAIL_PLAINTEXT = "fxyz_plaintext";
	/**
	 * 上诉人
	 */
	public static final String SUBLAWSUITDETAIL_APPELLOR = "fxyz_appellor";
	/**
	 * 审理法院
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITCOURT = "fxyz_lawsuitcourt";
	/**
	 * 链接
	 */
	public static final String SUBLAWSUITDETAIL_URL = "fxyz_url";
	/**
	 * 一审法院意见
	 */
	public static final String SUBLAWSUITDETAIL_COURTCONSIDEROFFIRST = "fxyz_courtconsideroffirst";
	/**
	 * 裁判文书类型
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITDOCTYPE = "fxyz_lawsuitdoctype";
	/**
	 * 审判辅助人员
	 */
	public static final String SUBLAWSUITDETAIL_TRIALASSISTPERSON = "fxyz_trialassistperson";
	/**
	 * 案件类型
	 */
	public static final String SUBLAWSUITDETAIL_LAWSUITCASETYPE = "fxyz_lawsuitcasetype";
	/**
	 * 上诉请求
	 */
	public static final String SUBLAWSUITDETAIL_APPELLANTREQUEST = "fxyz_appellantrequest";
	/**
	 * 被告辩称
	 */
	public static final String SUBLAWSUITDETAIL_DEFENDANTREPLY = "fxyz_defendantreply";
	/**
	 * 一审法院查明
	 */
	public static final String SUBLAWSUITDETAIL_COURTINSPECTOFFIRST = "fxyz_courtinspectoffirst";
	/**
	 * 被上诉人辩称
	 */
	public static final String SUBLAWSUITDETAIL_APPELLEEARGUING = "fxyz_appelleearguing";
	/**
	 * 银行账户信息分录
	 */
	public static final String ENTRYENTITYID_CUSTOMERBANK= "fxyz_customerbank";
	/**
	 * 银行账号
	 */
	public static final String CUSTOMERBANK_BANKACCOUNT= "fxyz_bankaccount";
	/**
	 * 开户名称
	 */
	public static final String CUSTOMERBANK_ACCOUNTNAME= "fxyz_accountname";
	/**
	 * 开户名称
	 */
	public static final String CUSTOMERBANK_MULTILANGUAGETEXT= "multilanguagetext";
	/**
	 * IBAN
	 */
	public static final String CUSTOMERBANK_IBAN= "fxyz_iban";
	/**
	 * 开户银行
	 */
	public static final String CUSTOMERBANK_DEPOSITBANK= "fxyz_depositbank";
	/**
	 * 币别
	 */
	public static final String CUSTOMERBANK_CURRENCY= "fxyz_currency";
	/**
	 * 是否默认银行账号
	 */
	public static final String CUSTOMERBANK_ISDEFAULT_BANK= "fxyz_isdefault_bank";
	/**
	 * 供应商集团标准
	 */
	public static final String SUPPLIERGROUPSTAN= "fxyz_suppliergroupstan";
	/**
	 * 客户集团标准
	 */
	public static final String CUSTOMERGROUPSTAN= "fxyz_customergroupstan";
	/**
	 * 黑名单变更记录分录
	 */
	public static final String ENTRYENTITYID_BLACKLISTLOG = "fxyz_blacklistlog";
	/**
	 * 操作人
	 */
	public static final String BLACKLISTLOG_OPERATOR = "fxyz_operator";
	/**
	 * 操作时间
	 */
	public static final String BLACKLISTLOG_OPERATIONTIME = "fxyz_operationtime";
	/**
	 * 操作日志
	 */
	public static final String BLACKLISTLOG_OPERATIONLOG = "fxyz_operationlog";
	/**
	 * 操作结果
	 */
	public static final String BLACKLISTLOG_OPERATESTATE = "fxyz_operatestate";

	/**
	 * 主责组织
	 */
	public static final String MAIN_ORG= "fxyz_main_org";
	/**
	 * 工商信息是否认证通过
	 */
	public static final String IS_AUTHENTICATION= "fxyz_is_authentication";
	/**
	 * 工商信息认证请求
	 */
	public static final String AUTHENTICATION_REQ= "fxyz_authentication_req";
	/**
	 * 统一编码
	 */
	public static final String COUNTRYCODE= "fxyz_countrycode";
	/**
	 * 曾用名
	 */
	public static final String PREVIOUSNAME= "fxyz_previousname";
	/**
	 * 管理
	 */
	public static final String MANAGEMENT= "fxyz_management";
	/**
	 * 客商类型
	 */
	public static final String COMPANYTYPE= "fxyz_companytype";
	/**
	 * 注册资本
	 */
	public static final String REGISTEREDCAPITAL= "fxyz_registeredcapital";
	/**
	 * 成立日期
	 */
	public static final String FOUNDINGDATE= "fxyz_foundingdate";
	/**
	 * 营业期限
	 */
	public static final String TIMELIMIT= "fxyz_timelimit";
	/**
	 * 地点
	 */
	public static final String PLACE= "fxyz_place";
	/**
	 * 登记机关
	 */
	public static final String REGISTRYOFFICE= "fxyz_registryoffice";
	/**
	 * 核准日期
	 */
	public static final String RECORDDATE= "fxyz_recorddate";
	/**
	 * 纳税人类型
	 */
	public static final String TAXPAYER= "fxyz_taxpayer";
	/**
	 * 主要人员分录
	 */
	public static final String ENTRYENTITYID_ENTRY_BOARD = "fxyz_entry_board";
	/**
	 * 职务
	 */
	public static final String ENTRY_BOARD_POST = "fxyz_post";
	/**
	 * 人员
	 */
	public static final String ENTRY_BOARD_BOARD_NAME = "fxyz_board_name";
	/**
	 * 任期
	 */
	public static final String ENTRY_BOARD_TERM = "fxyz_term";
	/**
	 * 股东信息分录
	 */
	public static final String ENTRYENTITYID_ENTRY_SHAREHOLDER = "fxyz_entry_shareholder";
	/**
	 * 股东名称
	 */
	public static final String ENTRY_SHAREHOLDER_SHAREHOLDER_NAME = "fxyz_shareholder_name";
	/**
	 * 持股比例
	 */
	public static final String ENTRY_SHAREHOLDER_RATIO = "fxyz_ratio";
	/**
	 * MDM员工编号
	 */
	public static final String MDMID= "fxyz_mdmid";
	/**
	 * 企业管理体系认证
	 */
	public static final String MANAGEMENT_FORMS= "fxyz_management_forms";
	/**
	 * 公司类型
	 */
	public static final String COMPANY_TYPE= "fxyz_company_type";
	/**
	 * 创建系统
	 */
	public static final String CREATESYSTEM= "fxyz_createsystem";
	/**
	 * 修改系统
	 */
	public static final String MODIFYSYSTEM= "fxyz_modifysystem";
	/**
	 * 审核时间
	 */
	public static final String AUDITDATE= "fxyz_auditdate";
	/**
	 * 省
	 */
	public static final String PROVINCE= "fxyz_province";
	/**
	 * 市
	 */
	public static final String CITY= "fxyz_city";
	/**
	 * 区/县
	 */
	public static final String COUNTY= "fxyz_county";
	/**
	 * 关联供应商
	 */
	public static final String ASSOCIATED= "fxyz_associated";
	/**
	 * 资质证件
	 */
	public static final String CERTIFICATES= "fxyz_certificates";
	/**
	 * 虚拟供应商
	 */
	public static final String VIRTUAL_SUPPLIER= "fxyz_virtual_supplier";
	/**
	 * MDM供应商编号
	 */
	public static final String MDMNO= "fxyz_mdmno";

	/**
	 * 关联单据分录
	 */
	public static final String ENTRYENTITYID_BILLHEAD_LK = "billhead_lk";
	/**
	 * 基础ID
	 */
	public static final String BILLHEAD_LK_BILLHEAD_LK_STABLEID = "billhead_lk_stableid";
	/**
	 * 单据头id
	 */
	public static final String BILLHEAD_LK_BILLHEAD_LK_SBILLID = "billhead_lk_sbillid";
	/**
	 * 分录id
	 */
	public static final String BILLHEAD_LK_BILLHEAD_LK_SID = "billhead_lk_sid";

	/**
	 * 全属性
	 */
	public static final String ALLPROPERTY="id,number,fxyz_address,fxyz_legalpersona,fxyz_authorpersona,fxyz_bank,fxyz_accounta," +
			"fxyz_codes,fxyz_phone,fxyz_rating,fxyz_blacklist,fxyz_abbreviation,fxyz_isthesubject,fxyz_type,fxyz_merchants," +
			"fxyz_businessscope,fxyz_addressjc,fxyz_org,fxyz_customer,fxyz_supplier,fxyz_bname,fxyz_easorgno,fxyz_taxrate," +
			"fxyz_organization,fxyz_accountaddress,fxyz_dishonest.id,fxyz_dishonest.fxyz_businessentity,fxyz_dishonest.fxyz_areaname," +
			"fxyz_dishonest.fxyz_courtname,fxyz_dishonest.fxyz_unperformpart,fxyz_dishonest.fxyz_dishonesttype," +
			"fxyz_dishonest.fxyz_performedpart,fxyz_dishonest.fxyz_iname,fxyz_dishonest.fxyz_disrupttypename," +
			"fxyz_dishonest.fxyz_casecode,fxyz_dishonest.fxyz_cardnum,fxyz_dishonest.fxyz_performance,fxyz_dishonest.fxyz_regdate," +
			"fxyz_dishonest.fxyz_publishdate,fxyz_dishonest.fxyz_gistunit,fxyz_dishonest.fxyz_duty,fxyz_dishonest.fxyz_gistid," +
			"fxyz_punishmentinfo.id,fxyz_punishmentinfo.fxyz_decisiondate,fxyz_punishmentinfo.fxyz_punishnumber," +
			"fxyz_punishmentinfo.fxyz_reason,fxyz_punishmentinfo.fxyz_content,fxyz_punishmentinfo.fxyz_departmentname," +
			"fxyz_punishmentinfo.fxyz_source,fxyz_punishmentinfo.fxyz_legalpersonname,fxyz_punishmentinfo.fxyz_remark," +
			"fxyz_punishmentinfo.fxyz_punishstatus,fxyz_punishmentinfo.fxyz_punishtype,fxyz_punishmentinfo.fxyz_typesecond," +
			"fxyz_punishmentinfo.fxyz_evidence,fxyz_punishmentinfo.fxyz_punishname,fxyz_abnormal.id," +
			"fxyz_abnormal.fxyz_removedate,fxyz_abnormal.fxyz_putreason,fxyz_abnormal.fxyz_putdepartment," +
			"fxyz_abnormal.fxyz_removedepartment,fxyz_abnormal.fxyz_removereason,fxyz_abnormal.fxyz_putdate," +
			"fxyz_lawsuit.id,fxyz_lawsuit.fxyz_relevantid,fxyz_lawsuit.fxyz_casemoney,fxyz_lawsuit.fxyz_submittime," +
			"fxyz_lawsuit.fxyz_doctype,fxyz_lawsuit.fxyz_lawsuiturl,fxyz_lawsuit.fxyz_lawsuith5url,fxyz_lawsuit.fxyz_uuid," +
			"fxyz_lawsuit.fxyz_title,fxyz_lawsuit.fxyz_court,fxyz_lawsuit.fxyz_judgetime,fxyz_lawsuit.fxyz_caseno," +
			"fxyz_lawsuit.fxyz_casetype,fxyz_lawsuit.fxyz_casereason,fxyz_customerbank.id,fxyz_customerbank.fxyz_bankaccount," +
			"fxyz_customerbank.fxyz_accountname,fxyz_customerbank.multilanguagetext,fxyz_customerbank.fxyz_iban," +
			"fxyz_customerbank.fxyz_depositbank,fxyz_customerbank.fxyz_currency,fxyz_customerbank.fxyz_isdefault_bank," +
			"fxyz_suppliergroupstan,fxyz_customergroupstan,fxyz_blacklistlog.id,fxyz_blacklistlog.fxyz_operator," +
			"fxyz_blacklistlog.fxyz_operationtime,fxyz_blacklistlog.fxyz_operationlog,fxyz_blacklistlog.fxyz_operatestate," +
			"fxyz_main_org,fxyz_is_authentication,fxyz_authentication_req,fxyz_countrycode,fxyz_previousname," +
			"fxyz_management,fxyz_companytype,fxyz_registeredcapital,fxyz_foundingdate,fxyz_timelimit,fxyz_place," +
			"fxyz_registryoffice,fxyz_recorddate,fxyz_taxpayer,fxyz_entry_board.id,fxyz_entry_board.fxyz_post," +
			"fxyz_entry_board.fxyz_board_name,fxyz_entry_board.fxyz_term,fxyz_entry_shareholder.id," +
			"fxyz_entry_shareholder.fxyz_shareholder_name,fxyz_entry_shareholder.fxyz_ratio,fxyz_mdmid," +
			"fxyz_management_forms,fxyz_company_type,fxyz_createsystem,fxyz_modifysystem,fxyz_auditdate,fxyz_province," +
			"fxyz_city,fxyz_county,fxyz_associated,fxyz_certificates,fxyz_virtual_supplier,fxyz_mdmno,name,status,creator," +
			"modifier,enable,createtime,modifytime,masterid,billhead_lk.id,billhead_lk.billhead_lk_stableid," +
			"billhead_lk.billhead_lk_sbillid,billhead_lk.billhead_lk_sid";
	/**
	 * Public and empty, holding no state; calling it initializes the class and so runs the DT
	 * lookup if no earlier access did. Not every key here carries the fxyz_ prefix:
	 * CUSTOMERBANK_MULTILANGUAGETEXT and the billhead_lk entry keys are plain names.
	 */
	public CounterpartConstant() {

	}
}

/*
 * Names the fields of the "fxyz_seal_manager" entity, resolves its entity type DT from the
 * metadata cache once at class initialization, and lists the fields to load as one comma-separated
 * string in ALLPROPERTY.
 */
package lbht.common.constant;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

/**
 * 印章管理业务常量
 */
public class SealConstant {

     /**
	 * 固定的业务单据Id标识
	 */
    public static final String FORMBILLID = "fxyz_seal_manager";
    /**
	 * 动态实体单据-类型
	 */
	public final static DynamicObjectType DT= EntityMetadataCache.getDataEntityType(FORMBILLID);
	/**
	 * 印章状态
	 */
	public static final String FXYZ_SEAL_STATUS= "fxyz_seal_status";
	/**
	 * 印章类型
	 */
	public static final String FXYZ_SEAL_TYPE= "fxyz_seal_type";
	/**
	 * 印章规格
	 */
	public static final String FXYZ_SEAL_SPEC= "fxyz_seal_spec";
	/**
	 * 印章编码
	 */
	public static final String FXYZ_SEAL_FID= "fxyz_seal_fid";
	/**
	 * 印章图案
	 */
	public static final String FXYZ_SEAL_PICTURE= "fxyz_seal_picture";
	/**
	 * 印章形状
	 */
	public static final String FXYZ_SEAL_SHAPE= "fxyz_seal_shape";
	/**
	 * 下款
	 */
	public static final String FXYZ_FOOT= "fxyz_foot";
	/**
	 * 企业代码
	 */
	public static final String FXYZ_ENTERPRISECODE= "fxyz_enterprisecode";
	/**
	 * 左右文内容
	 */
	public static final String FXYZ_ENCONTENT= "fxyz_encontent";
	/**
	 * 边宽
	 */
	public static final String FXYZ_EDGEWIDTH= "fxyz_edgewidth";
	/**
	 * 用章人员
	 */
	public static final String FXYZ_SEAL_USER= "fxyz_seal_user";
	/**
	 * 同步状态
	 */
	public static final String FXYZ_SYNC_STATUS= "fxyz_sync_status";
	/**
	 * 印章式样
	 */
	public static final String FXYZ_SEAL_STYLE= "fxyz_seal_style";
	/**
	 * 印章式样模板
	 */
	public static final String FXYZ_SEAL_STYLE_MODEL= "fxyz_seal_style_model";
	/**
	 * 印章分组
	 */
	public static final String FXYZ_GROUPFIELD= "fxyz_groupfield";
	/**
	 * 全属性
	 */
	public static final String ALLPROPERTY="id,number,createorg,org,useorg,ctrlstrategy,sourcedata,bitindex,srcindex," +
			"fxyz_seal_status,fxyz_seal_type,fxyz_seal_spec,fxyz_seal_fid,fxyz_seal_picture,fxyz_seal_shape,fxyz_foot," +
			"fxyz_enterprisecode,fxyz_encontent,fxyz_edgewidth,fxyz_seal_user,fxyz_sync_status,fxyz_seal_style," +
			"fxyz_seal_style_model,fxyz_groupfield,name,status,creator,modifier,enable,createtime,modifytime,masterid";

	/**
	 * 更新印章
	 */
	public static final String UPDATE_SEAL = "fxyz_update_seal";

	/**
	 * Public, empty constructor; creating an instance initializes the class and with it the DT
	 * lookup. ALLPROPERTY spells the shared keys org, useorg, ctrlstrategy, sourcedata, bitindex
	 * and srcindex as literals instead of using CommonConstant, so a change there does not reach
	 * this list. UPDATE_SEAL is not among the listed fields.
	 */
	public SealConstant() {

	}
}

/*
 * Covers the smaller pieces of the contract office utilities: value lookup in TKFieldEnum and the
 * entity types the constant classes resolve. It also covers the storage paths TKContractOfficeUtil
 * builds from system properties and the filling of counterpart bookmarks by renderContract. The
 * last test builds the designer's variable list with generateContractTemplateField. Records are
 * saved through Host, and the designer form is opened straight from a FormShowParameter, with no
 * host bill.
 */
package lbht.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.WebOffice;
import kd.bos.form.control.model.WebOfficeMark;
import kd.bos.mvc.form.FormView;
import lbht.common.Host;
import lbht.common.constant.CounterpartConstant;
import lbht.common.constant.SealConstant;
import lbht.common.constant.SignDetailConstant;
import lbht.common.constant.TemplateConstant;

class DataJobsTest {

    @Test
    void fieldEnumFindsEachValueByTextAndNamesIt() {
        for (TKFieldEnum field : TKFieldEnum.values()) {
            // Every constant must round-trip through its own value.
            assertEquals(field, TKFieldEnum.getEnumByValue(field.getValue()));
        }
        // The integer 5 also finds AMOUNT, so lookup matches on the value's text rather than its
        // type.
        assertEquals(TKFieldEnum.AMOUNT, TKFieldEnum.getEnumByValue(5));
        // Unknown text and null give null rather than an exception.
        assertNull(TKFieldEnum.getEnumByValue("9"));
        assertNull(TKFieldEnum.getEnumByValue(null));
        assertEquals("金额", TKFieldEnum.AMOUNT.getName());
        assertEquals("合同表单ID", TKFieldEnum.getEnumByValue("contractid").getName());
    }

    @Test
    void constantsResolveTheTypeOfTheirForm() {
        assertTrue(TemplateConstant.DT instanceof BillEntityType);
        assertEquals(TemplateConstant.FORMBILLID, TemplateConstant.DT.getName());
        assertTrue(((BillEntityType) TemplateConstant.DT).findProperty("fxyz_side") instanceof BasedataProp);
        // An exact class check: SignDetailConstant.DT must be a plain MainEntityType, not a
        // subclass.
        assertEquals(MainEntityType.class, SignDetailConstant.DT.getClass());
        assertEquals(SignDetailConstant.FORMBILLID, SignDetailConstant.DT.getName());
        assertEquals(SealConstant.FORMBILLID, SealConstant.DT.getName());
        assertEquals(CounterpartConstant.FORMBILLID, CounterpartConstant.DT.getName());
    }

    @Test
    void pathsUseRootTenantAccountAndFolder() {
        // Expects a run with none of the three properties set, where the root adds nothing and
        // tenant and account take the RequestContext defaults tenant and account.
        assertEquals("/tenant/account/lbhtwebfffice/x/", TKContractOfficeUtil.generateAttPath("x"));
        // System properties are global to the JVM, so the old values are saved first and restored
        // in finally.
        String[] keys = {"attachment.rootpath", "kd.tenant", "kd.account"};
        String[] old = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            old[i] = System.getProperty(keys[i]);
        }
        try {
            System.setProperty("attachment.rootpath", "data/att/");
            System.setProperty("kd.tenant", "t1");
            System.setProperty("kd.account", "a1");
            // A root of data/att/ without a leading slash gains one and keeps a single slash
            // before the tenant.
            String root = "/data/att/t1/a1/lbhtwebfffice/";
            assertEquals(root + "x/", TKContractOfficeUtil.generateAttPath("x"));
            // true selects the lbht_contbilldoc_change folder and false selects lbht_contbilldoc;
            // both add a numeric folder before the file name.
            assertTrue(TKContractOfficeUtil.generateBillDocPath("合同.docx", true)
                    .matches(root + "lbht_contbilldoc_change/\\d+/合同\\.docx"));
            assertTrue(TKContractOfficeUtil.generateBillDocPath("合同.docx", false)
                    .matches(root + "lbht_contbilldoc/\\d+/合同\\.docx"));
            assertTrue(TKContractOfficeUtil.generateTplPath("模板.docx")
                    .matches(root + "lbht_conttempweboffice/\\d+/模板\\.docx"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                // A property that was unset is cleared, since System.setProperty rejects a null
                // value.
                if (old[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], old[i]);
                }
            }
        }
    }

    @Test
    void counterpartVariablesFollowSideAndSeqOrder() {
        DynamicObject sideA = Host.save("fxyz_sidetype", "number", "XDF_A");
        DynamicObject sideB = Host.save("fxyz_sidetype", "number", "XDF_B");
        DynamicObject contract = new DynamicObject(TemplateConstant.DT);
        DynamicObjectCollection rows = contract.getDynamicObjectCollection("fxyz_entryentity");
        // Rows are stored out of seq order: side A holds seq 3 丙 and seq 2 甲, side B holds seq 1
        // 乙.
        Object[][] data = {{3, sideA, "丙公司", "丙地"}, {1, sideB, "乙公司", "乙地"}, {2, sideA, "甲公司", "甲地"}};
        for (Object[] values : data) {
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            row.set("seq", values[0]);
            row.set("fxyz_side", values[1]);
            row.set("fxyz_party", Host.save("fxyz_partner", "name", values[2]));
            row.set("fxyz_addres", values[3]);
            rows.add(row);
        }
        Host.save(contract, "billno", "XDF-1");
        DynamicObject template = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_contracttemplate"));
        DynamicObjectCollection marks = template.getDynamicObjectCollection("fxyz_bookmarkentry");
        // Each prop pairs a lowercase side prefix with a field and a 1-based position among that
        // side's rows.
        String[] props = {"xdf_a_fxyz_party1", "xdf_a_fxyz_party2", "xdf_b_fxyz_addres1", "xdf_a_fxyz_party3"};
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("fxyz_contemplatedesign");
        FormView view = FormView.open(parameter);
        WebOffice webOffice = Host.webOffice(view);
        for (String prop : props) {
            DynamicObject mark = new DynamicObject(marks.getDynamicObjectType());
            mark.set("fxyz_bookmarkkey", "bm_" + prop);
            mark.set("fxyz_bookmarkprop", prop);
            mark.set("fxyz_bookmarktype", TKFieldEnum.TEXT.getValue());
            marks.add(mark);
            // Each mark starts with placeholder text, so the test can see which ones the render
            // replaced.
            webOffice.addMarks(new WebOfficeMark[]{new WebOfficeMark("bm_" + prop, "【" + prop + "】")});
        }
        Host.save(template, "name", "相对方模板");

        // Reloaded copies are passed so the render works from saved data.
        TKContractOfficeUtil.renderContract(view, webOffice, Host.reload(template), Host.reload(contract));

        Map<String, Object> filled = webOffice.getBookmarks();
        // Side A sorted by seq gives 甲公司 (seq 2) first and 丙公司 (seq 3) second; side B's first row
        // gives the address 乙地.
        assertEquals("甲公司", filled.get("bm_xdf_a_fxyz_party1"));
        assertEquals("丙公司", filled.get("bm_xdf_a_fxyz_party2"));
        assertEquals("乙地", filled.get("bm_xdf_b_fxyz_addres1"));
        // Side A has only two rows, so position 3 gets an error text naming the prop instead of a
        // value.
        assertEquals("相对方相关字段'xdf_a_fxyz_party3'变量替换出现问题。请检查模板!", filled.get("bm_xdf_a_fxyz_party3"));
    }

    @Test
    void variableListHoldsEnabledGroupAndGlobalVariablesByCreateTime() {
        DynamicObject group = Host.save("fxyz_templategroup", "name", "变量分组");
        DynamicObject other = Host.save("fxyz_templategroup", "name", "其他分组");
        // Of the six variables only v_late, v_global and v_mid qualify: v_other is in another
        // group and not global, v_draft has status A, and v_disabled has enable 0.
        variable("v_late", group, false, "C", "1", 3);
        variable("v_global", other, true, "C", "1", 1);
        variable("v_mid", group, false, "C", "1", 2);
        variable("v_other", other, false, "C", "1", 4);
        variable("v_draft", group, false, "A", "1", 5);
        variable("v_disabled", other, true, "C", "0", 6);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("fxyz_contemplatedesign");
        FormView view = FormView.open(parameter);

        TKContractOfficeUtil.generateContractTemplateField(view, group);
        // Called twice to show the list is rebuilt, not appended to: still three rows.
        TKContractOfficeUtil.generateContractTemplateField(view, group);

        DynamicObjectCollection rows = view.getModel().getEntryEntity("fxyz_selectfieldentry");
        StringBuilder keys = new StringBuilder();
        rows.forEach(row -> keys.append(row.getString("fxyz_fieldkey")).append(' '));
        // Ordered by createtime: v_global 1, v_mid 2, v_late 3.
        assertEquals("v_global v_mid v_late ", keys.toString());
        DynamicObject mid = rows.get(1);
        assertEquals("变量v_mid", mid.getString("fxyz_fieldname"));
        // Name, field type and contract flag are copied from the variable; only v_mid gets type 5
        // and the flag from the helper.
        assertEquals("5", mid.getString("fxyz_fieldtype"));
        assertTrue(mid.getBoolean("fxyz_contractbusiness"));
    }

    private static void variable(String number, DynamicObject group, boolean global, String status, String enable,
            long time) {
        // createtime is a Date made from the time argument in milliseconds, so that argument alone
        // sets the list order.
        Host.save("fxyz_variablelibrary", "number", number, "name", "变量" + number, "fxyz_fieldtype",
                "v_mid".equals(number) ? "5" : "1", "fxyz_contractbusiness", "v_mid".equals(number), "status", status,
                "enable", enable, "group", group, "fxyz_isglobal", global, "createtime", new Date(time));
    }
}

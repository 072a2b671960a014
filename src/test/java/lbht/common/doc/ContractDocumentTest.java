/*
 * Tests opening a contract document through TKContractOfficeUtil and checks what the WebOffice
 * control of the opened form holds. Each test builds a template whose stored document is a JSON
 * map from bookmark keys to 【key】 placeholders, along with bookmark rows that say how to fill each
 * key. It saves a contract bill that refers to the template, opens the bill's form as host, and
 * takes the document as the host's last child form. The assertions read the bookmarks, URL,
 * editable areas, protection, toolbar state and notifications. Two tests call the value formatters
 * TKCurrencyFormatUtil and getPropValueToString directly.
 */
package lbht.common.doc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.form.control.WebOffice;
import kd.bos.mvc.form.FormView;
import lbht.common.Host;
import lbht.common.constant.TemplateConstant;
import lbht.common.util.TKContractOfficeUtil;
import lbht.common.util.TKCurrencyFormatUtil;

class ContractDocumentTest {

    private static final String BILL = TemplateConstant.FORMBILLID;
    private static final Map<String, Object> BODY = Collections.singletonMap("bm_body", "附件正文");
    /**
     * Counter that keeps stored template and attachment paths distinct. It is static, so its value
     * depends on which tests ran before.
     */
    private static int files;

    @Test
    void firstOpenFillsTheTemplateFromTheContract() {
        // Every mark uses the key-type-prop-flags form read by template; the fxyz_entryentity and
        // fxyz_bdw marks rely on the variable-library entries created just below.
        DynamicObject tpl = template("bm_amt 5 fxyz_amount", "bm_date 3 fxyz_pickuptime", "bm_buyer 6 fxyz_buyer",
                "bm_yes 1 fxyz_issample", "bm_no 1 fxyz_isassociate", "bm_status 2 billstatus",
                "bm_a1 1 xdf_a_fxyz_party1", "bm_b1 1 xdf_b_fxyz_party1", "bm_terms 1 contractterms1 e",
                "bm_parties 7 fxyz_entryentity", "bm_goods 7 fxyz_bdw", "bm_manual 100 - e");
        // fxyz_entryentity is rendered as a table (asText false), while fxyz_bdw is rendered as
        // one line of text headed by its title; the column lists choose which fields appear and in
        // what order.
        entryVariable("fxyz_entryentity", false, "", "fxyz_party", "fxyz_addres");
        entryVariable("fxyz_bdw", true, "标的物", "fxyz_materialname", "fxyz_amountfield");
        // With amtprecision 3 and sign $, the amount 1234567.5 must come out as $1,234,567.500.
        // The goods amounts 100 and 50 must come out as $100.000 and $50.000.
        DynamicObject contract = contract(tpl, "fxyz_amount", new BigDecimal("1234567.5"),
                "fxyz_currencyfield", Host.save("bd_currency", "name", "美元", "sign", "$", "amtprecision", 3),
                "fxyz_pickuptime", Date.valueOf("2024-03-05"), "fxyz_buyer", Host.save("bos_org", "name", "采购部"),
                "fxyz_issample", true, "fxyz_isassociate", false, "billstatus", "B");
        // Parties are added out of seq order. The bm_parties table keeps insertion order (乙, 甲, 丙)
        // after its header row. xdf_a_fxyz_party1 resolves to 甲公司, the XDF_A row with the lowest
        // seq. xdf_b_fxyz_party1 resolves to 丙公司, the only XDF_B row.
        party(contract, 2, "XDF_A", "乙公司", "乙地址");
        party(contract, 1, "XDF_A", "甲公司", "甲地址");
        party(contract, 3, "XDF_B", "丙公司", "丙地址");
        // Only the terms row whose fxyz_contracttermslocal equals the bookmark key bm_terms feeds
        // that bookmark. The bm_other row matches no bookmark, so its content appears nowhere.
        row(contract, "fxyz_contracttermsentry", "fxyz_contracttermslocal", "bm_other",
                "fxyz_contracttermsname", Host.save("fxyz_contractterms", "fxyz_termscontent", "别的条款"));
        row(contract, "fxyz_contracttermsentry", "fxyz_contracttermslocal", "bm_terms",
                "fxyz_contracttermsname", Host.save("fxyz_contractterms", "fxyz_termscontent", "付款条款"));
        // Material names are set as OrmLocaleValue; bm_goods expects the title, a colon, then the
        // cells joined by commas, as in 标的物:螺丝,$100.000,螺母,$50.000.
        row(contract, "fxyz_bdw", "fxyz_materialname", new OrmLocaleValue("螺丝"), "fxyz_amountfield", new BigDecimal(100));
        row(contract, "fxyz_bdw", "fxyz_materialname", new OrmLocaleValue("螺母"), "fxyz_amountfield", new BigDecimal(50));
        // The contract is saved again so its entry rows are stored before open reloads it.
        FormView doc = open(Host.save(contract), false);

        WebOffice office = Host.webOffice(doc);
        Map<String, Object> marks = office.getBookmarks();
        // A contract with no saved document opens the template's document, so the URL ends with
        // the template path.
        assertTrue(office.getUrl().endsWith("path=" + tpl.getString("fxyz_tempdocurl")));
        assertEquals("$1,234,567.500", marks.get("bm_amt"));
        assertEquals("2024年03月05日", marks.get("bm_date"));
        assertEquals("采购部", marks.get("bm_buyer"));
        assertEquals("是", marks.get("bm_yes"));
        assertEquals("否", marks.get("bm_no"));
        assertEquals("已提交", marks.get("bm_status"));
        assertEquals("甲公司", marks.get("bm_a1"));
        assertEquals("丙公司", marks.get("bm_b1"));
        assertEquals("付款条款", marks.get("bm_terms"));
        assertArrayEquals(new String[][]{{"甲、乙方", "地址"}, {"乙公司", "乙地址"}, {"甲公司", "甲地址"}, {"丙公司", "丙地址"}},
                (String[][]) marks.get("bm_parties"));
        assertEquals("标的物:螺丝,$100.000,螺母,$50.000", marks.get("bm_goods"));
        // bm_manual has no property, so it keeps the placeholder text from the template document.
        assertEquals("【bm_manual】", marks.get("bm_manual"));
        // Editable areas are the e-flagged marks in template order; the rest of the document is
        // protected.
        assertEquals(Arrays.asList("bm_terms", "bm_manual"), office.getEditableAreas());
        assertTrue(office.isProtected());
        assertTrue(doc.isEnabled("fxyz_bar_save"));
        assertTrue(doc.getNotifications().isEmpty());
    }

    @Test
    void plainVariablesComeFromTheSourceBillWhileItExists() {
        // bm_remark carries the b flag; bm_name does not.
        DynamicObject tpl = template("bm_name 1 fxyz_contractname", "bm_remark 1 fxyz_remarks b");
        DynamicObject source = Host.save("fxyz_purchaseorder", "fxyz_contractname", "源单名称", "fxyz_remarks", "源单备注");
        // While the source purchase order exists, the unflagged bm_name comes from it and the
        // b-flagged bm_remark comes from the contract.
        Map<String, Object> fromSource = marks(open(contract(tpl, "fxyz_remarks", "本单备注",
                "fxyz_srcbillid", source.getPkValue(), "fxyz_srcbillentity", "fxyz_purchaseorder"), false));
        assertEquals("源单名称", fromSource.get("bm_name"));
        assertEquals("本单备注", fromSource.get("bm_remark"));

        // Source id 1 points at no stored purchase order, so bm_name falls back to the contract's
        // own name.
        Map<String, Object> noSource = marks(open(contract(tpl, "fxyz_remarks", "本单备注",
                "fxyz_srcbillid", 1L, "fxyz_srcbillentity", "fxyz_purchaseorder"), false));
        assertEquals("采购合同", noSource.get("bm_name"));
        assertEquals("本单备注", noSource.get("bm_remark"));
    }

    @Test
    void aSavedDocumentReopensWhileItsAttachmentExistsElseTheTemplate() {
        DynamicObject tpl = template("bm_name 1 fxyz_contractname");
        Map<String, Object> edited = new LinkedHashMap<>();
        edited.put("bm_name", "旧名称");
        edited.put("bm_note", "用户的修改");
        // The saved document holds an outdated bm_name and a bm_note that exists only in the
        // document.
        String saved = Host.storeDoc("/doc/" + (++files) + "/采购合同.doc", edited);
        DynamicObject contract = contract(tpl, "fxyz_contdocurl", saved);
        // An attachment row whose FFileId is the saved path makes the reopen use that document.
        // bm_note survives there, and bm_name is filled again from the contract.
        Host.save("bos_attachment", "FInterID", contract.getPkValue(), "FFileId", saved, "FAttachmentName", "采购合同.doc");
        Map<String, Object> reopened = marks(open(contract, false));
        assertEquals("用户的修改", reopened.get("bm_note"));
        assertEquals("采购合同", reopened.get("bm_name"));

        // This contract has the same fxyz_contdocurl but no attachment row, so the template is
        // used and only bm_name, with the contract's name, remains.
        Map<String, Object> lost = marks(open(contract(tpl, "fxyz_contdocurl", saved), false));
        assertEquals(Collections.singletonMap("bm_name", "采购合同"), lost);
    }

    @Test
    void withoutTemplateTheAttachmentOpensOrTheUserIsAskedToUploadOne() {
        DynamicObject att = attachment();
        FormView doc = openAttachment(att, false);
        assertEquals(BODY, marks(doc));
        assertTrue(doc.isEnabled("fxyz_bar_save"));

        // The attachment's file is replaced (as online editing does) while this page is open;
        // reloading the page then finds no attachment of its file.
        Host.save(Host.reload(att), "FFileId", Host.storeDoc("/att/new" + (++files) + ".docx", BODY));
        FormView reloaded = FormView.open(doc.getFormShowParameter());
        assertEquals(Collections.singletonList("请先上传附件!"), reloaded.getNotifications());
        assertFalse(reloaded.isEnabled("fxyz_bar_save"));
        assertNull(Host.webOffice(reloaded).getUrl());
    }

    @Test
    void viewOnlyDisablesSaving() {
        // View-only mode still fills bookmarks but disables saving, and it leaves no editable area
        // even for an e-flagged mark.
        FormView doc = open(contract(template("bm_name 1 fxyz_contractname e")), true);
        assertEquals("采购合同", marks(doc).get("bm_name"));
        assertFalse(doc.isEnabled("fxyz_bar_save"));
        assertTrue(Host.webOffice(doc).getEditableAreas().isEmpty());

        FormView attached = openAttachment(attachment(), true);
        assertEquals(BODY, marks(attached));
        assertFalse(attached.isEnabled("fxyz_bar_save"));
    }

    @Test
    void amountsTakeTheCurrencysSignAndPrecisionElseTheUsersFormat() {
        DynamicObject dollar = Host.save("bd_currency", "name", "美元", "sign", "US$", "amtprecision", 3);
        // US$ with precision 3 gives three decimals; with a null currency the result here is
        // ¥1,234.50.
        assertEquals("US$1,234.500", TKCurrencyFormatUtil.getAfterFormatString(dollar, new BigDecimal("1234.5")));
        assertEquals("¥1,234.50", TKCurrencyFormatUtil.getAfterFormatString(null, new BigDecimal("1234.5")));
    }

    @Test
    void fieldValuesAreWrittenByTheirType() {
        MainEntityType type = (MainEntityType) TemplateConstant.DT;
        DynamicObject c = new DynamicObject(TemplateConstant.DT);
        c.set("fxyz_exchange", new BigDecimal("1.00005"));
        c.set("createtime", Timestamp.valueOf("2024-03-05 13:04:05"));
        // 1.00005 comes back as 1.0001, four decimals with the half rounded up. The timestamp
        // keeps its seconds. The unset fxyz_tax gives an empty string.
        assertEquals("1.0001", TKContractOfficeUtil.getPropValueToString("fxyz_exchange", type, c));
        assertEquals("2024-03-05 13:04:05", TKContractOfficeUtil.getPropValueToString("createtime", type, c));
        assertEquals("", TKContractOfficeUtil.getPropValueToString("fxyz_tax", type, c));
        // Trailing zeros are dropped, so 0.000 reads 0.
        c.set("fxyz_exchange", new BigDecimal("0.000"));
        assertEquals("0", TKContractOfficeUtil.getPropValueToString("fxyz_exchange", type, c));
        // A String where a decimal is expected yields this error text instead of an exception.
        c.set("fxyz_exchange", "1.5");
        assertEquals("字段'fxyz_exchange'变量替换出现问题。请检查模板!",
                TKContractOfficeUtil.getPropValueToString("fxyz_exchange", type, c));

        // fxyz_materials sits on a quality-entry row; its base-data rows are joined with 、 in
        // insertion order.
        DynamicObject quality = row(c, "fxyz_qualitystaentry");
        row(quality, "fxyz_materials", "fbasedataid", Host.save("bd_material", "name", "钢材"));
        row(quality, "fxyz_materials", "fbasedataid", Host.save("bd_material", "name", "铝材"));
        assertEquals("钢材、铝材", TKContractOfficeUtil.getPropValueToString("fxyz_materials", type, quality));
    }

    /** Marks are "key type prop [flags]" (prop "-" for none; flags: e editable, b business); the document holds 【key】 for each. */
    private static DynamicObject template(String... marks) {
        // The document map sends each key to its 【key】 placeholder in mark order. It is stored as
        // JSON before the template is saved, so fxyz_tempdocurl is set in that same save.
        DynamicObject tpl = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_contracttemplate"));
        Map<String, Object> doc = new LinkedHashMap<>();
        for (String mark : marks) {
            String[] m = mark.split(" ");
            // A missing fourth part means no flags. Flags are matched by letter, so "eb" sets
            // both, and a prop of "-" becomes an empty fxyz_bookmarkprop.
            String flags = m.length > 3 ? m[3] : "";
            doc.put(m[0], "【" + m[0] + "】");
            row(tpl, "fxyz_bookmarkentry", "fxyz_bookmarkkey", m[0], "fxyz_bookmarktype", m[1],
                    "fxyz_bookmarkprop", "-".equals(m[2]) ? "" : m[2],
                    "fxyz_canedit", flags.contains("e"), "fxyz_contractbusiness", flags.contains("b"));
        }
        // files is increased first, so each template document gets its own directory.
        String path = Host.storeDoc("/tpl/" + (++files) + "/tpl.docx", doc);
        return Host.save(tpl, "fxyz_tempdocurl", path, "fxyz_tempdocname", "tpl");
    }

    private static void entryVariable(String entry, boolean asText, String title, String... columns) {
        // Saves a variable-library record whose number is the entry name, with status C and
        // enabled. Its fxyz_entryentity rows list, in order, the columns to show; asText and title
        // choose text display.
        DynamicObject variable = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_variablelibrary"));
        for (String column : columns) {
            row(variable, "fxyz_entryentity", "fxyz_displayid", column);
        }
        Host.save(variable, "number", entry, "status", "C", "enable", "1", "fxyz_texttitle", title,
                "fxyz_istextdisplay", asText);
    }

    private static DynamicObject contract(DynamicObject tpl, Object... values) {
        // Every contract starts named 采购合同 with the template set; values passed in are applied
        // afterwards and can override either field.
        DynamicObject contract = new DynamicObject(TemplateConstant.DT);
        contract.set("fxyz_template", tpl);
        contract.set("fxyz_contractname", "采购合同");
        return Host.save(contract, values);
    }

    private static void party(DynamicObject contract, int seq, String side, String name, String address) {
        // Every call saves a new side record and counterpart record, so two parties with the same
        // side number use separate side objects.
        row(contract, "fxyz_entryentity", "seq", seq, "fxyz_side", Host.save("fxyz_side", "number", side),
                "fxyz_party", Host.save("fxyz_counterpart", "name", name), "fxyz_addres", address);
    }

    private static DynamicObject row(DynamicObject parent, String entry, Object... values) {
        // Adds a row to the parent's entry collection without saving; the row is stored only when
        // the parent is saved afterwards.
        DynamicObjectCollection rows = parent.getDynamicObjectCollection(entry);
        DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
        for (int i = 0; i < values.length; i += 2) {
            row.set((String) values[i], values[i + 1]);
        }
        rows.add(row);
        return row;
    }

    /** A saved contract with one document in its attachment panel; gives the attachment row. */
    private static DynamicObject attachment() {
        DynamicObject contract = Host.save(new DynamicObject(TemplateConstant.DT), "fxyz_contractname", "合同");
        // The file path includes the contract's key, so every call stores a distinct file.
        String path = Host.storeDoc("/att/" + contract.getPkValue() + "/合同正文.docx", BODY);
        return Host.save("bos_attachment", "FInterID", contract.getPkValue(), "fattachmentpanel", "attachmentpanel",
                "FFileId", path, "FAttachmentName", "合同正文.docx");
    }

    private static FormView open(DynamicObject contract, boolean onlyView) {
        FormView host = Host.openBill(BILL, contract.getPkValue());
        // The contract is reloaded so the opener gets the stored state, entry rows included, not
        // the in-memory object.
        TKContractOfficeUtil.OpenContractWebOfficeFile(host, Host.reload(contract), BILL, onlyView);
        return Host.lastOpened(host);
    }

    private static FormView openAttachment(DynamicObject att, boolean onlyView) {
        FormView host = Host.openBill(BILL, att.get("FInterID"));
        // The bill is opened by the attachment's FInterID, and OpenContractWebOfficeFileNew
        // receives the entity loaded into the host's model.
        TKContractOfficeUtil.OpenContractWebOfficeFileNew(host, host.getModel().getDataEntity(), BILL, onlyView);
        return Host.lastOpened(host);
    }

    private static Map<String, Object> marks(FormView doc) {
        return Host.webOffice(doc).getBookmarks();
    }
}

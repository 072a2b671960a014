/*
 * Drives the contract-template designer end to end. Each test saves a template group, variables
 * and a template through Host, then opens the designer through
 * TKContractOfficeUtil.OpenContractTemplateWebOffice. It then checks the designer's entry rows,
 * its toolbar state and the bookmarks of its WebOffice control. The helpers group, variable and
 * template save records with defaults that trailing key, value pairs override, and open returns
 * the form the host bill opened last. column and join flatten entry rows to pipe-joined strings,
 * so a whole table compares in one assertion. The static seq and time counters are shared by every
 * test, so names stay unique and creation times keep falling across the run.
 */
package lbht.common.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.WebOffice;
import kd.bos.form.field.ComboEdit;
import kd.bos.mvc.form.FormView;
import lbht.common.Host;
import lbht.common.util.TKContractOfficeUtil;

class TemplateDesignTest {

    /**
     * Makes group and template names unique; it is never reset, so names also differ from test to
     * test.
     */
    private static int seq;
    /**
     * Creation time given to the next variable, then lowered by one, so a variable made later
     * always has an earlier createtime; the tests expect the designer to list variables oldest
     * first, which reverses creation order.
     */
    private static long time = 1_000_000;

    @Test
    void opensTemplateRowsVariablesOfGroupAndGlobalAndDocument() throws Exception {
        DynamicObject group = group();
        variable(group, "fxyz_v1", "甲");
        variable(group, "fxyz_v2", "乙");
        // Global variable of another group: expected in the list despite its group.
        variable(group(), "fxyz_g", "全局", "fxyz_isglobal", true);
        // Non-global variable of another group: must not be listed.
        variable(group(), "fxyz_o", "他组");
        // Disabled through enable "0": must not be listed.
        variable(group, "fxyz_d", "停用", "enable", "0");
        DynamicObject template = template(group);
        FormView designer = open(template, false);

        // Rows come back in the template's order, each as key, type, prop, value, canedit and
        // contract flag; the designer row holds the flag in fxyz_contractbus, while template()
        // wrote fxyz_contractbusiness on the stored row.
        assertEquals(Arrays.asList("bm_fxyz_a_1|1|fxyz_a|【甲方】|true|true",
                "bm_xdf_a_fxyz_party2_1|2|xdf_a_fxyz_party2|【相对方_2】|false|false"),
                column(designer, "fxyz_bookmarkentry", "fxyz_bookmarkkey", "fxyz_bookmarktype",
                        "fxyz_bookmarkprop", "fxyz_bookmarkvalue", "fxyz_canedit", "fxyz_contractbus"));
        // v1, v2 and g got createtimes t, t-1 and t-2, so oldest first gives g, v2, v1; o and d
        // are left out.
        assertEquals(Arrays.asList("fxyz_g", "fxyz_v2", "fxyz_v1"),
                column(designer, "fxyz_selectfieldentry", "fxyz_fieldkey"));
        WebOffice doc = Host.webOffice(designer);
        // Map equality ignores order, so this checks that exactly the two stored marks, with their
        // texts, were read from the document.
        assertEquals(marks(), doc.getBookmarks());
        String docName = template.getString("fxyz_tempdocname");
        // The document url ends with the url-encoded stored document name and the .doc extension
        // that template() stored; the url doubles as the failure message.
        assertTrue(doc.getUrl().endsWith("/" + URLEncoder.encode(docName, "UTF-8") + ".doc"), doc.getUrl());
        assertTrue(designer.isEnabled("fxyz_bar_save"));
        // An editable open leaves the document unlocked.
        assertFalse(doc.isLimited());
    }

    @Test
    void viewOnlyDisablesSaveAndLocksDocumentAndAdjustedTemplateDropsItsUrl() {
        // The overrides mark the template as adjusted and rename it after its document was already
        // stored under the name 模板N.
        FormView designer = open(template(group(), "name", "调整模板", "fxyz_isadjust", true), true);

        assertFalse(designer.isEnabled("fxyz_bar_save"));
        assertTrue(Host.webOffice(designer).isLimited());
        assertEquals(marks(), Host.webOffice(designer).getBookmarks());
        // The adjusted template's url is blanked in the model, while its bookmarks still load, and
        // the model's document name is the template's name rather than the stored 模板N.
        assertEquals("", designer.getModel().getValue("fxyz_tempdocurl"));
        assertEquals("调整模板", designer.getModel().getValue("fxyz_tempdocname"));
    }

    @Test
    void withoutUrlOpensTheTemplatesAttachmentElseABlankDocument() throws Exception {
        // A blank url and document name make the designer fall back to an attachment whose
        // FInterID is the template's id.
        DynamicObject template = template(group(), "name", "无正文", "fxyz_tempdocurl", "", "fxyz_tempdocname", "");
        String path = Host.storeDoc("/t/a/fxyz_contracttemplate/" + template.getPkValue() + "/合同正文.docx", marks());
        Host.save("bos_attachment", "FInterID", template.getPkValue(), "FFileId", path,
                "FAttachmentName", "合同正文.v1.docx");
        FormView designer = open(template, false);
        WebOffice doc = Host.webOffice(designer);
        assertEquals(marks(), doc.getBookmarks());
        // The url ends with 合同正文.docx although the attachment is named 合同正文.v1.docx, and the
        // model's document name becomes the template name 无正文.
        assertTrue(doc.getUrl().endsWith("/" + URLEncoder.encode("合同正文", "UTF-8") + ".docx"), doc.getUrl());
        assertEquals("", designer.getModel().getValue("fxyz_tempdocurl"));
        assertEquals("无正文", designer.getModel().getValue("fxyz_tempdocname"));

        // An attachment name with no dot must still open the document and its marks.
        DynamicObject undotted = template(group(), "fxyz_tempdocurl", "", "fxyz_tempdocname", "");
        Host.save("bos_attachment", "FInterID", undotted.getPkValue(), "FFileId", path, "FAttachmentName", "合同正文");
        assertEquals(marks(), Host.webOffice(open(undotted, false)).getBookmarks());

        // Blank url, no attachment and the stored 模板N name kept: the control gets a null url and
        // no bookmarks.
        doc = Host.webOffice(open(template(group(), "fxyz_tempdocurl", ""), false));
        assertNull(doc.getUrl());
        assertTrue(doc.getBookmarks().isEmpty());
    }

    @Test
    void selectFieldInsertsVariableAndNumbersContractTerms() {
        DynamicObject group = group();
        // Number padded with spaces: selectVariable trims when searching, and the inserted row is
        // expected to carry the trimmed prop fxyz_amount along with type 5 and the contract flag.
        variable(group, " fxyz_amount ", "金额", "fxyz_fieldtype", "5", "fxyz_contractbusiness", true);
        variable(group, "contractterms", "条款");
        FormView designer = open(template(group), false);

        selectVariable(designer, "fxyz_amount");
        designer.invokeOperation("selectfield");
        // New rows go in at index 0, ahead of the template's two.
        DynamicObject row = designer.getModel().getEntryEntity("fxyz_bookmarkentry").get(0);
        assertEquals("【金额】|fxyz_amount|5|true",
                join(row, "fxyz_bookmarkvalue", "fxyz_bookmarkprop", "fxyz_bookmarktype", "fxyz_contractbus"));
        // The key is bm_ plus the prop plus a numeric suffix, and the same key names the mark
        // added to the document.
        assertTrue(row.getString("fxyz_bookmarkkey").matches("bm_fxyz_amount_\\d+"));
        assertEquals("【金额】", Host.webOffice(designer).getBookmarks().get(row.getString("fxyz_bookmarkkey")));

        // contractterms is numbered per insertion: the first gives contractterms1 and 【条款_1】, the
        // second contractterms2 and 【条款_2】, each placed on top.
        selectVariable(designer, "contractterms");
        designer.invokeOperation("selectfield");
        designer.invokeOperation("selectfield");
        List<String> rows = column(designer, "fxyz_bookmarkentry", "fxyz_bookmarkprop", "fxyz_bookmarkvalue");
        assertEquals(Arrays.asList("contractterms2|【条款_2】", "contractterms1|【条款_1】", "fxyz_amount|【金额】"),
                rows.subList(0, 3));
        // Two template marks, plus the amount mark, plus two terms marks give 5.
        assertEquals(5, Host.webOffice(designer).getBookmarks().size());
    }

    @Test
    void counterpartDialogNeedsAChoiceThenInsertsThatNumber() {
        DynamicObject group = group();
        // A counterpart variable opens a dialog instead of inserting at once.
        variable(group, "xdf_a_fxyz_party", "相对方");
        FormView designer = open(template(group), false);
        selectVariable(designer, "xdf_a_fxyz_party");
        designer.invokeOperation("selectfield");
        FormView dialog = Host.lastOpened(designer);

        // Combo items in order: value 3 captioned 新增, then values 1 and 2 captioned 相对方_1 and
        // 相对方_2.
        assertEquals(Arrays.asList("3:新增", "1:相对方_1", "2:相对方_2"),
                ((ComboEdit) dialog.getControl("fxyz_newmethod")).getComboItems().stream()
                        .map(i -> i.getValue() + ":" + i.getCaption()).collect(Collectors.toList()));
        // OK with nothing chosen keeps the dialog open with a notice and inserts no row.
        dialog.getControl("btnok").click();
        assertFalse(dialog.isClosed());
        assertEquals(Arrays.asList("请选择相对方新增方式!"), dialog.getNotifications());
        assertEquals(2, designer.getModel().getEntryEntity("fxyz_bookmarkentry").size());

        // Choosing 1 closes the dialog and inserts prop xdf_a_fxyz_party1 at the top, with its key
        // built as bm_ plus that prop plus a numeric suffix.
        dialog.getModel().setValue("fxyz_newmethod", "1");
        dialog.getControl("btnok").click();
        assertTrue(dialog.isClosed());
        DynamicObject row = designer.getModel().getEntryEntity("fxyz_bookmarkentry").get(0);
        assertEquals("xdf_a_fxyz_party1|【相对方_1】", join(row, "fxyz_bookmarkprop", "fxyz_bookmarkvalue"));
        assertTrue(row.getString("fxyz_bookmarkkey").matches("bm_xdf_a_fxyz_party1_\\d+"));
        assertEquals("【相对方_1】", Host.webOffice(designer).getBookmarks().get(row.getString("fxyz_bookmarkkey")));
    }

    @Test
    void clickLocatesTheRowsMarkAndDeleteRemovesIt() {
        FormView designer = open(template(group()), false);
        ((EntryGrid) designer.getControl("fxyz_bookmarkentry")).selectRows(1);
        assertEquals("bm_xdf_a_fxyz_party2_1", Host.webOffice(designer).getLocatedMark());

        // Delete acts on the selected row, removing the row and its mark from the document.
        designer.invokeOperation("deletebookmark");
        assertEquals(Arrays.asList("bm_fxyz_a_1"), column(designer, "fxyz_bookmarkentry", "fxyz_bookmarkkey"));
        assertEquals(Arrays.asList("bm_fxyz_a_1"), Arrays.asList(Host.webOffice(designer).getBookmarks().keySet().toArray()));
    }

    @Test
    void setBookmarkAddsAManualMarkForTheSelection() {
        FormView designer = open(template(group()), false);
        // setbookmark adds a manual mark: type 100, value 手工书签 and an empty prop, which join
        // prints as nothing after the last bar (a null prop would print as null).
        designer.invokeOperation("setbookmark");

        DynamicObject row = designer.getModel().getEntryEntity("fxyz_bookmarkentry").get(0);
        assertEquals("100|手工书签|", join(row, "fxyz_bookmarktype", "fxyz_bookmarkvalue", "fxyz_bookmarkprop"));
        Object key = row.get("fxyz_bookmarkkey");
        // The key must be a String of the form otherbookmark_ plus digits, and the same key must
        // be among the document's marks.
        assertTrue(key instanceof String && ((String) key).matches("otherbookmark_\\d+"), String.valueOf(key));
        assertTrue(Host.webOffice(designer).getBookmarks().containsKey(key));
        assertEquals(3, designer.getModel().getEntryEntity("fxyz_bookmarkentry").size());
    }

    private static DynamicObject group() {
        // Pre-increment, so the first group of a run is 组1.
        return Host.save("fxyz_templategroup", "name", "组" + ++seq);
    }

    private static void variable(DynamicObject group, String number, String name, Object... values) {
        // The inner save writes the defaults (field type 1, no contract flag, status C, enabled,
        // not global, the next createtime); the outer save applies the caller's pairs over them,
        // so a test changes only what it names.
        Host.save(Host.save("fxyz_variablelibrary", "number", number, "name", name, "fxyz_fieldtype", "1",
                "fxyz_contractbusiness", false, "status", "C", "enable", "1", "group", group,
                "fxyz_isglobal", false, "createtime", new Date(time--)), values);
    }

    private static Map<String, Object> marks() {
        Map<String, Object> marks = new LinkedHashMap<>();
        marks.put("bm_fxyz_a_1", "【甲方】");
        marks.put("bm_xdf_a_fxyz_party2_1", "【相对方_2】");
        return marks;
    }

    /** A saved template of the group with two bookmark rows and its stored document; values override. */
    private static DynamicObject template(DynamicObject group, Object... values) {
        // Stores a document holding the marks() bookmarks under a path named after the template,
        // before the record that points at it is saved.
        String docName = "模板" + ++seq;
        String path = Host.storeDoc("/t/a/fxyz_basic/lbht_contbilldoc/" + docName + ".doc", marks());
        DynamicObject template = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_contracttemplate"));
        DynamicObjectCollection rows = template.getDynamicObjectCollection("fxyz_bookmarkentry");
        Object[][] data = {{"bm_fxyz_a_1", "1", "fxyz_a", "【甲方】", true, true},
            {"bm_xdf_a_fxyz_party2_1", "2", "xdf_a_fxyz_party2", "【相对方_2】", false, false}};
        for (Object[] d : data) {
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            String[] fields = {"fxyz_bookmarkkey", "fxyz_bookmarktype", "fxyz_bookmarkprop", "fxyz_bookmarkvalue",
                "fxyz_canedit", "fxyz_contractbusiness"};
            // fields and each data row share one column order, so d[i] lands in fields[i].
            for (int i = 0; i < fields.length; i++) {
                row.set(fields[i], d[i]);
            }
            rows.add(row);
        }
        // The first save sets the name, group, url and document name; the second applies
        // overrides, so a test can blank the url or rename the template after its document exists.
        Host.save(template, "name", docName, "group", group, "fxyz_tempdocurl", path, "fxyz_tempdocname", docName);
        return Host.save(template, values);
    }

    private static FormView open(DynamicObject template, boolean viewOnly) {
        // The designer is opened from a host bill with no primary key and returned as the form
        // that bill opened last; viewOnly goes straight to the util.
        FormView host = Host.openBill("fxyz_thetemplate", null);
        TKContractOfficeUtil.OpenContractTemplateWebOffice(host, template.getPkValue(), viewOnly);
        return Host.lastOpened(host);
    }

    private static void selectVariable(FormView designer, String key) {
        // Keys are compared trimmed, so padded numbers such as " fxyz_amount " are found; a key
        // not in the list runs past the end and get throws IndexOutOfBoundsException.
        List<String> keys = column(designer, "fxyz_selectfieldentry", "fxyz_fieldkey");
        int row = 0;
        while (!keys.get(row).trim().equals(key)) {
            row++;
        }
        ((EntryGrid) designer.getControl("fxyz_selectfieldentry")).selectRows(row);
    }

    private static List<String> column(FormView view, String entry, String... fields) {
        return view.getModel().getEntryEntity(entry).stream().map(r -> join(r, fields)).collect(Collectors.toList());
    }

    private static String join(DynamicObject row, String... fields) {
        // String.valueOf turns a null field into "null" and booleans into true or false.
        return Arrays.stream(fields).map(f -> String.valueOf(row.get(f))).collect(Collectors.joining("|"));
    }
}

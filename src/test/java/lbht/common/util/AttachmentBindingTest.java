/*
 * Checks LBHTAttachmentServiceHelper.bindingAttachment, which takes a map naming a form, a bill id
 * and attachment lists keyed by attachment panel or attachment field, and links files already in
 * file storage to that bill. The helpers build the map: params groups key, attachment pairs into a
 * list per key, att builds one attachment from a path, a size and string extras, and converted
 * adds isConvert. Panel results are read back as bos_attachment rows, and field results as the
 * bd_attachment rows linked in the field, through urls. The error test expects each bad map to
 * throw its own message and none of them to leave a file bound.
 */
package lbht.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import lbht.common.Host;
import lbht.common.constant.TemplateConstant;

class AttachmentBindingTest {

    /**
     * Bill form whose header, entry and sub-entry each carry an attachment field, used by the
     * field and error tests.
     */
    private static final String FORM = "fxyz_attbill";

    @Test
    void bindsFilesToTheAttachmentPanelOfAContract() throws Exception {
        // A saved contract; its id is the bill id the panel attachments hang on.
        Object id = Host.save(new DynamicObject(TemplateConstant.DT)).getPkValue();
        Host.storeFile("/att/a.docx", new byte[]{1});
        Host.storeFile("/att/b c.pdf", new byte[]{2});
        // Two files for the same panel key: one with a plain path, creator and time; the other
        // with a url-encoded path that starts with a doubled slash, and no creator.
        Map<String, Object> result = LBHTAttachmentServiceHelper.bindingAttachment(params("fxyz_thetemplate", id,
                "attachmentpanel", att("/att/a.docx", 10, "createTime", "2024-01-02 03:04:05", "createUserId", "7"),
                "attachmentpanel", att("%2F%2Fatt%2Fb%20c.pdf", 20)));

        assertEquals(true, result.get("success"));
        DynamicObject[] rows = BusinessDataServiceHelper.load("bos_attachment", "*",
                new QFilter("FInterID", "=", id).toArray());
        // Each file becomes one bos_attachment row with FInterID set to the bill id.
        assertEquals(2, rows.length);
        // Name and extension come from the path's last segment; the encoded path decodes to /att/b
        // c.pdf; a missing createUserId falls back to the current user, 1001 under the
        // RequestContext defaults.
        String[][] expected = {{"a.docx", "docx", "10", "/att/a.docx", "7"}, {"b c.pdf", "pdf", "20", "/att/b c.pdf", "1001"}};
        for (int i = 0; i < 2; i++) {
            assertEquals("attachmentpanel", rows[i].getString("fattachmentpanel"));
            assertEquals(Arrays.asList(expected[i]), Arrays.asList(rows[i].getString("FAttachmentName"),
                    rows[i].getString("FExtName"), rows[i].getString("FATTACHMENTSIZE"),
                    rows[i].getString("FFileId"), rows[i].getString("FCREATEMEN")));
        }
        // createTime is read with the pattern yyyy-MM-dd HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05"), rows[0].get("fcreatetime"));
        // Reopening the bill shows both attachments in its panel, in the same order as the rows.
        List<Map<String, Object>> shown = ((AttachmentPanel) Host.openBill("fxyz_thetemplate", id)
                .getControl("attachmentpanel")).getAttachmentData();
        assertEquals(Arrays.asList(rows[0].getPkValue(), rows[1].getPkValue()),
                shown.stream().map(m -> m.get("attPkId")).collect(Collectors.toList()));
    }

    @Test
    void bindsFilesToAttachmentFieldsOfTheHeaderAnEntryRowAndASubEntryRow() throws Exception {
        // Row 1 and its sub row are the targets, so row 0 serves as a control that must stay
        // empty.
        DynamicObject bill = newBill();
        DynamicObject row = bill.getDynamicObjectCollection("fxyz_entry").get(1);
        DynamicObject sub = row.getDynamicObjectCollection("fxyz_subentry").get(0);
        for (String name : new String[]{"h1.txt", "h2.txt", "e.txt", "s.txt"}) {
            Host.storeFile("/att/" + name, new byte[]{1});
        }
        // A header attachment binds to the header whether entryPkId is absent or is the bill id
        // itself; entry and sub-entry fields bind to the row whose id is entryPkId.
        LBHTAttachmentServiceHelper.bindingAttachment(params(FORM, bill.getPkValue(),
                "fxyz_att", att("/att/h1.txt", 1), "fxyz_att", att("/att/h2.txt", 2, "entryPkId", bill.getPkValue()),
                "fxyz_entryatt", att("/att/e.txt", 3, "entryPkId", row.getPkValue()),
                "fxyz_subatt", att("/att/s.txt", 4, "entryPkId", sub.getPkValue())));

        DynamicObject saved = Host.reload(bill);
        List<DynamicObject> rows = saved.getDynamicObjectCollection("fxyz_entry");
        assertEquals(Arrays.asList("/att/h1.txt", "/att/h2.txt"), urls(saved, "fxyz_att"));
        assertEquals(Arrays.asList("/att/e.txt"), urls(rows.get(1), "fxyz_entryatt"));
        assertEquals(Arrays.asList("/att/s.txt"), urls(rows.get(1).getDynamicObjectCollection("fxyz_subentry").get(0), "fxyz_subatt"));
        assertTrue(urls(rows.get(0), "fxyz_entryatt").isEmpty());
        assertTrue(urls(rows.get(0).getDynamicObjectCollection("fxyz_subentry").get(0), "fxyz_subatt").isEmpty());

        // With isConvert set, a second call binding to row 0 also succeeds and leaves row 0
        // holding the file.
        LBHTAttachmentServiceHelper.bindingAttachment(converted(params(FORM, bill.getPkValue(),
                "fxyz_entryatt", att("/att/e.txt", 3, "entryPkId", rows.get(0).getPkValue()))));
        assertEquals(Arrays.asList("/att/e.txt"), urls(Host.reload(bill).getDynamicObjectCollection("fxyz_entry").get(0), "fxyz_entryatt"));
    }

    @Test
    void refusesEachInvalidParameterWithItsMessageAndBindsNothing() {
        DynamicObject bill = newBill();
        Object id = bill.getPkValue();
        Object entryId = bill.getDynamicObjectCollection("fxyz_entry").get(0).getPkValue();
        Object subId = bill.getDynamicObjectCollection("fxyz_entry").get(0)
                .getDynamicObjectCollection("fxyz_subentry").get(0).getPkValue();
        String p = Host.storeFile("/att/ok.txt", new byte[]{1});
        Map<String, Object> ok = att(p, 1);
        // Each case pairs a map with the exact message expected: a blank billPkId counts as
        // missing, an unsaved id "1" is refused even with isConvert, an entryPkId from the wrong
        // level is refused, an unknown key fails the whole call, and a badly formatted createTime
        // fails the save; attachment positions count from 1, so a bad second one reports 第 2 个.
        Object[][] cases = {
            {null, "获取不到参数"},
            {params(null, id, "fxyz_att", ok), "缺少formNumber参数"},
            {params(FORM, " ", "fxyz_att", ok), "缺少billPkId参数"},
            {params(FORM, id), "data参数为空"},
            {params("fxyz_nosuchform", id, "fxyz_att", ok), "formNumber参数有误 : fxyz_nosuchform"},
            {params(FORM, "1", "fxyz_att", ok), "billPkId参数有误 : 1"},
            {converted(params(FORM, "1", "fxyz_att", ok)), "billPkId参数有误 : 1"},
            {params(FORM, id, "fxyz_att", att(null, 1)), "data参数 : fxyz_att 第 1 个附件缺少path参数"},
            {params(FORM, id, "fxyz_att", ok, "fxyz_att", att(p, 0)), "data参数 : fxyz_att 第 2 个附件size参数必填且必须大于0"},
            {params(FORM, id, "fxyz_att", att("/att/none.txt", 1)), "data参数 : fxyz_att 第 1 个附件path参数错误 : /att/none.txt"},
            {params(FORM, id, "fxyz_entryatt", ok), "附件字段 : fxyz_entryatt 第 1 个附件缺少entryPkId参数"},
            {params(FORM, id, "fxyz_entryatt", att(p, 1, "entryPkId", subId)), "附件字段 : fxyz_entryatt 第 1 个附件entryPkId参数错误 : " + subId},
            {params(FORM, id, "fxyz_subatt", att(p, 1, "entryPkId", entryId)), "附件字段 : fxyz_subatt 第 1 个附件entryPkId参数错误 : " + entryId},
            {params(FORM, id, "fxyz_att", ok, "nopanel", ok), FORM + "没有此附件面板/附件字段 : nopanel"},
            {params(FORM, id, "fxyz_att", att(p, 1, "createTime", "2024/01/02")), "附件数据保存失败 "},
        };
        // assertThrows accepts any Exception, so only the message tells the cases apart.
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Map<String, Object> params = (Map<String, Object>) c[0];
            Exception e = assertThrows(Exception.class, () -> LBHTAttachmentServiceHelper.bindingAttachment(params));
            assertEquals(c[1], e.getMessage());
        }
        // Several cases also carried a valid fxyz_att file, so this shows that a failing call
        // binds none of its files.
        assertTrue(urls(Host.reload(bill), "fxyz_att").isEmpty());
    }

    private static Map<String, Object> converted(Map<String, Object> params) {
        // Mutates and returns the same map, so the call can wrap params() directly.
        params.put("isConvert", true);
        return params;
    }

    /** A saved bill with two entry rows, each with one sub-entry row. */
    private static DynamicObject newBill() {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(FORM));
        DynamicObjectCollection entry = bill.getDynamicObjectCollection("fxyz_entry");
        for (int i = 0; i < 2; i++) {
            DynamicObject row = new DynamicObject(entry.getDynamicObjectType());
            entry.add(row);
            DynamicObjectCollection sub = row.getDynamicObjectCollection("fxyz_subentry");
            sub.add(new DynamicObject(sub.getDynamicObjectType()));
        }
        // Saving gives the bill, its rows and its sub rows their ids, which the tests pass as
        // billPkId and entryPkId.
        return Host.save(bill);
    }

    /** The urls of the bd_attachment rows linked in the attachment field, sorted. */
    private static List<String> urls(DynamicObject holder, String field) {
        // Sorting makes the comparison independent of link order.
        return holder.getDynamicObjectCollection(field).stream()
                .map(link -> BusinessDataServiceHelper.loadSingle(link.get("fbasedataid_id"), "bd_attachment").getString("url"))
                .sorted().collect(Collectors.toList());
    }

    /** Params of a binding; data given as key, attachment pairs (a key may repeat). */
    private static Map<String, Object> params(String form, Object billPkId, Object... data) {
        // LinkedHashMap keeps keys in first-seen order, and a repeated key appends to its list, so
        // params(f, id, "k", a, "k", b) gives data {k=[a, b]}; pairs must come in twos, or data[i
        // + 1] runs past the end.
        Map<String, List<Object>> byKey = new LinkedHashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            byKey.computeIfAbsent((String) data[i], k -> new ArrayList<>()).add(data[i + 1]);
        }
        // A null form or id is stored as a null value, which the error cases rely on.
        Map<String, Object> params = new HashMap<>();
        params.put("formNumber", form);
        params.put("billPkId", billPkId);
        params.put("data", byKey);
        return params;
    }

    private static Map<String, Object> att(String path, long size, Object... more) {
        Map<String, Object> att = new HashMap<>();
        att.put("path", path);
        // size stays a long, while every extra value is stored as its String.valueOf text, so
        // entry ids and createUserId arrive as strings.
        att.put("size", size);
        for (int i = 0; i < more.length; i += 2) {
            att.put((String) more[i], String.valueOf(more[i + 1]));
        }
        return att;
    }
}

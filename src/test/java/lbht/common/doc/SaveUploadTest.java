/*
 * Checks what the save and upload operations of the template designer and the contract document
 * forms write to the file service and to stored records. A designer opens a template through
 * OpenContractTemplateWebOffice. A contract document opens through OpenContractWebOfficeFile,
 * OpenContractWebOfficeFileNew or onlineEditingWebOffice. Each one is taken as the host's last
 * opened form. The tests simulate user edits by adding WebOffice marks, then invoke savedoc,
 * savebilldoc or a toolbar upload. Finally they reload records and read stored documents back as
 * JSON maps of bookmark keys to text.
 */
package lbht.common.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.WebOffice;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.control.model.WebOfficeMark;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import lbht.common.Host;
import lbht.common.constant.TemplateConstant;
import lbht.common.util.TKContractOfficeUtil;

class SaveUploadTest {

    private static final FileService FILES = FileServiceFactory.getAttachmentFileService();
    /**
     * Saved templates are expected here as template name plus .doc; contract documents are
     * expected under BILL_DIR as contract name, or attachment base name, plus .doc.
     */
    private static final String TPL_DIR = "/tenant/account/fxyz_basic/lbht_contbilldoc/";
    private static final String BILL_DIR = "/tenant/account/fxyz_draft/lbht_contbilldoc/";
    private static final String BILL = TemplateConstant.FORMBILLID;
    /**
     * The one notification a successful save leaves on its form.
     */
    private static final List<String> SAVED = Collections.singletonList("保存成功");

    @Test
    void savedocDropsGoneRowsAndReplacesTheDocument() {
        String old = Host.storeDoc("/o/模板A.doc", marks("a", "1"));
        DynamicObject template = template("模板A", "模板A", old, false, "a", "b");
        FormView designer = designer(template);
        // c is a bookmark added only in the document, with no template row.
        edit(designer, "c", "3");
        designer.invokeOperation("savedoc");

        // After savedoc the document sits in TPL_DIR under the template's name and the old file is
        // deleted. Row b, which is absent from the document, is dropped, and no row is added for
        // c.
        DynamicObject saved = Host.reload(template);
        assertEquals(TPL_DIR + "模板A.doc", saved.getString("fxyz_tempdocurl"));
        assertFalse(FILES.exists(old));
        assertEquals("模板A", saved.getString("fxyz_tempdocname"));
        DynamicObjectCollection rows = saved.getDynamicObjectCollection("fxyz_bookmarkentry");
        assertEquals(1, rows.size());
        assertEquals("a", rows.get(0).getString("fxyz_bookmarkkey"));
        assertTrue(rows.get(0).getBoolean("fxyz_contractbusiness"));
        assertEquals(SAVED, designer.getNotifications());

        // again, same path
        FormView again = designer(template);
        assertEquals(marks("a", "1", "c", "3"), Host.webOffice(again).getBookmarks());
        edit(again, "d", "4");
        again.invokeOperation("savedoc");
        // Saving to an existing path overwrites it, so the marks build up to a, c and d.
        assertEquals(marks("a", "1", "c", "3", "d", "4"), Host.webOffice(designer(template)).getBookmarks());
    }

    @Test
    void adjustedOrAttachedTemplateIsSavedAsNewFile() {
        String old = Host.storeDoc("/o/调整前.doc", marks("a", "1"));
        // An adjusted template (fxyz_isadjust true), and one whose only document is an attachment
        // of the template record.
        DynamicObject adjusted = template("调整模板", "调整前", old, true, "a");
        DynamicObject attached = template("附件模板", null, null, false, "a");
        String att = Host.storeDoc("/t/fxyz_contracttemplate/附件模板.docx", marks("a", "2"));
        // FInterID is given as the string form of the template's key.
        Host.save("bos_attachment", "FInterID", attached.getPkValue().toString(), "FFileId", att,
                "FAttachmentName", "附件模板.docx");
        DynamicObject[] templates = {adjusted, attached};
        // Template i holds mark a with text i+1, so reading each saved file back shows it was
        // copied from its own source.
        for (int i = 0; i < templates.length; i++) {
            designer(templates[i]).invokeOperation("savedoc");
            DynamicObject saved = Host.reload(templates[i]);
            String name = saved.getString("name");
            assertEquals(TPL_DIR + name + ".doc", saved.getString("fxyz_tempdocurl"));
            assertEquals(name, saved.getString("fxyz_tempdocname"));
            assertFalse(saved.getBoolean("fxyz_isadjust"));
            assertEquals(marks("a", "" + (i + 1)), read(saved.getString("fxyz_tempdocurl")));
        }
        // Unlike the plain savedoc case, both source files are kept.
        assertTrue(FILES.exists(old));
        assertTrue(FILES.exists(att));
    }

    @Test
    void uploadedWordFileIsStoredAndOpened() {
        String old = Host.storeDoc("/o/upl.doc", marks("a", "1"));
        DynamicObject template = template("upl", "upl", old, false);
        FormView designer = designer(template);
        ((Toolbar) designer.getControl("fxyz_toolbarap")).upload("fxyz_bar_uploaddoc", "合同.docx",
                "PK bytes".getBytes(StandardCharsets.UTF_8));
        WebOffice office = Host.webOffice(designer);
        // getRealPath maps the WebOffice URL back to a file-service path.
        String path = FILES.getFileServiceExt().getRealPath(office.getUrl());
        assertEquals(TPL_DIR + "upl.doc", path);
        assertEquals("PK bytes", text(path));
        assertTrue(office.getBookmarks().isEmpty());
        assertEquals(marks("a", "1"), read(old));
    }

    @Test
    void savebilldocCreatesThenUpdatesTheAttachment() throws InterruptedException {
        // No source bill id is passed, so this is an ordinary contract.
        DynamicObject contract = contract("采购合同D", null);
        FormView doc = contractDoc(contract);
        edit(doc, "k1", "v1");
        doc.invokeOperation("savebilldoc");

        DynamicObject saved = Host.reload(contract);
        String url = saved.getString("fxyz_contdocurl");
        assertEquals(BILL_DIR + "采购合同D.doc", url);
        assertEquals("采购合同D", saved.getString("fxyz_contdocname"));
        DynamicObject att = attachmentOf(contract);
        // The first save creates the attachment row in attachmentpanel, with FNUMBER starting
        // lbht-upload-1 and the file path as FFileId.
        assertTrue(att.getString("FNUMBER").startsWith("lbht-upload-1"));
        assertEquals("attachmentpanel", att.getString("fattachmentpanel"));
        assertEquals("采购合同D.doc", att.getString("FaliasFileName"));
        assertEquals("doc", att.getString("FExtName"));
        assertEquals(url, att.getString("FFileId"));
        assertEquals(SAVED, doc.getNotifications());

        // renamed after its first save, the contract keeps its document and attachment row
        FormView again = contractDoc(Host.save(saved, "fxyz_contractname", "采购合同E"));
        assertEquals(marks("k", "v", "k1", "v1"), Host.webOffice(again).getBookmarks());
        edit(again, "k2", "v2");
        // Makes sure the second save's FModifyTime is strictly later than the first one's.
        Thread.sleep(5);
        again.invokeOperation("savebilldoc");
        DynamicObject edited = attachmentOf(contract);
        // The second save updates the same row in place, with the same FNUMBER and path and a
        // later modify time; the file now holds every mark.
        assertEquals(att.getString("FNUMBER"), edited.getString("FNUMBER"));
        assertTrue(((Date) edited.get("FModifyTime")).after((Date) att.get("FModifyTime")));
        assertEquals(url, edited.getString("FFileId"));
        assertEquals(marks("k", "v", "k1", "v1", "k2", "v2"), read(url));
    }

    @Test
    void noTemplateMovesTheAttachmentAndChangeBillIsNumbered() {
        // A contract without a template whose document is a .doc attachment.
        DynamicObject contract = Host.save(new DynamicObject(TemplateConstant.DT));
        String old = Host.storeDoc("/up/正文E.doc", marks("e", "5"));
        Host.save("bos_attachment", "FInterID", contract.getPkValue().toString(), "fattachmentpanel",
                "attachmentpanel", "FFileId", old, "FAttachmentName", "正文E.doc");
        FormView host = Host.openBill(BILL, contract.getPkValue());
        TKContractOfficeUtil.OpenContractWebOfficeFileNew(host, contract, BILL, false);
        Host.lastOpened(host).invokeOperation("savebilldoc");

        DynamicObject att = attachmentOf(contract);
        // savebilldoc moves the .doc file into BILL_DIR, deletes the original, stamps FModifyTime
        // and sets fxyz_contdocname to the base name.
        assertEquals(BILL_DIR + "正文E.doc", att.getString("FFileId"));
        assertNotNull(att.get("FModifyTime"));
        assertFalse(FILES.exists(old));
        assertEquals("正文E", Host.reload(contract).getString("fxyz_contdocname"));

        // With a source bill id, the attachment number takes the lbht-upload-change- prefix.
        DynamicObject change = contract("变更合同E", contract.getPkValue().toString());
        contractDoc(change).invokeOperation("savebilldoc");
        assertTrue(attachmentOf(change).getString("FNUMBER").startsWith("lbht-upload-change-"));

        // a .docx attachment keeps its file; the saved document gets its own full row, updated on the next save
        DynamicObject other = Host.save(new DynamicObject(TemplateConstant.DT));
        String docx = Host.storeDoc("/up/正文F.docx", marks("f", "6"));
        Host.save("bos_attachment", "FInterID", other.getPkValue().toString(), "fattachmentpanel",
                "attachmentpanel", "FFileId", docx, "FAttachmentName", "正文F.docx");
        // Opened and saved twice: the first save adds a row and the second updates it, so exactly
        // two rows exist afterwards.
        for (int i = 0; i < 2; i++) {
            FormView otherHost = Host.openBill(BILL, other.getPkValue());
            TKContractOfficeUtil.OpenContractWebOfficeFileNew(otherHost, other, BILL, false);
            Host.lastOpened(otherHost).invokeOperation("savebilldoc");
        }
        assertEquals(marks("f", "6"), read(docx));
        DynamicObject[] rows = BusinessDataServiceHelper.load("bos_attachment", "id",
                new QFilter[]{new QFilter("FInterID", "=", other.getPkValue())});
        assertEquals(2, rows.length);
        // The test takes the second loaded row to be the one that the saves added.
        assertEquals("attachmentpanel", rows[1].getString("fattachmentpanel"));
        assertTrue(rows[1].getString("FNUMBER").startsWith("lbht-upload-"));
    }

    @Test
    void onlineEditingStoresFileAndUpdatesAttachment() {
        // An attachment identified only by FInterID 9001 and FNUMBER uid-f, not tied to a saved
        // contract.
        DynamicObject att = Host.save("bos_attachment", "FInterID", "9001", "FNUMBER", "uid-f",
                "FFileId", Host.storeDoc("/up/在线F.doc", marks("f", "6")));
        FormView host = Host.openBill(BILL, null);
        TKContractOfficeUtil.onlineEditingWebOffice(host, "在线F.doc", "uid-f", "9001");
        FormView editor = Host.lastOpened(host);
        edit(editor, "g", "7");
        List<String> tempUrls = new ArrayList<>();
        // Records the temporary URL the editor uploads to, so the test can check afterwards that
        // it has been cleared.
        Host.webOffice(editor).addUploadListener(new UploadListener() {
            @Override
            public void afterUpload(UploadEvent evt) {
                tempUrls.add((String) ((Map<?, ?>) evt.getUrls()[0]).get("url"));
            }
        });
        editor.invokeOperation("savebilldoc");

        DynamicObject saved = Host.reload(att);
        String path = saved.getString("FFileId");
        // The stored path has a numeric directory and keeps the original file name.
        assertTrue(path.matches("/tenant/account/lbhtwebfffice/lbht_contbilldoc/\\d+/在线F\\.doc"));
        assertEquals(marks("f", "6", "g", "7"), read(path));
        // FATTACHMENTSIZE must equal the UTF-8 byte length of the stored text.
        assertEquals(text(path).getBytes(StandardCharsets.UTF_8).length, saved.getInt("FATTACHMENTSIZE"));
        assertNotNull(saved.get("FModifyTime"));
        // Once saved, the temporary upload is gone from the temp file cache.
        assertNull(CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(tempUrls.get(0)));
        assertEquals(SAVED, editor.getNotifications());
    }

    private static DynamicObject template(String name, String docName, String docUrl, boolean adjust, String... keys) {
        // Every bookmark row is flagged fxyz_contractbusiness, and each template gets its own
        // group with the same name.
        DynamicObject template = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_contracttemplate"));
        DynamicObjectCollection rows = template.getDynamicObjectCollection("fxyz_bookmarkentry");
        for (String key : keys) {
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            row.set("fxyz_bookmarkkey", key);
            row.set("fxyz_contractbusiness", true);
            rows.add(row);
        }
        return Host.save(template, "name", name, "group", Host.save("fxyz_templategroup", "name", name),
                "fxyz_tempdocurl", docUrl, "fxyz_tempdocname", docName, "fxyz_isadjust", adjust);
    }

    private static void edit(FormView view, String key, String text) {
        // Adds a mark the way a user edit would; savedoc or savebilldoc then writes it out.
        Host.webOffice(view).addMarks(new WebOfficeMark[]{new WebOfficeMark(key, text)});
    }

    private static DynamicObject contract(String name, String sourceBillId) {
        // The template document holds k=v, so a contract's saved document starts with that mark.
        String doc = Host.storeDoc("/o/" + name + "模板.doc", marks("k", "v"));
        return Host.save(new DynamicObject(TemplateConstant.DT), "fxyz_contractname", name, "fxyz_template",
                template(name + "模板", name + "模板", doc, false), "fxyz_sourcebillid", sourceBillId);
    }

    private static FormView designer(DynamicObject template) {
        // The designer needs no bill, so the host form opens with a null key.
        FormView host = Host.openBill(BILL, null);
        TKContractOfficeUtil.OpenContractTemplateWebOffice(host, template.getPkValue(), false);
        return Host.lastOpened(host);
    }

    private static FormView contractDoc(DynamicObject contract) {
        FormView host = Host.openBill(BILL, contract.getPkValue());
        TKContractOfficeUtil.OpenContractWebOfficeFile(host, contract, BILL, false);
        return Host.lastOpened(host);
    }

    private static DynamicObject attachmentOf(DynamicObject bill) {
        // The test fails unless exactly one attachment row points at the bill.
        DynamicObject[] rows = BusinessDataServiceHelper.load("bos_attachment", "id",
                new QFilter[]{new QFilter("FInterID", "=", bill.getPkValue())});
        assertEquals(1, rows.length);
        return rows[0];
    }

    private static Map<String, Object> marks(String... keysAndTexts) {
        // Builds an insertion-ordered map from alternating keys and texts; an odd count throws
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> marks = new LinkedHashMap<>();
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            marks.put(keysAndTexts[i], keysAndTexts[i + 1]);
        }
        return marks;
    }

    private static String text(String path) {
        try (Scanner scanner = new Scanner(FILES.getInputStream(path), "UTF-8")) {
            // The \A delimiter makes next return the whole stream; an empty file throws
            // NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static Object read(String path) {
        // Parses the stored JSON into a Map so it can be compared with maps built by marks.
        return SerializationUtils.fromJsonString(text(path), Map.class);
    }
}

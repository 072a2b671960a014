/*
 * Builds a small purchase-contract setup in the platform and walks it through the contract module
 * as a user would. main saves a template group, a template that points at an uploaded empty
 * document, two variable-library entries, a currency and a contract bill. It then opens the bill's
 * form as the host view. TKContractOfficeUtil opens the template designer and later the contract
 * document as child forms of that host, and each one is picked up as the host's most recently
 * opened form. print shows the WebOffice control's URL, bookmarks and notifications for each of
 * them.
 */
package example;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.WebOffice;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import lbht.common.constant.TemplateConstant;
import lbht.common.util.TKContractOfficeUtil;

/**
 * The start: plays the host platform (the stand-in in stubs/) for the contract module. It saves a
 * template, two variables and a contract, designs the template in the designer, and opens the
 * contract document filled from the contract.
 */
public class ContractExample {

    /**
     * The steps run in this order because each later step reads records saved by an earlier one:
     * the designer opens the saved template, and the contract document reads a contract that
     * refers to that template.
     */
    public static void main(String[] args) {
        // 1. What the user already has in the platform.
        DynamicObject group = save(newObject("fxyz_templategroup"), "name", "采购合同");
        // The uploaded file is empty; upload returns the stored path, which the template keeps as
        // fxyz_tempdocurl.
        String docPath = FileServiceFactory.getAttachmentFileService().upload(new FileItem("采购合同模板.docx",
                "/tenant/account/fxyz_basic/lbht_contbilldoc/采购合同模板.docx", new ByteArrayInputStream(new byte[0])));
        DynamicObject template = save(newObject("fxyz_contracttemplate"), "name", "采购合同模板", "group", group,
                "fxyz_tempdocurl", docPath, "fxyz_tempdocname", "采购合同模板");
        save(newObject("fxyz_variablelibrary"), "number", "fxyz_contractname", "name", "合同名称", "fxyz_fieldtype", "1",
                "status", "C", "enable", "1", "group", group, "createtime", new Date(1));
        save(newObject("fxyz_variablelibrary"), "number", "fxyz_amount", "name", "合同金额", "fxyz_fieldtype", "5",
                "status", "C", "enable", "1", "group", group, "createtime", new Date(2));
        // ContractDocumentTest checks the amount format. By that format, 1234567.5 with sign $ and
        // amtprecision 2 reads $1,234,567.50.
        DynamicObject currency = save(newObject("bd_currency"), "name", "美元", "sign", "$", "amtprecision", 2);
        // The contract is built on TemplateConstant.DT directly and refers to the template and
        // currency objects saved above.
        DynamicObject contract = save(new DynamicObject(TemplateConstant.DT), "billno", "HT-0001", "billstatus", "A",
                "fxyz_contractname", "办公设备采购合同", "fxyz_amount", new BigDecimal("1234567.5"),
                "fxyz_currencyfield", currency, "fxyz_template", template);

        // The contract's own form is where the user starts.
        FormShowParameter bill = new FormShowParameter();
        bill.setFormId(TemplateConstant.FORMBILLID);
        bill.setPkId(contract.getPkValue());
        FormView host = FormView.open(bill);

        // 2.-3. Design the template: insert both variables, then save the document.
        TKContractOfficeUtil.OpenContractTemplateWebOffice(host, template.getPkValue(), false);
        // The designer is taken as the last of the host's opened forms, so no other form may be
        // opened on the host in between.
        FormView designer = last(host.getOpenedForms());
        EntryGrid variables = (EntryGrid) designer.getControl("fxyz_selectfieldentry");
        // Each row of the variable entry is selected in turn and inserted through the selectfield
        // operation; the row count is read again on every pass.
        for (int row = 0; row < designer.getModel().getEntryEntity("fxyz_selectfieldentry").size(); row++) {
            variables.selectRows(row);
            designer.invokeOperation("selectfield");
        }
        designer.invokeOperation("savedoc");
        print("template designer", designer);

        // 4.-5. Open the contract document, filled from the contract.
        TKContractOfficeUtil.OpenContractWebOfficeFile(host, contract, TemplateConstant.FORMBILLID, false);
        print("contract document", last(host.getOpenedForms()));
    }

    private static DynamicObject newObject(String entityName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }

    /**
     * Takes alternating field names and values, sets them, then saves. An odd count of values
     * throws ArrayIndexOutOfBoundsException, and a name that is not a String throws
     * ClassCastException.
     */
    private static DynamicObject save(DynamicObject obj, Object... values) {
        for (int i = 0; i < values.length; i += 2) {
            obj.set((String) values[i], values[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    /**
     * An empty list makes the index -1, which throws IndexOutOfBoundsException.
     */
    private static FormView last(List<FormView> forms) {
        return forms.get(forms.size() - 1);
    }

    private static void print(String title, FormView view) {
        // A control of another type under fxyz_webofficeap makes this cast fail.
        WebOffice webOffice = (WebOffice) view.getControl("fxyz_webofficeap");
        System.out.println("== " + title + ": " + webOffice.getUrl());
        for (Map.Entry<String, Object> mark : webOffice.getBookmarks().entrySet()) {
            System.out.println("  bookmark " + mark.getKey() + " = " + mark.getValue());
        }
        view.getNotifications().forEach(n -> System.out.println("  notification: " + n));
    }
}

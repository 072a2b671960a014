package lbht.common;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.WebOffice;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Plays the host in the tests: saves what a user would already have and opens forms.
 */
public final class Host {

    private Host() {
    }

    /** A new object of the entity with the given name/value pairs, saved. */
    public static DynamicObject save(String entityName, Object... values) {
        return save(new DynamicObject(EntityMetadataCache.getDataEntityType(entityName)), values);
    }

    public static DynamicObject save(DynamicObject obj, Object... values) {
        for (int i = 0; i < values.length; i += 2) {
            obj.set((String) values[i], values[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    /** The object as it is stored now. */
    public static DynamicObject reload(DynamicObject obj) {
        return BusinessDataServiceHelper.loadSingle(obj.getPkValue(), obj.getDynamicObjectType().getName());
    }

    /** Stores a file in the attachment file service; gives its path. */
    public static String storeFile(String path, byte[] data) {
        return FileServiceFactory.getAttachmentFileService().upload(new FileItem(path, path, new ByteArrayInputStream(data)));
    }

    /** Stores a document in the editor's own form, with these bookmarks. */
    public static String storeDoc(String path, Map<String, Object> bookmarks) {
        return storeFile(path, SerializationUtils.toJsonString(bookmarks).getBytes(StandardCharsets.UTF_8));
    }

    /** Opens a bill's own form, as a user opening that bill. */
    public static FormView openBill(String formId, Object pk) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setPkId(pk);
        return FormView.open(parameter);
    }

    /** The form that the view opened last. */
    public static FormView lastOpened(FormView view) {
        List<FormView> forms = view.getOpenedForms();
        return forms.get(forms.size() - 1);
    }

    public static WebOffice webOffice(FormView view) {
        return (WebOffice) view.getControl("fxyz_webofficeap");
    }
}

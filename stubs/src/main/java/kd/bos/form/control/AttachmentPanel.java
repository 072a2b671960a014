package kd.bos.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Stand-in for the kd.bos platform: the attachments of the form's bill in this panel.
 */
public class AttachmentPanel extends Control {

    public List<Map<String, Object>> getAttachmentData() {
        QFilter filter = new QFilter("FInterID", "=", view.getModel().getDataEntity().getPkValue());
        filter.and(new QFilter("fattachmentpanel", "=", key));
        List<Map<String, Object>> data = new ArrayList<>();
        for (DynamicObject att : BusinessDataServiceHelper.load("bos_attachment", "*", filter.toArray())) {
            Map<String, Object> row = new HashMap<>();
            row.put("attPkId", att.getPkValue());
            row.put("uid", att.get("FNUMBER"));
            row.put("name", att.get("FAttachmentName"));
            row.put("url", att.get("FFileId"));
            row.put("size", att.get("FATTACHMENTSIZE"));
            row.put("type", att.get("FExtName"));
            data.add(row);
        }
        return data;
    }
}

package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.metadata.form.control.AttachmentPanelAp;

/**
 * Stand-in for the kd.bos platform: a form at design time; its entity has the form's number.
 */
public class FormMetadata {
    private final String entityId;
    private final List<ControlAp> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public FormMetadata(String entityId, Map<String, Object> controls) {
        this.entityId = entityId;
        controls.forEach((key, spec) -> items.add("AttachmentPanel".equals(spec instanceof Map
                ? ((Map<String, Object>) spec).get("type") : spec) ? new AttachmentPanelAp(key) : new ControlAp(key)));
    }

    public String getEntityId() {
        return entityId;
    }

    public List<ControlAp> getItems() {
        return items;
    }
}

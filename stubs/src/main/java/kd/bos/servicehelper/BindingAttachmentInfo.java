package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the kd.bos platform: what an attachment binding is about.
 */
public class BindingAttachmentInfo {
    private String formNumber;
    private String billPkId;
    private String entityNumber;
    private Map<String, List<Object>> attInfos;
    private final Collection<String> attPanels = new ArrayList<>();
    private final Map<String, String> attFieldEntryMapping = new HashMap<>();

    public String getFormNumber() { return formNumber; }
    public void setFormNumber(String formNumber) { this.formNumber = formNumber; }
    public String getBillPkId() { return billPkId; }
    public void setBillPkId(String billPkId) { this.billPkId = billPkId; }
    public String getEntityNumber() { return entityNumber; }
    public void setEntityNumber(String entityNumber) { this.entityNumber = entityNumber; }
    public Map<String, List<Object>> getAttInfos() { return attInfos; }
    public void setAttInfos(Map<String, List<Object>> attInfos) { this.attInfos = attInfos; }
    public Collection<String> getAttPanels() { return attPanels; }
    public Map<String, String> getAttFieldEntryMapping() { return attFieldEntryMapping; }
}

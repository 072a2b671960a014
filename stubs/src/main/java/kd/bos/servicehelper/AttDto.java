package kd.bos.servicehelper;

/**
 * Stand-in for the kd.bos platform: one attachment sent by another system.
 */
public class AttDto {
    private String path;
    private Long size;
    private String entryPkId;
    private String fileName;
    private String extName;
    private String lastModified;
    private String createTime;
    private String createUserId;
    private String description;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Long getSize() { return size; }
    public void setSize(Long size) { this.size = size; }
    public String getEntryPkId() { return entryPkId; }
    public void setEntryPkId(String entryPkId) { this.entryPkId = entryPkId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getExtName() { return extName; }
    public void setExtName(String extName) { this.extName = extName; }
    public String getLastModified() { return lastModified; }
    public void setLastModified(String lastModified) { this.lastModified = lastModified; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCreateUserId() { return createUserId; }
    public void setCreateUserId(String createUserId) { this.createUserId = createUserId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}

package kd.bos.form.operate;

/**
 * Stand-in for the kd.bos platform: an operation of a form.
 */
public class FormOperate {
    private final String operateKey;

    public FormOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}

package kd.bos.form;

/**
 * Stand-in for the kd.bos platform: the open style of a form.
 */
public class OpenStyle {
    private ShowType showType;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }
}

package kd.bos.context;

/**
 * Stand-in for the kd.bos platform: the one signed-in user, from system properties kd.userid,
 * kd.username, kd.tenant and kd.account.
 */
public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();

    public static RequestContext get() {
        return CURRENT;
    }

    public String getUserId() {
        return System.getProperty("kd.userid", "1001");
    }

    public long getCurrUserId() {
        return Long.parseLong(getUserId());
    }

    public String getUserName() {
        return System.getProperty("kd.username", "administrator");
    }

    public String getTenantCode() {
        return System.getProperty("kd.tenant", "tenant");
    }

    public String getAccountId() {
        return System.getProperty("kd.account", "account");
    }
}

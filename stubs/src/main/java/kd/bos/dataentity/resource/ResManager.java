package kd.bos.dataentity.resource;

/**
 * Stand-in for the kd.bos platform: one language only, so a resource is its own text.
 */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}

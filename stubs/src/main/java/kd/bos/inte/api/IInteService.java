package kd.bos.inte.api;

import java.util.Map;

/**
 * Stand-in for the kd.bos platform: the internationalisation service.
 */
public interface IInteService {

    Map<String, Object> getUserFormat(long userId);
}

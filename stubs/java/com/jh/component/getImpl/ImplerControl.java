package com.jh.component.getImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the component framework's registry (host program, not part of this project): the host
 * registers each component's implementation under the component and interface names; getImpl hands it out,
 * or null when no component provides it.
 */
public class ImplerControl {
    private static final ImplerControl INSTANCE = new ImplerControl();
    private final Map<String, Object> impls = new HashMap<>();

    public static ImplerControl getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String component, String interfaceName, Object impl) {
        if (impl == null) impls.remove(component + "/" + interfaceName);
        else impls.put(component + "/" + interfaceName, impl);
    }

    public synchronized Object getImpl(String component, String interfaceName, Object param) {
        return impls.get(component + "/" + interfaceName);
    }
}

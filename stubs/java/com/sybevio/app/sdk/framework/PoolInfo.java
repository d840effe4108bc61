// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields that the game sets on a role or a payment, in the order it set them. */
abstract class PoolInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    public String verboseInfo() {
        return getClass().getSimpleName() + values;
    }
}

// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields that the game sets on a role or a payment, in the order it set them; the setters here serve both. */
abstract class PoolInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    public void setServerID(String value) {
        put("serverID", value);
    }

    public void setServerName(String value) {
        put("serverName", value);
    }

    public void setRoleID(String value) {
        put("roleID", value);
    }

    public void setRoleName(String value) {
        put("roleName", value);
    }

    public void setRoleLevel(String value) {
        put("roleLevel", value);
    }

    public void setCustom(String value) {
        put("custom", value);
    }

    public String verboseInfo() {
        return getClass().getSimpleName() + values;
    }
}

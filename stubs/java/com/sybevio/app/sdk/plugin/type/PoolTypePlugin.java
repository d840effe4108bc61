// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.plugin.type;

import android.app.Activity;
import android.app.Application;

import com.sybevio.app.sdk.framework.PoolRoleInfo;

import java.util.Map;

/** A plug-in that the channel SDK creates from the app's settings and hands its calls to. */
public abstract class PoolTypePlugin {
    public abstract void init(Activity activity);

    public abstract void applicationStart(Application application);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo param);

    public abstract void callFunc(String func, Map<Object, Object> paramMap);
}

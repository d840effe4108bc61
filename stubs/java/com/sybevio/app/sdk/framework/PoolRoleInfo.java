// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.framework;

public class PoolRoleInfo extends PoolInfo {
    public void setRoleSex(String value) {
        put("roleSex", value);
    }

    public void setRoleCTime(long value) {
        put("roleCTime", value);
    }

    public void setPartyName(String value) {
        put("partyName", value);
    }

    public void setRoleType(String value) {
        put("roleType", value);
    }

    public void setRoleChangeTime(long value) {
        put("roleChangeTime", value);
    }

    public void setVipLevel(String value) {
        put("vipLevel", value);
    }

    public void setDiamond(String value) {
        put("diamond", value);
    }

    public void setMoneyType(String value) {
        put("moneyType", value);
    }

    public void setPower(int value) {
        put("power", value);
    }

    public void setPartyId(String value) {
        put("partyId", value);
    }

    public void setProfessionId(String value) {
        put("professionId", value);
    }

    public void setProfessionName(String value) {
        put("professionName", value);
    }

    public void setReborn(String value) {
        put("reborn", value);
    }

    public void setCheckPointId(String value) {
        put("checkPointId", value);
    }

    public void setCheckPointName(String value) {
        put("checkPointName", value);
    }

    public void setCallType(String value) {
        put("callType", value);
    }
}

/*
 * Plain mutable bean whose setters store role and server fields; only reportType and roleId can be
 * read back.
 */
package com.lingwan.lssuedsdk.bean.params;

/**
 * Stand-in for the channel SDK's role report bean (the SDK itself can't be had here).
 */
public class GameRoleParams {
    private int reportType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleUnionName;
    private String serverId;
    private String serverName;
    private long roleCreateTime;
    private String roleVipLevel;
    private long roleUpLevelTime;
    private float roleBalance;
    private String battle_power;
    private int total_recharge;
    private String serverCreatedTime;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setBattle_power(String battle_power) {
        this.battle_power = battle_power;
    }

    public void setTotal_recharge(int total_recharge) {
        this.total_recharge = total_recharge;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }
}

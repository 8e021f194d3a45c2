/*
 * Serializable bean of role data with one plain getter and setter per field and no validation.
 */
package com.game.usdk.model;

import java.io.Serializable;

/**
 * Role data that the game reports; dataType is one of 1000 to 1003.
 */
public class GameUGameData implements Serializable {
	/**
	 * The setter accepts any int, so nothing here keeps it in the 1000 to 1003 range.
	 */
	private int dataType;
	/**
	 * String fields stay null until set.
	 */
	private String zoneId;
	private String zoneName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	/**
	 * balance, roleLevel, vipLevel and dataType are ints that stay 0 when never set.
	 */
	private int balance;
	private int vipLevel;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}

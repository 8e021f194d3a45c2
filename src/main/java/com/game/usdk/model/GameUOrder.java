/*
 * Serializable order that the game fills and hands to IGamePayPluginApi.pay; every field has a
 * plain getter and setter with no checks, and string fields stay null until set.
 */
package com.game.usdk.model;

import java.io.Serializable;

/**
 * What the game pays with; realPayMoney times radio gives the game coins.
 */
public class GameUOrder implements Serializable {
	private String cpOrderId;
	/**
	 * An int with no range check; it stays 0 when never set.
	 */
	private int realPayMoney;
	/**
	 * A double ratio: realPayMoney 6 with radio 10.0 gives 60 game coins.
	 */
	private double radio;
	/**
	 * productId and productName describe the item bought; either may stay null.
	 */
	private String productId;
	private String productName;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	/**
	 * Free-form; no format is imposed here.
	 */
	private String ext;
	private String orderTime;
	/**
	 * orderTime and sign are carried as given; nothing in this class builds or checks the
	 * signature.
	 */
	private String sign;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRealPayMoney() {
		return realPayMoney;
	}

	public void setRealPayMoney(int realPayMoney) {
		this.realPayMoney = realPayMoney;
	}

	public double getRadio() {
		return radio;
	}

	public void setRadio(double radio) {
		this.radio = radio;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}

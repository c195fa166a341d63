/*
 * Holds game role data as string values in the map from AimiDataBase, keyed by the constants
 * declared here. Each getter reads one key through getDataMap and each setter writes one key,
 * overwriting earlier values. getZs is the only getter that substitutes a default. The key strings
 * are mostly camelCase, such as serverId and roleId, so they do not line up with the lowercase
 * keys in AimiPayParams, apart from shared ones like level, vip, sign and balance.
 */
package com.dralelin.sdk.base;

import com.dralelin.sdk.utils.AimiStringUtils;

public class AimiRoleData extends AimiDataBase {
	
	/**
	 * These string values are the map keys themselves. Changing one changes which stored entry its
	 * getter and setter use.
	 */
	public static final String ServerId = "serverId";
	
	public static final String ServerName = "serverName";
	
	public static final String RoleType = "roleType";

	public static final String RoleId = "roleId";
	
	public static final String RoleName = "roleName";
	
	public static final String Level = "level";
	
	public static final String PartyId = "partyId";
	
	public static final String PartyName = "partyName";
	
	public static final String Uid = "uid";
	
	public static final String Username = "username";

	public static final String PartyRoleId = "partyRoleId";
	
	public static final String PartyRoleName = "partyRoleName";
	
	public static final String Power = "power";
	
	public static final String Balance = "balance";
	
	public static final String ChannelId = "channelId";
	
	public static final String ChannelName = "channelName";
	
	public static final String FriendList = "friendList";
	
	/**
	 * Has the same key string as AimiPayParams.VIP.
	 */
	public static final String VIP = "vip";
	
	public static final String SIGN = "sign";
	public static final String Job = "job";
	public static final String JobID = "jobID";
	public static final String ZS = "zs";
	public static final String Sex = "sex";
	/**
	 * Stored and returned as a plain string with no time format applied.
	 */
	public static final String ServerOpenTime = "serverOpenTime";


	public static final String RoleCreateTime = "roleCreateTime";

	/**
	 * Adds nothing beyond the superclass constructor, so the map starts with no role fields set.
	 */
	public AimiRoleData() {
		super();
	}

	public String getBalance() {
		return getDataMap().get(Balance);
	}

	public String getChannelId() {
		return getDataMap().get(ChannelId);
	}

	public String getChannelName() {
		return getDataMap().get(ChannelName);
	}

	public String getFriendList() {
		return getDataMap().get(FriendList);
	}

	/**
	 * Level is kept as text and is not parsed as a number.
	 */
	public String getLevel() {
		return getDataMap().get(Level);
	}

	public String getPartyId() {
		return getDataMap().get(PartyId);
	}

	public String getPartyName() {
		return getDataMap().get(PartyName);
	}

	public String getPartyRoleId() {
		return getDataMap().get(PartyRoleId);
	}

	public String getPartyRoleName() {
		return getDataMap().get(PartyRoleName);
	}

	public String getPower() {
		return getDataMap().get(Power);
	}

	public String getRoleId() {
		return getDataMap().get(RoleId);
	}

	public String getRoleName() {
		return getDataMap().get(RoleName);
	}

	public String getRoleType() {
		return getDataMap().get(RoleType);
	}

	public String getServerId() {
		return getDataMap().get(ServerId);
	}

	public String getServerName() {
		return getDataMap().get(ServerName);
	}

	public String getUid() {
		return getDataMap().get(Uid);
	}

	public String getUsername() {
		return getDataMap().get(Username);
	}

	/**
	 * Returns the raw text, which may be absent when setVip was never called.
	 */
	public String getVip() {
		return getDataMap().get(VIP);
	}

	public String getSign() {
		return getDataMap().get(SIGN);
	}
	public String getRoleCreateTime() {
		return getDataMap().get(RoleCreateTime);
	}
	public String getJob(){
		return getDataMap().get(Job);
	}

	public String getJobID(){
		return getDataMap().get(JobID);
	}

	public String getZs() {
		// When the stored value is empty or was never set, this returns "0". For example, after
		// setZs("3") it returns "3", and after setZs("") it returns "0".
		if (AimiStringUtils.isEmpty(getDataMap().get(ZS))) {
			return "0";
		}
		return getDataMap().get(ZS);
	}

	public String getSex(){
		return getDataMap().get(Sex);
	}

	public String getServerOpenTime(){
		return getDataMap().get(ServerOpenTime);
	}

// 设置
	public void setBalance(String balance) {
		// Replaces any earlier balance, and the value is not checked.
		getDataMap().put(Balance, balance);
	}

	public void setChannelId(String channelId) {
		getDataMap().put(ChannelId, channelId);
	}

	public void setChannelName(String channelName) {
		getDataMap().put(ChannelName, channelName);
	}

	public void setFriendList(String friendList) {
		getDataMap().put(FriendList, friendList);
	}

	public void setLevel(String level) {
		getDataMap().put(Level, level);
	}

	public void setPartyId(String partyId) {
		getDataMap().put(PartyId, partyId);
	}

	public void setPartyName(String partyName) {
		getDataMap().put(PartyName, partyName);
	}

	public void setPartyRoleId(String prid) {
		getDataMap().put(PartyRoleId, prid);
	}

	public void setPartyRoleName(String prname) {
		getDataMap().put(PartyRoleName, prname);
	}

	public void setPower(String power) {
		getDataMap().put(Power, power);
	}

	public void setRoleId(String roleId) {
		getDataMap().put(RoleId, roleId);
	}

	public void setRoleName(String roleName) {
		getDataMap().put(RoleName, roleName);
	}

	public void setRoleType(String roleType) {
		getDataMap().put(RoleType, roleType);
	}

	public void setServerId(String serverId) {
		getDataMap().put(ServerId, serverId);
	}

	public void setServerName(String serverName) {
		getDataMap().put(ServerName, serverName);
	}

	public void setUid(String uid) {
		getDataMap().put(Uid, uid);
	}

	public void setUsername(String username) {
		getDataMap().put(Username, username);
	}

	public void setVip(String vip) {
		getDataMap().put(VIP, vip);
	}

	public void setSign(String sign) {
		getDataMap().put(SIGN, sign);
	}
	/**
	 * Stored as given.
	 */
	public void setRoleCreateTime(String roleCreateTime) {
		 getDataMap().put(RoleCreateTime, roleCreateTime);
	}

	public void setJob(String job){
		getDataMap().put(Job, job);
	}

	public void setJobID(String jobID){
		getDataMap().put(JobID, jobID);
	}

	/**
	 * Stores the value unchanged, including null or empty text, which getZs then reports as "0".
	 */
	public void setZs(String zs){
		getDataMap().put(ZS, zs);
	}

	public void setSex(String sex){
		getDataMap().put(Sex, sex);
	}

	public void setServerOpenTime(String serverOpenTime){
		// The last setter in the class; like the others, it only puts one key into the shared data
		// map.
		getDataMap().put(ServerOpenTime,serverOpenTime);
	}
}

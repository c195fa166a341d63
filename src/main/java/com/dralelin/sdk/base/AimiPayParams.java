/*
 * Holds payment parameters as string values in the map from AimiDataBase, keyed by the constants
 * declared here. Each getter reads one key through getDataMap and each setter writes one key,
 * replacing any earlier value. Values stay strings, except that count and gameCount are converted:
 * setters use String.valueOf and getters use AimiStringUtils.str2Int. The keys are mostly
 * lowercase, such as serverid and roleid, and differ from the camelCase keys in AimiRoleData.
 */
package com.dralelin.sdk.base;

import com.dralelin.sdk.utils.AimiStringUtils;

/**
 * sdk pay参数
 */
public class AimiPayParams extends AimiDataBase {

	/**
	 * 支付渠道
	 */
	public static final String CHANNEL = "channel";

	/**
	 * 支付货币名称 如：人民币元
	 */
	public static final String CURRENCY_NAME = "currencyName";

	/**
	 * 当前用户游戏内个人总币值
	 */
	public static final String BALANCE = "balance";

	/**
	 * 由服务器端生成
	 */
	public static final String ORDERID = "orderid";

	/**
	 * currency 人民币 usd 美金
	 */
	public static final String AMOUNT = "amount";

	/**
	 * 游戏透传字段
	 */
	public static final String NOTIFY_PARAMS = "notifyparams";

	/**
	 * 道具id
	 */
	public static final String PRODUCTID = "productid";

	/**
	 * 签名
	 */
	public static final String SIGN = "sign";

	/**
	 * 应用层透传值
	 */
	public static final String PAYTOKEN = "paytoken";

	/**
	 * 用户id （可选)
	 */
	public static final String USERNAME = "username";

	/**
	 * 购买道具名称
	 */
	public static final String PRODUCTNAME = "productname";

	/**
	 * 服务器id
	 */
	public static final String SERVERID = "serverid";

	/**
	 * 服务器名称 （不要中文，尽量拼音缩写) 如 外网 —waiwang
	 */
	public static final String SERVERNAME = "servername";

	/**
	 * 游戏内角色ID
	 */
	public static final String ROLEID = "roleid";

	/*
	 * 当前时间戳
	 */
	public static final String TIMESTAMP = "timestamp";
	
	/*
	 * 角色名称
	 */
	public static final String ROLENAME = "rolename";
	
	/*
	 * extra参数
	 */
	public static final String REMARKS = "remarks";
	
	/*
	 * 角色等级
	 */
	public static final String LEVEL = "level";
	
	/*
	 * 角色VIP等级
	 */
	public static final String VIP  ="vip";

	/**
	 * 角色创建时间
	 */
	public static final String ROLE_CREATE_TIME  ="roleCreateTime";
	
	/*
	 * 商品描述
	 */
	public static final String PRODUCT_DESC ="productDesc";

	/*
	 * 游戏CP自定义传入的参数
	 */
	public static final String THIRD_DATA = "thirdData";
	
	/*
	 * 商品SKU类型
	 */
	public static final String SKU_TYPE = "skuType";
	
	/**
	 *  公会名称
     */
	public static final String PARTY_NAME ="partyName";

	/**
	 * 购买的数量
	 */
	public static final String COUNT ="count";

	/**
	 * Written by setGameCount as a decimal string and read back as an int by getGameCount.
	 */
	public static final String GAME_COUNT ="gameCount";
    /**
     * 游戏虚拟货币比例
     * */
    public static final String RATIO ="ratio";

	/**
	 * Returns the stored text as is. Unlike getCount, no numeric parsing is done, so the format is
	 * up to the caller who set it.
	 */
	public String getAmount() {
		return getDataMap().get(AMOUNT);
	}

	public String getBalance() {
		return getDataMap().get(BALANCE);
	}

	public String getChannel() {
		return getDataMap().get(CHANNEL);
	}

	public String getOrderid() {
		return getDataMap().get(ORDERID);
	}

	public String getNotifyParams() {
		return getDataMap().get(NOTIFY_PARAMS);
	}

	public String getProductid() {
		return getDataMap().get(PRODUCTID);
	}

	public String getSign() {
		return getDataMap().get(SIGN);
	}

	public String getPaytoken() {
		return getDataMap().get(PAYTOKEN);
	}

	public String getUsername() {
		return getDataMap().get(USERNAME);
	}

	public String getProductname() {
		return getDataMap().get(PRODUCTNAME);
	}

	public String getServerid() {
		return getDataMap().get(SERVERID);
	}

	public String getServername() {
		return getDataMap().get(SERVERNAME);
	}

	public String getRoleid() {
		return getDataMap().get(ROLEID);
	}
	
	/**
	 * Returned as stored text; this class imposes no unit or format.
	 */
	public String getTimestamp() {
		return getDataMap().get(TIMESTAMP);
	}
	
	public String getRolename() {
		return getDataMap().get(ROLENAME);
	}
	
	public String getRemarks() {
		return getDataMap().get(REMARKS);
	}
	
	public String getLevel() {
		return getDataMap().get(LEVEL);
	}
	
	public String getVip() {
		return getDataMap().get(VIP);
	}

    /**
     * Returned as the stored string, not converted to a time value.
     */
    public String getRoleCreateTime(){return getDataMap().get(ROLE_CREATE_TIME);}

	public String getProductDesc(){return  getDataMap().get(PRODUCT_DESC);}


	public String getSkuType(){return  getDataMap().get(SKU_TYPE);}

	public String getCurrencyName(){return  getDataMap().get(CURRENCY_NAME);}

	public String getPartyName() {
		return getDataMap().get(PARTY_NAME);
	}

	/**
	 * Parses the stored text with str2Int, so the result for a missing or non-numeric value
	 * depends on that helper. A value written by setCount(5) is stored as "5" and reads back as 5.
	 */
	public int getCount() {
		return AimiStringUtils.str2Int(getDataMap().get(COUNT));
	}

	public String getRatio(){
		return  getDataMap().get(RATIO);
	}

	/**
	 * Uses the same str2Int conversion as getCount, applied to the gameCount key.
	 */
	public int getGameCount() {
		return AimiStringUtils.str2Int(getDataMap().get(GAME_COUNT));
	}
    

	/**
	 * Writes under the amount key and overwrites any earlier amount. No check is made on the
	 * value.
	 */
	public void setAmount(String amount) {
		 getDataMap().put(AMOUNT, amount);
	}

	public void setBalance(String balance) {
		getDataMap().put(BALANCE, balance);
	}

	public void setChannel(String channel) {
		getDataMap().put(CHANNEL, channel);
	}

	public void setOrderid(String orderid) {
		getDataMap().put(ORDERID, orderid);
	}

	public void setNotifyParams(String notifyParams) {
		getDataMap().put(NOTIFY_PARAMS, notifyParams);
	}

	public void setProductid(String productid) {
		getDataMap().put(PRODUCTID, productid);
	}

	public void setSign(String sign) {
		getDataMap().put(SIGN, sign);
	}

	public void setPaytoken(String paytoken) {
		getDataMap().put(PAYTOKEN, paytoken);
	}



	/**
	 * Stores under the lowercase username key, which matches the key AimiRoleData uses for its
	 * username.
	 */
	public void setUsername(String username) {
		getDataMap().put(USERNAME, username);
	}

	public void setProductname(String productname) {
		getDataMap().put(PRODUCTNAME, productname);
	}

	public void setServerid(String serverid) {
		getDataMap().put(SERVERID, serverid);
	}

	public void setServername(String servername) {
		getDataMap().put(SERVERNAME, servername);
	}

	public void setRoleid(String roleid) {
		getDataMap().put(ROLEID, roleid);
	}
	
	public void setTimestamp(String timestamp) {
		getDataMap().put(TIMESTAMP, timestamp);
	}
	
	public void setRolename(String rolename) {
		getDataMap().put(ROLENAME, rolename);
	}

	public void setRemarks(String remarks) {
		getDataMap().put(REMARKS, remarks);
	}
	
	public void setLevel(String level) {
		getDataMap().put(LEVEL, level);
	}
	
	public void setVip(String vip) {
		getDataMap().put(VIP, vip);
	}

     public void setRoleCreateTime(String roleCreateTime){
         getDataMap().put(ROLE_CREATE_TIME,roleCreateTime);
	 }

	public void setProductDesc(String productDesc){
		 getDataMap().put(PRODUCT_DESC,productDesc);
	}
	
	public void setSkuType(String skuType){
		 getDataMap().put(SKU_TYPE,skuType);
	}

	public void setCurrencyName(String currencyName){
		getDataMap().put(CURRENCY_NAME,currencyName);
	}

	public void setPartyName(String partyName){
		getDataMap().put(PARTY_NAME,partyName);
	}

	/**
	 * String.valueOf turns an int into decimal text, so setCount(-2) stores "-2".
	 */
	public void setCount(int count){
		getDataMap().put(COUNT,String.valueOf(count));
	}

	public void setGameCount(int gameCount){
		getDataMap().put(GAME_COUNT,String.valueOf(gameCount));
	}

	/**
	 * Stored as given with no numeric validation, and getRatio returns the same text.
	 */
	public void setRatio(String ratio){
		getDataMap().put(RATIO,ratio);
	}
}

/*
 * Mutable result of a payment, holding an int error code, a result text, and optional product,
 * order, external trade number and extra-parameter strings. Constructors set only the error code
 * or the code and result. All other fields are set through setters and stay null until then.
 */
package com.dralelin.sdk.base;

public class AimiPayResult {

	// 错误
	private int errorCode;

	// 支付结果
	private String result;

    private String extrasParams;

	private String productId;
	private String orderId;
    private String externalTradeNo;

	/**
	 * Sets the code and result text; the other four strings stay null.
	 */
	public AimiPayResult(int errorCode, String result) {
		super();
		this.errorCode = errorCode;
		this.result = result;
	}

	/**
	 * Leaves result null along with the other string fields.
	 */
	public AimiPayResult(int errorCode) {
		super();
		this.errorCode = errorCode;
	}
	
	/**
	 * errorCode starts at the int default of 0 and every string field starts as null.
	 */
	public AimiPayResult() {
		super();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

    public String getExternalTradeNo() {
        return externalTradeNo;
    }

    public void setExternalTradeNo(String externalTradeNo) {
        this.externalTradeNo = externalTradeNo;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

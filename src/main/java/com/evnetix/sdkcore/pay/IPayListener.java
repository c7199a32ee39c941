/*
 * Receives a payment's outcome; failure also reports whether it was cancelled.
 */
package com.evnetix.sdkcore.pay;

public interface IPayListener {

    /**
     * 支付失败
     */
    void payFail(String orderId, float orderAmount, boolean cancel, String message);

    /**
     * 支付成功
     */
    void paySuccess(String orderId, float orderAmount);


}

/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evnetix.sdkcore.domain.pojo;

public class PayListBean {
}

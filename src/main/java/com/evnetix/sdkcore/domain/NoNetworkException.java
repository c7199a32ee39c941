package com.evnetix.sdkcore.domain;

import java.io.IOException;

/**
 * 功能: 无网络异常
 */
public class NoNetworkException extends IOException {
}

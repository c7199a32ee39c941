// A stand-in for the host's storage layer: the base of its request beans.
package com.evnetix.game.sdk.domain;

public class BaseRequestBean {
}

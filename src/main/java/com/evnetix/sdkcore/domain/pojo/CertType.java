/*
 * Pairs an integer type code with a certificate string, both public and set by the constructor.
 * The class is Serializable, and toString prints the certificate before the type.
 */
package com.evnetix.sdkcore.domain.pojo;

import java.io.Serializable;

/**
 * @title : 证书信息
 */
public class CertType implements Serializable {
    /**
     * cert : 证书
     * type : 类型
     */

    public int type;
    public String cert;

    public CertType(int type, String cert){
        this.type = type;
        this.cert = cert;
    }

    @Override
    public String toString() {
        return "CertType{" +
                "cert='" + cert + '\'' +
                ", type=" + type +
                '}';
    }
}

/*
 * Event object carrying a CertType; it can also be built empty and filled through the setter.
 */
package com.evnetix.sdkcore.event;

import com.evnetix.sdkcore.domain.pojo.CertType;

public class ChangeCertEvent {

    private CertType certType;

    public ChangeCertEvent() {
    }

    public ChangeCertEvent(CertType certType) {
        this.certType = certType;
    }

    public CertType getCertType() {
        return certType;
    }

    public void setCertType(CertType certType) {
        this.certType = certType;
    }
}

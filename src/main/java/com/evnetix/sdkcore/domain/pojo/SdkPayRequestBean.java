/*
 * Bundles a CustomPayParam as orderinfo with a Role, on top of BaseRequestBean. roleinfo starts as
 * a new Role, so getRole is non-null until setRole(null) is called. orderinfo starts null.
 */
package com.evnetix.sdkcore.domain.pojo;

import com.evnetix.game.sdk.domain.BaseRequestBean;

public class SdkPayRequestBean extends BaseRequestBean {

    private  CustomPayParam orderinfo;
    private Role roleinfo = new Role();

    public CustomPayParam getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(CustomPayParam orderinfo) {
        this.orderinfo = orderinfo;
    }

    public Role getRole() {
        return roleinfo;
    }

    public void setRole(Role roleinfo) {
        this.roleinfo = roleinfo;
    }
}

/*
 * Test screen that drives SdkCoreApi from buttons. onCreate registers this activity as the click
 * listener of every button, then initialises SdkCoreApi with SdkHostApi as the class that receives
 * results, and sets the floating view's start position. onClick maps each button id to one
 * SdkCoreApi call: login, show or hide the float, pay, role report, logout and account switch. Pay
 * and role calls take JSON strings that Gson builds from test CustomPayParam and Role objects,
 * with the price read from the price field. onDestroy releases the PunkSdkManager singleton.
 */
package com.evnetix.sdkcore.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkCoreApi;
import com.evnetix.sdkcore.domain.pojo.CustomPayParam;
import com.evnetix.sdkcore.domain.pojo.Role;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private LinearLayout llLoginSuccessRoot;
    private TextView tvToken;
    private Button btnLogin;
    private Button btnShowFloat;
    private Button btnHideFloat;
    private EditText etPrice;
    private Button btnRecharge;
    private Button btnSendRoleInfo;
    private Button btnExit;
    private PunkSdkManager sdkManager;
    private Button btnSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        llLoginSuccessRoot = findViewById(R.id.ll_login_success_root);
        tvToken = findViewById(R.id.tv_token);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        btnShowFloat = findViewById(R.id.btn_show_float);
        btnShowFloat.setOnClickListener(this);
        btnHideFloat = findViewById(R.id.btn_hide_float);
        btnHideFloat.setOnClickListener(this);
        etPrice = findViewById(R.id.et_price);
        btnRecharge = findViewById(R.id.btn_recharge);
        btnRecharge.setOnClickListener(this);
        btnSendRoleInfo = findViewById(R.id.btn_send_role_info);
        btnSendRoleInfo.setOnClickListener(this);
        btnExit = findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);
        btnSwitch = findViewById(R.id.btn_switch);
        btnSwitch.setOnClickListener(this);
        // Init runs only after every listener is set, so the host callbacks in SdkHostApi are
        // registered before any button can reach the SDK.
        SdkCoreApi.init(this, SdkHostApi.class);
        // The start position of the floating view is set right after init and before any show
        // call, so a later showFloatView starts at x 200, y 700.
        SdkCoreApi.setFloatInitXY(200, 700);
    }

    @Override
    protected void onDestroy() {
        // The singleton is released before super.onDestroy, while the activity is still alive.
        PunkSdkManager.getInstance().recycle();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                SdkCoreApi.showLogin(this, true);
                break;
            case R.id.btn_show_float:
                SdkCoreApi.showFloatView();
                break;
            case R.id.btn_hide_float:
                SdkCoreApi.removeFloatView();
                break;
            case R.id.btn_recharge:
                SdkCoreApi.showPay(this, initTestPayInfo());
                break;
            case R.id.btn_send_role_info:
                String roleJson = initTestRoleInfo();
                // The role JSON is rebuilt on each click, so onlineTime holds the click time.
                SdkCoreApi.setRole(roleJson);
                break;
            case R.id.btn_exit:
                SdkCoreApi.logout();
                break;
            case R.id.btn_switch:
                SdkCoreApi.switchAccount();
                break;
        }
    }

    /**
     * 模拟支付信息，金额取自输入框
     */
    private String initTestPayInfo() {
        CustomPayParam payParam = new CustomPayParam();
        // The id is "cp" followed by the current epoch milliseconds, so two orders made in the
        // same millisecond would share an id.
        payParam.setCp_order_id("cp" + System.currentTimeMillis());
        // An empty field gives price 0 and "12.5" gives 12.5f. Text that is not a number makes
        // parseFloat throw a NumberFormatException, and it is not caught here.
        payParam.setProduct_price(etPrice.getText().length() == 0 ? 0 : Float.parseFloat(etPrice.getText().toString()));
        payParam.setProduct_id("1");
        payParam.setProduct_name("product");
        // The role goes through JSON and back into a Role object, so the pay JSON nests the same
        // fields that setRole sends, with its own onlineTime.
        payParam.setRole(new Gson().fromJson(initTestRoleInfo(), Role.class));
        return new Gson().toJson(payParam);
    }

    /**
     * 模拟角色信息
     */
    private String initTestRoleInfo() {
        Role role = new Role();
        role.setRole_id("1111");
        role.setRole_level(0);
        role.setRole_name("roleName");
        role.setRole_vip(0);
        role.setServer_id("Server_id");
        role.setServer_name("serverName");
        role.setOnlineTime(System.currentTimeMillis());
        role.setEvent(1);
        return new Gson().toJson(role);
    }

}

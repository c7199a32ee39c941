/*
 * Payment page that reads a pay-page JSON from the "data" extra, shows its pay types in a grid and
 * picks a coupon, and keeps the pay button's price in step with the chosen pay type and coupon.
 * Pressing pay asks the server for the final order with the chosen payway and coupon id. startPay
 * then either queries an already-settled order, opens a web view or a WeChat protocol URL, or
 * hands off to the native plugin pay. The paths shown end by reporting to PunkSdkManager and
 * finishing. isQuery and orderId, set at hand-off, let onResume query the order on return, and
 * queryOrder runs at most once per page.
 */
package com.evnetix.sdkcore.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.dl.dl.internal.DLIntent;
import com.evnetix.dl.dl.internal.DLPluginManager;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.adapter.PayAdapter;
import com.evnetix.sdkcore.domain.adapter.VoucherAdapter;
import com.evnetix.sdkcore.domain.pojo.CouponList;
import com.evnetix.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.PayPageResultBean;
import com.evnetix.sdkcore.domain.pojo.PayResultBean;
import com.evnetix.sdkcore.domain.pojo.PayType;
import com.evnetix.sdkcore.domain.pojo.QueryOrder;
import com.evnetix.sdkcore.pay.IPayListener;
import com.evnetix.sdkcore.pay.PunkPayApi;
import com.evnetix.sdkcore.ui.dialog.SelectVoucherDialog;
import com.evnetix.sdkcore.util.ArithUtil;
import com.evnetix.sdkcore.util.DialogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description :PunkPayActivity
 */
public class PunkPayActivity extends DLBasePluginActivity implements PayAdapter.IPayChoiceListener {


    /**
     * Grid of pay types filled by PayAdapter; its column count is chosen in initView.
     */
    @BindView(R.id.punk_rv_pay_type)
    RecyclerView rvPayType;
    @BindView(R.id.punk_tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_way)
    TextView payWay;
    @BindView(R.id.punk_btn_pay)
    Button punkBtnPay;
    /**
     * Rebuilt each time showVoucher runs; the dialog's callbacks close it through this field.
     */
    SelectVoucherDialog selectVoucherDialog;
    /**
     * Amount after coupon and member rate, recomputed by setPayData; onResume only queries while
     * it is above zero, and native pay copies it into the result bean.
     */
    private float payPrice;
    private String productName;
    @BindView(R.id.tv_pay_way_voucher_price)
    TextView voucherPrice;
    private PayAdapter adapter;
    private List<PayType> payTypes;

    /**
     * Parsed once in initData and read by nearly every method afterwards, including the back and
     * cancel paths.
     */
    private PayPageResultBean pageResultBean;

    /**
     * Codes passed to paymentError: -1 for a failed or unconfirmed payment, -2 when the user backs
     * out or WeChat is missing.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    /**
     * Set only at hand-off, in startPay's native branch or in payByProtocol, so onResume knows
     * which order to query.
     */
    private String orderId;
    //是否需要主动查询订单
    boolean isQuery = false;
    // Set by the first queryOrder: the pay listener and onResume may both ask after one hand-off.
    private boolean queried = false;

    /**
     * Zero means no coupon; couponId is sent to the server as the string "0" in that case.
     */
    private float couponPrice = 0.0f;
    private int couponId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punk_sdk_activity_pay);
        // Views are bound before initData, because initData and setPayData write to them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onPause() {
        // Zero enter and exit animations, so leaving the page has no transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("payQueryOrder:" + isQuery +
                "\n" + "orderId:" + orderId +
                "\n" + "payPrice:" + payPrice
        );
        // Also runs right after onCreate, but isQuery is false until a hand-off. queryOrder runs
        // once per page, so a query already started by the pay listener is not repeated.
        if (isQuery && !TextUtils.isEmpty(orderId) && payPrice > 0) {
            queryOrder(orderId, payPrice, "查询支付结果");
        }
    }

    /**
     * Marks the first pay type chosen, builds the grid, prices it, then auto-picks a coupon; with
     * no pay types it toasts and finishes before any pricing.
     */
    @SuppressWarnings("unchecked")
    private void initData() {

        Gson gson = new Gson();
        String json = getIntent().getStringExtra("data");
        pageResultBean = gson.fromJson(json, PayPageResultBean.class);
        payTypes = pageResultBean.getPay_type();
        productName = pageResultBean.getProduct_name();
        if (payTypes == null || payTypes.size() <= 0) {
            Toast.makeText(that, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            //默认选中第一个
            payTypes.get(0).setChoice(true);
            // Must run before setPayData, which calls notifyDataSetChanged on the adapter created
            // here.
            initView();
        }
        setPayData();
        // Runs after the first pricing; a picked coupon reprices through selectClick.
        firstSelectCoupon();
    }

    /**
     * 默认选中
     */
    private void firstSelectCoupon() {
        // Sorts coupons by highest condition first, then larger money, then earlier end time, then
        // smaller id, and picks the first whose condition the product price meets. Example: price
        // 30, conditions "50", "30", "10" sort as 50, 30, 10; 50 is skipped and 30 is picked.
        // Conditions are strings parsed as doubles.
        if (pageResultBean.getCoupon_list() == null) {
            return;
        }
        List<CouponList.CouponListBean> coupons = pageResultBean.getCoupon_list().getList();
        if (coupons != null && coupons.size() > 0) {
            Collections.sort(coupons, new Comparator<CouponList.CouponListBean>() {
                @Override
                public int compare(CouponList.CouponListBean bean1, CouponList.CouponListBean bean2) {
                    if (Double.parseDouble(bean1.getCondition()) > Double.parseDouble(bean2.getCondition())) {
                        return -1;
                    } else if (Double.parseDouble(bean1.getCondition()) < Double.parseDouble(bean2.getCondition())) {
                        return 1;
                    }
                    if (bean1.getMoney() > bean2.getMoney()) {
                        return -1;
                    } else if (bean1.getMoney() < bean2.getMoney()) {
                        return 1;
                    }

                    if (bean1.getEnd_time() > bean2.getEnd_time()) {
                        return 1;
                    } else if (bean1.getEnd_time() < bean2.getEnd_time()) {
                        return -1;
                    }

                    // The last tie-break puts smaller ids first.
                    if (bean1.getId() > bean2.getId()) {
                        return 1;
                    } else {
                        return -1;
                    }

                }
            });
            // Because the list is sorted by condition descending, the first match is the coupon
            // with the highest reachable condition; if none is reachable, nothing is selected.
            for (CouponList.CouponListBean couponListBean : coupons) {
                if (pageResultBean.getProduct_price() >= Double.parseDouble(couponListBean.getCondition())) {
                    couponListBean.setIsSelect(1);
                    selectClick(couponListBean);
                    return;
                }
            }
        }
    }

    private void initView() {
        tvPrice.setText("¥ " + pageResultBean.getProduct_price());
        // Two columns for up to two pay types, three for more; for example four types fill three
        // columns over two rows.
        int spanCount = 2;
        if (pageResultBean.getPay_type().size() > 2) {
            spanCount = 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(that, spanCount);
        rvPayType.setLayoutManager(layoutManager);
        rvPayType.setHasFixedSize(true);
        rvPayType.setNestedScrollingEnabled(false);
        adapter = new PayAdapter(that, pageResultBean.getBenefit_type(), payTypes, pageResultBean.getGm_cnt());
        adapter.setListener(this);
        rvPayType.setAdapter(adapter);
    }

    /**
     * Called by PayAdapter; clears the last chosen type, chooses the tapped one, then reprices.
     * Tapping the chosen type clears and sets it again, leaving it chosen.
     */
    @Override
    public void click(int position) {
        int choice = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).isChoice()) {
                choice = i;
            }
        }
        payTypes.get(choice).setChoice(false);
        payTypes.get(position).setChoice(true);

        setPayData();
    }

    /**
     * The back icon reports a cancel before finishing; both coupon views open the voucher dialog.
     */
    @OnClick({R.id.punk_sdk_iv_back, R.id.tv_pay_way_voucher, R.id.tv_pay_way, R.id.punk_btn_pay})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.punk_btn_pay:
                btnPay();
                break;
            case R.id.punk_sdk_iv_back:
                cancelPay();
                finish();
                break;
            case R.id.tv_pay_way:
            case R.id.tv_pay_way_voucher:
                showVoucher();
                break;
        }
    }

    /**
     * The loading dialog opened here is closed in startPay or in the error callback.
     */
    private void btnPay() {
        DialogUtil.showDialog(that, "支付中...");
        // Takes the last chosen type, falling back to the first if none is chosen.
        PayType payType = payTypes.get(0);
        for (PayType type : payTypes) {
            if (type.isChoice()) {
                payType = type;
            }
        }
        NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(), payType.getPayway(), couponId + "")
                .enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                    @Override
                    public void onSuccess(FinalPayPageResultBean finalPayPageResultBean, String data) {
                        startPay(finalPayPageResultBean);
                    }


                    @Override
                    protected void onError(int code, String errorMessage) {
                        DialogUtil.dismissDialog();
                        // A server error reports the page's real_amount and closes the page.
                        PunkSdkManager.getInstance().paymentError(code, errorMessage, pageResultBean.getReal_amount());
                        finish();
                    }
                });

    }

    /**
     * Status 2 with pay type ptbpay or coupon, matched without case, needs no outside payment, so
     * it goes straight to the order query.
     */
    private void startPay(FinalPayPageResultBean payPageResultBean) {
        DialogUtil.dismissDialog();
        LogUtils.i("start pay FinalPayPageResultBean=" + payPageResultBean);
        if (payPageResultBean.getStatus() == 2 && (("ptbpay".equalsIgnoreCase(payPageResultBean.getPay_type())) || ("coupon".equalsIgnoreCase(payPageResultBean.getPay_type())))) {
            queryOrder(payPageResultBean.getOrder_id(), payPageResultBean.getReal_amount(), "支付成功，等待处理");
            return;
        }
        LogUtils.i("call startPluginPay native");
        // Non-native: the token is either a web URL, opened in a plugin web view (the WeChat
        // variant for wxpay), or a protocol URL handed to WeChat. An empty token, or one that is
        // neither for another pay type, is a failure.
        if (2 != payPageResultBean.getIs_native()) {
            if (TextUtils.isEmpty(payPageResultBean.getToken())) {
                //error
                PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败", payPageResultBean.getReal_amount());
                finish();
            } else {
                // Only http or https tokens count as web URLs here.
                if (URLUtil.isNetworkUrl(payPageResultBean.getToken())) {
                    DLIntent intent;
                    // A substring test, so any pay type containing "wxpay", such as unionwxpay,
                    // gets the WeChat web view.
                    if (payPageResultBean.getPay_type().contains("wxpay")) {
                        intent = new DLIntent("com.evnetix.sdkcore", PayWxWebViewActivity.class);
                    } else {
                        intent = new DLIntent("com.evnetix.sdkcore", PayWebViewActivity.class);
                    }
                    intent.putExtra("orderId", payPageResultBean.getOrder_id());
                    intent.putExtra("money", payPageResultBean.getReal_amount());
                    intent.putExtra("url", payPageResultBean.getToken());
                    DLPluginManager.getInstance(that).startPluginActivity(that, intent);
                    // The web view receives orderId, money and url, and this page closes without
                    // waiting for it.
                    finish();
                } else {
                    if (payPageResultBean.getPay_type().contains("wxpay")) {
                        payByProtocol(payPageResultBean);
                    } else {
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败", payPageResultBean.getReal_amount());
                        finish();
                    }
                }
            }

        } else {
            // Native pay: the plugin receives this bean as JSON; its real_amount is the locally
            // computed payPrice, while the amount argument passed to startPluginPay is the
            // server's real_amount.
            PayResultBean payResultBean = new PayResultBean();
            payResultBean.setPaytype(payPageResultBean.getPay_type());
            payResultBean.setOrder_id(payPageResultBean.getOrder_id());
            payResultBean.setReal_amount(payPrice);
            payResultBean.setToken(payPageResultBean.getToken());
            payResultBean.setProduct_name(productName);
            payResultBean.setStatus(payPageResultBean.getStatus());
            Gson gson = new Gson();
            String openParam = gson.toJson(payResultBean);
            orderId = payPageResultBean.getOrder_id();
            // For these two pay types isQuery lets onResume query the order when the page comes
            // back; the queried flag stops that repeating a query the listener has already
            // started.
            if ("unionalipay".equals(payPageResultBean.getPay_type()) || "unionwxpay".equals(payPageResultBean.getPay_type())) {
                isQuery = true;
            }
            LogUtils.i("call startPluginPay native");
            PunkPayApi.getInstance().startPluginPay(that, new IPayListener() {
                @Override
                public void paySuccess(String orderId, float money) {
                    LogUtils.e("pay_success", orderId);
                    LogUtils.e("pay_success", money);
                    // Success is not reported directly; queryOrder reports it once the server
                    // shows the order paid.
                    queryOrder(orderId, money, "支付成功，等待处理");
                }

                @Override
                public void payFail(String orderId, float money, boolean queryOrder, String msg) {
                    LogUtils.e("pay_orderId", orderId);
                    LogUtils.e("pay_money", money);
                    LogUtils.e("pay_queryOrder", queryOrder);
                    LogUtils.e("pay_msg", msg);
                    // The plugin's flag decides whether to confirm with the server or report
                    // failure at once.
                    if (queryOrder) {
                        queryOrder(orderId, money, msg);
                    } else {
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                        finish();
                    }
                }
            }, payPageResultBean.getReal_amount(), openParam);
        }
    }

    /**
     * Opens the token as a VIEW intent in a new task, then sets isQuery and orderId so that
     * onResume queries the order when the user returns. Without WeChat it reports a cancel (-2),
     * not a failure.
     */
    private void payByProtocol(FinalPayPageResultBean payPageResultBean) {
        if (!isInstallWx()) {
            LogUtils.e("未安装微信");
            ToastUtils.showLong(getString(R.string.punk_sdk_no_wechat));
            cancelPay();
            finish();
            return;
        } else {
            LogUtils.d("have_wx");
        }
        String url = payPageResultBean.getToken();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        that.startActivity(intent);
        isQuery = true;
        orderId = payPageResultBean.getOrder_id();

    }

    /**
     * Reports a cancel and hands closing to the base class's setBackFinish instead of calling
     * super.
     */
    @Override
    public void onBackPressed() {
        cancelPay();
        setBackFinish(true);
    }

    private void cancelPay() {
        // Cancel reports product_price, not the discounted payPrice.
        PunkSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", pageResultBean.getProduct_price());
    }

    //判断是否安装微信
    private boolean isInstallWx() {
        boolean have_wx = false;
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName info = intent.resolveActivity(getApplicationContext().getPackageManager());
        if (info != null) {
            have_wx = true;
        }
        return have_wx;
    }

    /**
     * Guarded by queried, so the first call wins and later ones from the listener or onResume
     * return at once; the flag is never reset. Status "2" means paid: an optional bind-mobile web
     * page opens, then success is reported as "支付成功" if cpStatus is also "2", else as the waiting
     * message. Any other status, null data or a network error reports failure with msg or the
     * server message, and each outcome finishes the page.
     */
    private void queryOrder(String orderId, final float money, final String msg) {
        if (queried) {
            return;
        }
        queried = true;
        DialogUtil.showDialog(that, "查询支付结果...");
        PunkSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String message) {
                DialogUtil.dismissDialog();
                if (data != null) {
                    if ("2".equals(data.getStatus())) {
                        if (pageResultBean != null && !TextUtils.isEmpty(pageResultBean.getBind_mobile_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", pageResultBean.getBind_mobile_url());
                            bundle.putBoolean("forbid_back_close", false);
                            PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class,bundle);
                        }
                        if ("2".equals(data.getCpStatus())) {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功", money);
                        } else {
                            PunkSdkManager.getInstance().paymentSuccess("支付成功，等待处理", money);
                        }
                    } else {
                        PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                    }
                } else {
                    PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                finish();
            }

            @Override
            protected void onError(int code, String message) {
                DialogUtil.dismissDialog();
                PunkSdkManager.getInstance().paymentError(CODE_PAY_FAIL, message, money);
                finish();
            }
        });
    }

    /**
     * 选择优惠券dialog
     */
    private void showVoucher() {
        // The dialog opens only when the coupon list is present and non-empty; otherwise a
        // no-coupon toast is shown.
        if (pageResultBean.getCoupon_list() != null && pageResultBean.getCoupon_list().getList() != null
                && pageResultBean.getCoupon_list().getList().size() > 0) {
            selectVoucherDialog = new SelectVoucherDialog(that, new VoucherAdapter.onItemClickListener() {
                @Override
                public Boolean sureListener(int pos, CouponList.CouponListBean bean) {
                    if (pageResultBean.getProduct_price() < Double.parseDouble(bean.getCondition())) {
                        bean.setIsSelect(0);
                        ToastUtils.showLong(getString(R.string.punk_sdk_coupon_price_err));
                        selectVoucherDialog.dismiss();
                        return false;
                    }
                    if (selectVoucherDialog != null) {
                        selectVoucherDialog.cancel();
                    }
                    selectClick(bean);
                    return true;
                }

                @Override
                public void cancelListener() {
                    if (selectVoucherDialog != null) {
                        selectVoucherDialog.cancel();
                    }
                    selectClick(null);
                }
            }, pageResultBean.getCoupon_list());
            // Full-width, wrap-height window for the dialog.
            Window dialogWindow = selectVoucherDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            selectVoucherDialog.setCanceledOnTouchOutside(true);
            selectVoucherDialog.show();
        } else {
            ToastUtils.showLong(getString(R.string.punk_sdk_no_coupon));
        }
    }

    /**
     * A null bean clears the coupon and resets its labels; either way the price is recomputed.
     */
    private void selectClick(CouponList.CouponListBean bean) {
        if (bean != null) {
            couponPrice = (float) bean.getMoney();
            couponId = bean.getId();
            payWay.setText(bean.getTitle());
            voucherPrice.setText("-￥" + couponPrice);
        } else {
            couponPrice = 0;
            couponId = 0;
            payWay.setText("请选择优惠券");
            voucherPrice.setText("");
        }
        setPayData();

    }

    /**
     * Price is (product_price minus couponPrice) times the chosen type's mem_rate, using
     * ArithUtil. Example: price 100, coupon 10, rate 0.9 gives 81.0, shown as "81"; a result of
     * 80.5 is shown as 80.5.
     */
    void setPayData() {
        PayType paytype = null;
        for (PayType payType : payTypes) {
            if (payType.isChoice()) {
                paytype = payType;
            }
        }

        // With no chosen type the button and price are left unchanged.
        if (paytype == null) {
            return;
        }
        payPrice = (float) ArithUtil.mul((float) ArithUtil.sub(pageResultBean.getProduct_price(), couponPrice), paytype.getMem_rate());
        Number shownPrice = payPrice;
        // A whole amount is shown without its ".0".
        if ((int) payPrice == payPrice) {
            shownPrice = (int) payPrice;
        }
        // When the coupon covers the whole price the button shows no amount.
        punkBtnPay.setText(payPrice > 0 ? String.format("确认支付（¥ %s）", shownPrice) : "确认支付");
        // Redraws the grid so its choice marks follow the pay types' flags.
        adapter.notifyDataSetChanged();
    }
}

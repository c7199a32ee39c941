package com.evnetix.sdkcore.core;

import com.blankj.utilcode.util.Utils;
import com.evnetix.game.sdk.SdkNativeConstant;
import com.evnetix.game.sdk.db.LoginControl;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.ServerService;
import com.evnetix.sdkcore.util.HttpClientUtils;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.domain.pojo.Role;
import com.evnetix.sdkcore.util.MapUtil;
import com.evnetix.sdkcore.util.SignInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendStub;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.evnetix.sdkcore.TestSupport.lastToast;
import static com.evnetix.sdkcore.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the core's jobs rest on: reply handling, request signing and naming, parameter checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // this test's app, not an earlier test's
        // The manager outlives a test, so a context is set only if none is held yet; the first
        // request made reads it.
        if (PunkSdkManager.getInstance().getContext() == null) {
            PunkSdkManager.getInstance().setContext(RuntimeEnvironment.getApplication()); // what the first request reads
        }
    }

    /**
     * Wraps a Result with the given code, message and data in an HTTP 200 reply, so only the
     * body's code decides which branch runs.
     */
    private static <T> Response<Result<T>> reply(int code, String msg, T data) {
        Result<T> result = new Result<>();
        result.code = code;
        result.msg = msg;
        result.data = data;
        return Response.success(result);
    }

    @Test
    public void serverCallbackSortsRepliesIntoSuccessAndErrors() throws IOException {
        final List<String> seen = new ArrayList<>();
        BaseServerCallback<Object> callback = new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                seen.add("ok " + data + " " + msg);
            }

            @Override
            protected void onError(int code, String msg) {
                seen.add("error " + code + " " + msg);
            }
        };
        // Code 200 reaches onSuccess with the server's message, giving the entry "ok d done".
        callback.onResponse(null, reply(200, "done", (Object) "d"));
        // Code 50000 also reaches onSuccess, but with a fixed message in place of "auth".
        callback.onResponse(null, reply(50000, "auth", (Object) "d"));
        // Any other code goes to onError with the server's message, which is also shown as a
        // toast.
        callback.onResponse(null, reply(404, "无此订单", (Object) null));
        assertEquals("无此订单", lastToast());
        // an HTTP error goes through the app's client: retried three times, then handed on
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port; every request gets a 500 status with a 5-byte
        // body that is not JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Built on the app's own OkHttpClient so that its retries apply; the endpoint and the
            // form do not matter here.
            new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .client(HttpClientUtils.getInstance().getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ServerService.class).event(Collections.singletonMap("a", "1")).enqueue(callback);
            settle();
        } finally {
            server.stop(0);
        }
        // 4 hits are the first try plus three retries. The final 500 reaches the callback as code
        // -1 with the parse-error message, the fourth expected entry.
        assertEquals(4, hits.get());
        // An IOException and any other throwable each get their own fixed message, both with code
        // -1.
        callback.onFailure(null, new IOException("refused"));
        callback.onFailure(null, new IllegalStateException("bad"));
        assertEquals(Arrays.asList("ok d done", "ok d 请认证", "error 404 无此订单", "error -1 格式解析出错，请稍后重试",
                "error -1 网络不给力哦，请检查网络设置", "error -1 服务器忙，请稍后重试"), seen);
    }

    @Test
    public void signIsMd5OfMethodPathFormAndKeys() throws Exception {
        TreeMap<String, String> form = new TreeMap<>();
        form.put("b", "x y");
        form.put("a", "1*");
        Map<String, String> signed = SignInterceptor.getSignParamMap("POST", "/sdk/v9/account/list", form);

        // The expected base is the method, then the path with its /sdk/ start dropped and the rest
        // percent-encoded, then the form sorted by key as a=1*&b=x y and encoded whole, so *
        // becomes %2A and a space %20 rather than +. The two keys follow, all joined by &.
        String base = "POST&v9%2Faccount%2Flist&a%3D1%2A%26b%3Dx%20y&" + SdkNativeConstant.PK_CLIENT_KEY
                + "&" + SdkNativeConstant.RSA_PUBLIC_KEY;
        // %032x keeps leading zeros, giving 32 lowercase hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(base.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), signed.get("sign"));
        // The form values stay unencoded in the returned map; only the base string is encoded.
        assertEquals("x y", signed.get("b"));
    }

    @Test
    public void mapUtilNamesEachFieldAfterItsClass() {
        Role role = new Role();
        role.setRole_id("r1");
        role.setRole_level(3);
        // Each Role field becomes a key prefixed with role-. An unset string gives an empty value
        // and an unset number gives 0, and all 8 fields appear even when unset.
        Map<String, String> map = MapUtil.format(role);
        assertEquals("r1", map.get("role-role_id"));
        assertEquals("3", map.get("role-role_level"));
        assertEquals("", map.get("role-server_name"));
        assertEquals("0", map.get("role-onlineTime"));
        assertEquals(8, map.size());
        // A null object gives null, not an empty map.
        assertNull(MapUtil.format(null));
    }

    @Test
    public void roleAndPayChecksRefuseMissingValuesAndSendNothing() throws Exception {
        BackendStub backend = TestSupport.backend();
        backend.reset();
        TestSupport.startMain();
        // A valid role body; each case below breaks it in one field.
        String role = "\"event\":1,\"server_id\":\"s\",\"server_name\":\"n\",\"role_id\":\"r\",\"role_name\":\"rn\"";
        // Each row pairs an input with the toast its check must show: an empty string, event 0, a
        // missing id, or a level or vip of -1 is each refused.
        String[][] roles = {
                {"", "角色信息不能为空！"},
                {"{\"event\":0,\"server_id\":\"s\",\"server_name\":\"n\",\"role_id\":\"r\",\"role_name\":\"rn\"}", "角色上传类型不能为空！"},
                {"{\"event\":1,\"server_name\":\"n\",\"role_id\":\"r\",\"role_name\":\"rn\"}", "游戏服务器id不能为空！"},
                {"{\"event\":1,\"server_id\":\"s\",\"server_name\":\"n\",\"role_name\":\"rn\"}", "玩家角色id不能为空！"},
                {"{" + role + ",\"role_level\":-1}", "玩家角色等级不能为空！"},
                {"{" + role + ",\"role_vip\":-1}", "玩家vip等级不能为空！"}};
        for (String[] c : roles) {
            // setRole refuses at once, so the toast is there without settling.
            PunkSdkManager.getInstance().setRole(c[0]);
            assertEquals(c[0], c[1], lastToast());
        }

        // A pay body that is valid except for the field each row removes or empties; replacing 6
        // with 0 sets the price to zero.
        String pay = "\"product_price\":6,\"product_id\":\"p\",\"product_name\":\"gem\",\"roleinfo\":{" + role + "}";
        String[][] pays = {
                {"", "参数错误！"},
                {"{\"cp_order_id\":\"c1\"," + pay + "}", "请先登录！"},
                {"{\"user_token\":\"t\"," + pay + "}", "订单号不能为空！"},
                {"{\"user_token\":\"t\",\"cp_order_id\":\"c1\"," + pay.replace("6", "0") + "}", "商品价格不能为空！"},
                {"{\"user_token\":\"t\",\"cp_order_id\":\"c1\"," + pay.replace("\"product_id\":\"p\",", "") + "}", "商品id不能为空！"},
                {"{\"user_token\":\"t\",\"cp_order_id\":\"c1\"," + pay.replaceAll(",\"roleinfo.*", "") + "}", "角色信息不能为空！"}};
        // Rows run logged out, and login and token are cleared again afterwards, so no login or
        // token is left for later tests.
        LoginControl.clearLogin();
        try {
            for (String[] c : pays) {
                Thread.sleep(310); // calls closer than 300 ms are refused as too frequent
                PunkSdkManager.getInstance().showPay(null, c[0]);
                // The specific reason may not be the last toast, so it is looked up in the whole
                // toast history; the last toast is the pay failure given to the host with code -1.
                assertTrue(c[1], ShadowToast.showedToast(c[1]));
                assertTrue(lastToast(), lastToast().startsWith("支付失败：-1 参数错误："));
            }
        } finally {
            LoginControl.clearLogin();
            SdkConstant.userToken = "";
        }
        settle();
        assertEquals(backend.paths().toString(), 0, CoreJobsTest.count(backend, "v9/user/uprole") + CoreJobsTest.count(backend, "v9/pay/preorder"));
    }
}

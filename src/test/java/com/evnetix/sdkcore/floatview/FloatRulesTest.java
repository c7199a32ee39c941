/*
 * Checks the float button's drag outcomes and when the heartbeat shows the notice bar or reopens
 * the real-name page. The drag cases are snapping to the nearer edge, collapsing when pushed
 * against its edge, and the hide area with and without the action hint. All of it runs through
 * FloatSupport's login, drag and beat helpers.
 */
package com.evnetix.sdkcore.floatview;

import android.content.Intent;
import android.view.View;

import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.TestSupport;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkjar.util.local.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evnetix.sdkcore.floatview.FloatSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The float button's drag rules and the heartbeat's branches. */
@RunWith(RobolectricTestRunner.class)
public class FloatRulesTest {
    private final int w = DisplayUtil.getScreenWidth();
    private final int h = DisplayUtil.getScreenHeight();

    // drag

    @Test
    public void dropSnapsToTheNearerSide() {
        login(false);
        View button = floatButton();
        int edge = (w - button.getWidth()) / 2;
        // Dropped 30 px left of the centre line the button goes left, and 30 px right it goes
        // right, so the split lies at the centre.
        drag(button, w - 20, h / 2, w / 2 - 30, h / 3);
        assertEquals(-edge, windowX(button));
        drag(button, 20, h / 3, w / 2 + 30, h / 3);
        assertEquals(edge, windowX(button));
    }

    @Test
    public void pushAgainstItsEdgeCollapsesAtOnce() {
        login(false);
        View button = floatButton();
        drag(button, w - 20, h / 2, w / 3, h / 2);
        // The second drag starts near the left edge where the first left it and pushes to x 1,
        // which switches to the half logo without waiting for the collapse timer.
        drag(button, 30, h / 2, 1, h / 2);
        assertEquals(R.drawable.logo_float_half, logoRes());
    }

    @Test
    public void dropOutsideTheHideAreaKeepsItAndInsideWithHintOffHidesAtOnce() {
        login(false);
        View button = floatButton();
        drag(button, w - 20, h / 2, w / 2, h / 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(floatButton());
        LocalApi.getInstance().turnOffActionHint();
        // With the hint off, a drop on the hide area removes the button and starts no confirm
        // page.
        drag(button, w - 20, h / 2, w / 2, h - 10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(floatButton());
    }

    // heartbeat

    @Test
    public void registeredUserGetsNoNoticeAndTheAuthPageReopensOnlyAfterItCloses() {
        login(false);
        heartbeat();
        assertNull(window("NoticeFloatView"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.backend().settings.put("heartbeat_auth", "1");
        // The first auth beat starts the page; while it is open a beat starts nothing, and after
        // it is destroyed the next beat starts it again.
        beat();
        Intent auth = started(FloatMenuWebActivity.class);
        beat();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Robolectric.buildActivity(FloatMenuWebActivity.class, auth).setup().destroy();
        beat();
        started(FloatMenuWebActivity.class);
    }
}

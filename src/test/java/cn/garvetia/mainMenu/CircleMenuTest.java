/*
 * Robolectric tests of CircleMenuPlugin's show action and the CircleActivity it starts. show
 * replies with the tapped wheel item as JSON under CircleMenu, with a first-menu button's name
 * under FirstMenu, or with error on a cancel. The count extra numbers the show calls on one host,
 * and only the first show opens with a fling, which then comes to rest. The remaining tests cover
 * dragging, the centre toast, the points page and the area that hides and shows the description.
 */
package cn.garvetia.mainMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garvetia.foundation.KfdsWebViewActivity;

import com.qualaza.CordovaHost;
import com.qualaza.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleMenuTest {

    private final CordovaHost host = new CordovaHost();

    private Intent show(CordovaHost.Results[] results) throws Exception {
        // Execs show, which starts CircleActivity, and returns that Intent; the reply waits until
        // receiveResult is called.
        results[0] = host.exec("CircleMenuPlugin", "show", "[]");
        return shadowOf(host.main).getNextStartedActivity();
    }

    private static View item(CircleActivity menu, String title) {
        ViewGroup wheel = (ViewGroup) menu.findViewById(R.id.id_menulayout);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            // Children without that text view give null and are skipped.
            TextView text = (TextView) wheel.getChildAt(i).findViewById(R.id.id_circle_menu_item_text);
            if (text != null && title.equals(text.getText().toString())) {
                return wheel.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void showRepliesTheChosenItemTheFirstMenuKeyOrAnError() throws Exception {
        CordovaHost.Results[] results = new CordovaHost.Results[1];
        Intent first = show(results);
        assertEquals(CircleActivity.class.getName(), first.getComponent().getClassName());
        // count is 1 on this host's first show and 2 on its second, which is checked below.
        assertEquals(1, first.getIntExtra("count", 0));
        CircleActivity menu = Robolectric.buildActivity(CircleActivity.class, first).setup().get();
        assertTrue(item(menu, "我的周边").performClick());
        assertTrue(menu.isFinishing());
        // Hands the menu's result code and Intent back to the main activity, as the system would
        // on finish.
        shadowOf(host.main).receiveResult(first, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // fastjson serialised the CircleMenuItem through its getters, so key, title and iconResId
        // appear as fields.
        JSONObject chosen = new JSONObject(results[0].last().getStrMessage()).getJSONObject("CircleMenu");
        assertEquals("myzhoubian", chosen.getString("key"));
        assertEquals("我的周边", chosen.getString("title"));
        assertEquals(R.drawable.ic_main_myzhoubian, chosen.getInt("iconResId"));

        Intent second = show(results);
        assertEquals(2, second.getIntExtra("count", 0));
        menu = Robolectric.buildActivity(CircleActivity.class, second).setup().get();
        menu.findViewById(R.id.id_main_menu_me).performClick();
        shadowOf(host.main).receiveResult(second, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // A first-menu button replies a JSON object holding its name, not an item.
        assertEquals("{\"FirstMenu\":\"me\"}", results[0].last().getStrMessage());

        Intent third = show(results);
        // A cancel with no data replies the plain string error.
        shadowOf(host.main).receiveResult(third, Activity.RESULT_CANCELED, null);
        assertEquals("error", results[0].last().getStrMessage());
    }

    @Test
    public void onlyTheFirstShowFlingsTheWheelAndItComesToRest() throws Exception {
        CordovaHost.Results[] results = new CordovaHost.Results[1];
        CircleActivity menu = Robolectric.buildActivity(CircleActivity.class, show(results)).setup().get();
        View rescue = item(menu, "汽车救援");
        int left = rescue.getLeft();
        // The first show's fling has moved the item by one run later.
        CordovaHost.run(1);
        assertNotEquals(left, rescue.getLeft());
        CordovaHost.run(5);
        left = rescue.getLeft();
        // The position is unchanged between two later runs, because friction has slowed the fling
        // below the stop speed. For example, at 0.95 per 16 ms frame, 1000 degrees per second
        // falls under 20 after about 77 frames, which is near 1.2 s.
        CordovaHost.run(5);
        assertEquals(left, rescue.getLeft());

        // a tap still gives the item's own index, wherever the wheel stopped
        assertTrue(rescue.performClick());
        // Each item's listener holds the index it was inflated with, so the key is rescue at any
        // angle of the wheel.
        assertEquals("rescue", ((CircleMenuItem) shadowOf(menu).getResultIntent().getSerializableExtra("CircleMenu")).getKey());

        menu = Robolectric.buildActivity(CircleActivity.class, show(results)).setup().get();
        rescue = item(menu, "汽车救援");
        left = rescue.getLeft();
        // The second show opens without a fling, so the item stays put.
        CordovaHost.run(5);
        assertEquals(left, rescue.getLeft());
    }

    @Test
    public void draggingTurnsTheWheelWithoutClickingTheItem() throws Exception {
        CordovaHost.Results[] results = new CordovaHost.Results[1];
        // A first show is spent here, so that the menu built from the second show, which doesn't
        // fling, moves only because of the drag.
        show(results);
        CircleActivity menu = Robolectric.buildActivity(CircleActivity.class, show(results)).setup().get();
        View wheel = menu.findViewById(R.id.id_menulayout);
        View rescue = item(menu, "汽车救援");
        float cx = wheel.getWidth() / 2f;
        float x = rescue.getLeft() + rescue.getWidth() / 2f;
        float y = rescue.getTop() + rescue.getHeight() / 2f;
        int top = rescue.getTop();

        long t = SystemClock.uptimeMillis();
        // The finger goes down on the item's centre, so without a drag this gesture would click
        // the item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // This move goes far beyond the touch slop, so the wheel starts dragging and the item gets
        // a cancel instead of a click.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, cx + (x - cx) / 2 + 40, y, 0));
        // Screen y grows downward, so a rising atan2 angle is a clockwise turn.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, cx + 60, y + 40, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, cx + 60, y + 40, 0));
        CordovaHost.run(1);

        assertTrue(rescue.getTop() > top); // turned clockwise from the top
        // The menu is not finishing, because the cancelled item never reported the click that
        // would have ended it.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void centreToastsIntegrateOpensThePointsPageAndTheAreaExpandsAndCollapses() throws Exception {
        CordovaHost.Results[] results = new CordovaHost.Results[1];
        CircleActivity menu = Robolectric.buildActivity(CircleActivity.class, show(results)).setup().get();
        menu.findViewById(R.id.id_circle_menu_item_center).performClick();
        // The centre's click shows this toast text, trailing spaces included.
        assertEquals("you can do something just like ccb  ", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.id_main_menu_integrate).performClick();
        Intent points = shadowOf(menu).getNextStartedActivity();
        assertEquals(KfdsWebViewActivity.class.getName(), points.getComponent().getClassName());
        // The menu stays open under the points page.
        assertFalse(menu.isFinishing());
        KfdsWebViewActivity page = Robolectric.buildActivity(KfdsWebViewActivity.class, points).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.jifen_webView);
        assertEquals("file:///android_asset/jifen.html", shadowOf(webView).getLastLoadedUrl());

        View area = menu.findViewById(R.id.id_menulayout_area);
        View description = menu.findViewById(R.id.id_main_description_Area);
        area.performClick();
        // The description is hidden as soon as the click starts the expansion, and it is shown
        // only once run lets the animation finish.
        assertEquals(View.GONE, description.getVisibility());
        CordovaHost.run(1);
        assertEquals(View.VISIBLE, description.getVisibility());
        area.performClick();
        assertEquals(View.GONE, description.getVisibility());

        // a slow device draws fewer than ten frames in the 300 ms, and the area still opens fully
        CordovaHost.run(1);
        // At 100 ms per frame there are about three frames in the 300 ms.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        area.performClick();
        CordovaHost.run(1);
        assertEquals(View.VISIBLE, description.getVisibility());
    }
}

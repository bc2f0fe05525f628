/*
 * Robolectric tests of UMengCommunityPlugin through CordovaHost, plus the community and feedback
 * screens. login sets CommConfig's logged-in user and replies success, or replies an error on an
 * empty name. open logs in and starts UMengCommunityActivity, which hosts CommunityMainFragment
 * and replies success on back. updateUserInfo passes the new user to the config, the database, the
 * shared preferences and a broadcast. No test calls run, so each reply is checked straight after
 * exec.
 */
package cn.garvetia.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.qualaza.CordovaHost;
import com.qualaza.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMengCommunityTest {

    private final CordovaHost host = new CordovaHost();

    @Test
    public void loginRepliesSuccessAndRefusesAnEmptyName() throws Exception {
        CordovaHost.Results results = host.exec("UMengCommunityPlugin", "login", "[\"laowang\", \"http://img/1.png\"]");
        assertEquals(PluginResult.Status.OK.ordinal(), results.last().getStatus());
        assertEquals("登录友盟成功", results.last().getStrMessage());
        // The logged-in user's name is the first argument.
        assertEquals("laowang", CommConfig.getConfig().loginedUser.name);

        // An empty name is refused with an error reply.
        results = host.exec("UMengCommunityPlugin", "login", "[\"\", \"http://img/1.png\"]");
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
        assertEquals("登录友盟失败", results.last().getStrMessage());
    }

    @Test
    public void openLogsInShowsTheCommunityAndBackRepliesSuccess() throws Exception {
        CordovaHost.Results results = host.exec("UMengCommunityPlugin", "open", "[\"xiaoli\", \"http://img/2.png\"]");
        assertEquals("xiaoli", CommConfig.getConfig().loginedUser.name);
        // open has logged the user in and started the community screen.
        Intent started = shadowOf(host.main).getNextStartedActivity();
        assertEquals(UMengCommunityActivity.class.getName(), started.getComponent().getClassName());

        UMengCommunityActivity community = Robolectric.buildActivity(UMengCommunityActivity.class, started).setup().get();
        Fragment feed = community.getSupportFragmentManager().findFragmentById(R.id.umeng_community_framelayout);
        // The feed fragment sits in the frame layout and is resumed after setup, and it is the
        // only child view there.
        assertTrue(feed instanceof CommunityMainFragment);
        assertTrue(feed.isResumed());
        assertEquals(1, ((ViewGroup) community.findViewById(R.id.umeng_community_framelayout)).getChildCount());

        // a call while the community is shown gets its own reply, and back still answers open
        CordovaHost.Results login = host.exec("UMengCommunityPlugin", "login", "[\"xiaoli\", \"http://img/2.png\"]");
        community.onBackPressed();
        // Passes the community's result back to the main activity, which answers the pending open
        // call.
        shadowOf(host.main).receiveResult(started, shadowOf(community).getResultCode(), shadowOf(community).getResultIntent());
        assertEquals("success", results.last().getStrMessage());
        // The login made in the meantime still has exactly one reply.
        assertEquals(1, login.list.size());
    }

    @Test
    public void updateUserInfoStoresAndBroadcastsTheUserOrRefusesEmptyValues() throws Exception {
        // Logs in first, so that there is a user to update.
        host.exec("UMengCommunityPlugin", "login", "[\"laowang\", \"http://img/1.png\"]");
        CordovaHost.Results results = host.exec("UMengCommunityPlugin", "updateUserInfo",
                "[\"dazhang\", \"http://img/3.png\", \"http://img/4.png\"]");
        assertEquals("更新友盟用户信息成功。", results.last().getStrMessage());
        CommUser user = CommConfig.getConfig().loginedUser;
        assertEquals("dazhang", user.name);
        // iconUrl takes the third argument; the second argument isn't checked here.
        assertEquals("http://img/4.png", user.iconUrl);
        // The database row is found under the new name.
        assertEquals("http://img/4.png", DatabaseAPI.getInstance().getUserDBAPI().queryUser("dazhang").iconUrl);
        SharedPreferences saved = host.main.getSharedPreferences("umeng_comm_login", Context.MODE_PRIVATE);
        // The umeng_comm_login preferences hold the same icon.
        assertEquals("http://img/4.png", saved.getString("iconUrl", null));
        List<Intent> broadcasts = shadowOf(host.main.getApplication()).getBroadcastIntents();
        // The newest broadcast is the user update carrying the renamed user.
        Intent update = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BroadcastUtils.ACTION_USER_UPDATE, update.getAction());
        assertEquals("dazhang", ((CommUser) update.getSerializableExtra(BroadcastUtils.KEY_USER)).name);

        results = host.exec("UMengCommunityPlugin", "updateUserInfo", "[\"\", \"\", \"\"]");
        // With all three values empty, the call is refused with an error naming the nickname or
        // avatar.
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
        assertEquals("昵称或头像不能为空", results.last().getStrMessage());
    }

    @Test
    public void feedbackScreenShowsItsLayout() {
        // Built without an Intent, the screen's layout must still contain its frame layout.
        UMengFbActivity feedback = Robolectric.buildActivity(UMengFbActivity.class).setup().get();
        assertNotNull(feedback.findViewById(R.id.umeng_fb_framelayout));
    }
}

/*
 * Tests the friend screen's three paths: inviting people you may know, jumping through the phone
 * contacts by letter and inviting one by SMS, and deleting a friend from their detail screen.
 * Contacts come from FakeContacts, which is filled and registered before the screen is built. Rows
 * and clicks go through the MessageScreens helpers, and the backend store is checked after each
 * action. Results between separately built activities are passed on by hand.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.garvolix.practice.AppHarness.next;
import static com.garvolix.practice.AppHarness.user;
import static com.garvolix.practice.ui.main.me.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFriendActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        // User config is cleared so each test starts without a previous login.
        UserConfig.getInstance(AppHarness.context()).clear();
    }

    @Test
    public void peopleYouMayKnowAreInvitedAndAContactFoundByLetterGetsAnSmsInvitation() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // CONTACTS is static and outlives a single test, so it is emptied before refilling.
        FakeContacts.CONTACTS.clear();
        // This builds 20 contacts. At index 1, i = 0 gives "周妈妈" with number 1390000000 + "0" =
        // 13900000000, which is the SMS target checked at the end.
        for (int i = 0; i < 10; i++) {
            FakeContacts.CONTACTS.add(new String[] {"李同学" + i, "1391111000" + i});
            FakeContacts.CONTACTS.add(new String[] {i == 0 ? "周妈妈" : "周同学" + i, "1390000000" + i});
        }
        // The provider must be registered before the activity is built, so the contact query the
        // screen makes reaches it.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        MeFriendActivity activity = Robolectric.buildActivity(MeFriendActivity.class).setup().get();
        ListView friends = ((PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.lv_friend)).getRefreshableView();
        AppHarness.settle();

        // The may-know grid sits in the row that contains "更多". Tapping its first cell opens the
        // stranger list.
        GridView mayKnow = (GridView) friends.getAdapter().getView(position(friends, "更多"), null, friends)
                .findViewById(R.id.gv_grid);
        mayKnow.performItemClick(null, 0, 0);
        ListView strangers = (ListView) fragment(activity, StrangerFragment.class).getView().findViewById(R.id.lv_strange);
        // The stranger list fills asynchronously. Two suggestions are expected, each showing an
        // invite action.
        AppHarness.waitFor(() -> strangers.getAdapter().getCount() == 2);
        assertEquals("李老师|邀请|/王同学|邀请|/", rows(strangers));
        strangers.getAdapter().getView(0, null, strangers).findViewById(R.id.tv_friend_invite).performClick();
        // After the tap, the first row's action reads "已邀请", and the backend holds an invitation
        // for the teacher's phone.
        AppHarness.waitFor(() -> rows(strangers).startsWith("李老师|已邀请|"));
        assertNotNull(server.store().find("invitations", "phone", UserActions.TEACHER_PHONE));

        click(friends, "手机通讯录");
        ContactFragment contacts = (ContactFragment) fragment(activity, ContactFragment.class);
        ListView list = contacts.getLetterLV();
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The 20 contacts yield 22 rows. The message argument prints the rows if the count is off.
        assertEquals(rows(list), 22, list.getAdapter().getCount());
        // The letter bar needs a frame to be measured first, so getHeight below is non-zero.
        frames();
        View letters = contacts.getView().findViewById(R.id.lv_letter);
        // y = height × 25.5 / 27 touches the vertical middle of the 26th of 27 equal bands on the
        // letter bar.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 25.5f / 27, 0));
        frames();
        // The list must have jumped so that its first visible row is the one just above "周妈妈".
        assertEquals(position(list, "周妈妈") - 1, list.getFirstVisiblePosition());

        list.getAdapter().getView(position(list, "周妈妈"), null, list).findViewById(R.id.tv_contact_invite).performClick();
        // Peeking waits without consuming the intent, and the next line then takes it.
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void aFriendOpensTheirDetailWhereTheyAreDeleted() {
        // The student is logged in and already friends with the classmate before the screen loads.
        befriend(server, UserActions.STUDENT_PHONE, UserActions.CLASSMATE_PHONE);
        MeFriendActivity activity = Robolectric.buildActivity(MeFriendActivity.class).setup().get();
        ListView friends = ((PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.lv_friend)).getRefreshableView();
        AppHarness.settle();
        click(friends, "王同学");
        Intent open = next(FindPeopleDetailActivity.class);
        FindPeopleDetailActivity detail = Robolectric.buildActivity(FindPeopleDetailActivity.class, open).setup().get();
        AppHarness.settle();
        frames();
        // The title bar's right button opens a popup menu whose list holds "删除好友". The dialog
        // confirm then performs the delete.
        clickTitleRight(detail.getWindow().getDecorView());
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_list);
        click(menu, "删除好友");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppHarness.waitFor(detail::isFinishing);

        // The detail screen's result is delivered to the friend screen by hand, because the two
        // activities were built separately. Only then is the friend gone from the list.
        shadowOf(activity).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertFalse(rows(friends).contains("王同学"));
        // Deleting the friend records a friend-removed notice addressed to the classmate's user
        // ID.
        assertEquals(user(server, UserActions.CLASSMATE_PHONE).get("userID"), server.store()
                .find("notices", "noticeType", MessageType.NOTICE_FRIEND_REMOVE.getType()).get("toUserID"));
    }

    /** the fragment the activity started, once it shows */
    private static Fragment fragment(BaseActivity activity, Class<?> type) {
        // Polls until a fragment tagged with the class's simple name exists and has a view, since
        // the activity adds it asynchronously.
        AppHarness.waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return fragment != null && fragment.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}

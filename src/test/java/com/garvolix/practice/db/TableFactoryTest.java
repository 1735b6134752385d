/*
 * Exercises the app's local tables, all taken from the TableFactory singleton with the Robolectric
 * application. Friends are inserted, read back through an async query, updated and deleted. The
 * district tree is walked from province to city to district by parent record ids. Picked cities
 * are stored in the history table, and a repeat pick must not add a row. Cached activity rows are
 * saved with tags and likes, then queried and deleted list by list. A table fetched from the
 * factory a second time is expected to hold the rows written through the first one. The find
 * helper turns a missing name into an assertion failure.
 */
package com.garvolix.practice.db;

import android.app.Application;
import android.os.Looper;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.histoty.city.HistoryCityModel;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.db.jobshow.ActivityTable;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.TagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TableFactoryTest {

    /**
     * The Robolectric application context that every TableFactory lookup in these tests is given.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void friendsAreStoredUpdatedAndDeleted() throws Exception {
        // The friend table is used through the ITable interface; only queryByUserPhone below needs
        // the cast to the concrete FriendTable.
        ITable<FriendModel> table = TableFactory.getInstance().getFriendTable(app);
        // as ImGetInfoBinding fills the table
        table.insertAll(Arrays.asList(
                new FriendModel("u1", "张三", "img1", "13800000001", null, "im1"),
                new FriendModel("u2", "李四", "img2", "13800000002", null, "im2")));

        // read back as MeFriendActivity does: off the main thread, sorted by initial letter
        final List<List<FriendModel>> results = new ArrayList<>();
        // Records the thread each callback ran on, so the test can check where results are
        // delivered.
        final List<Thread> threads = new ArrayList<>();
        // The async query returns at once; its result reaches onSuccess only when the main looper
        // runs the posted callback, which the polling loop below drives.
        table.asyncQueryByAll(new UIListener<List<FriendModel>>() {
            @Override
            public void onSuccess(List<FriendModel> result) {
                threads.add(Thread.currentThread());
                results.add(result);
            }
        });
        // Polls for up to 500 rounds of 10 ms, about five seconds. Each round sleeps to let the
        // background query finish, then idles the paused main looper so its callback runs, and the
        // loop stops as soon as a result arrives. On timeout, threads.get(0) below throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener is expected on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        List<FriendModel> friends = results.get(0);
        assertEquals(2, friends.size());
        // The friend inserted second comes back first, so the order comes from the table's name
        // sort, not from insertion order.
        assertEquals("李四", friends.get(0).getUserName());
        assertEquals("img1", table.queryById("u1").getUserHeaderUrl());
        assertEquals("u2", ((FriendTable) table).queryByUserPhone("13800000002").getUserID());

        // The update reuses the queried row, so insertOrUpdate meets an existing id and is
        // expected to overwrite the name.
        FriendModel friend = table.queryById("u1");
        friend.setUserName("张三丰");
        assertTrue(table.insertOrUpdate(friend));
        assertEquals("张三丰", table.queryById("u1").getUserName());

        assertTrue(table.delete(friend));
        assertNull(table.queryById("u1"));
        // After one of the two friends is deleted, exactly one row remains, which also shows that
        // the earlier update did not add a row.
        assertEquals(1, table.queryByAll().size());
    }

    @Test
    public void districtTreeComesFromShippedData() {
        // Nothing is inserted here, so the district rows must already be in the table when it is
        // first opened.
        ITable<District> districtTable = TableFactory.getInstance().getDistrictTable(app);
        District hubei = find(districtTable.queryByAll(), "湖北省");
        assertEquals("420000", hubei.district_code);

        // queryByAll with a record id lists that record's children, and each child's parent_id
        // holds its parent's recordid.
        District wuhan = find(districtTable.queryByAll(hubei.recordid), "武汉市");
        assertEquals(hubei.recordid, wuhan.parent_id);
        District jiangan = find(districtTable.queryByAll(wuhan.recordid), "江岸区");
        assertEquals("420102", jiangan.district_code);

        // The city table finds a city by name and must return the same record as the tree walk,
        // compared by recordid.
        District byName = TableFactory.getInstance().getCityTable(app).query("武汉市");
        assertEquals(wuhan.recordid, byName.recordid);

        // a municipality holds one city of its own name, whose children are its districts
        District beijing = find(districtTable.queryByAll(), "北京市");
        List<District> cities = districtTable.queryByAll(beijing.recordid);
        assertEquals(1, cities.size());
        assertEquals("北京市", cities.get(0).district_name);
        assertNotNull(find(districtTable.queryByAll(cities.get(0).recordid), "东城区"));
    }

    @Test
    public void historyKeepsEachPickedCityOnce() {
        // Cities are looked up by name, so the history entries are built from real district
        // records.
        ITable<District> cityTable = TableFactory.getInstance().getCityTable(app);
        ITable<HistoryCityModel> history = TableFactory.getInstance().getHistoryCityTable(app);
        District wuhan = cityTable.query("武汉市");
        District hangzhou = cityTable.query("杭州市");
        // as CityFragment.comfirm stores a picked city
        assertTrue(history.insert(new HistoryCityModel(wuhan)));
        assertTrue(history.insert(new HistoryCityModel(hangzhou)));
        // The repeat pick of the same city is inserted without checking its return value; only the
        // row count below shows it was not stored twice.
        history.insert(new HistoryCityModel(wuhan));

        // The history table is fetched from the factory again and still sees the rows inserted
        // above.
        List<HistoryCityModel> picked = TableFactory.getInstance().getHistoryCityTable(app).queryByAll();
        assertEquals(2, picked.size());
        // Copying into an ArrayList<District> compiles only because HistoryCityModel is a District
        // subtype, which lets the same find helper search the history.
        assertEquals(wuhan.recordid, find(new ArrayList<District>(picked), "武汉市").recordid);
        assertNotNull(find(new ArrayList<District>(picked), "杭州市"));
    }

    @Test
    public void cachedShowsStayInTheirListWithTagsAndLikes() {
        // as GetByUserBinding caches a page of the recommended list
        ActivityModel show = new ActivityModel();
        show.setActID("a1");
        show.setCreateOn("2024-05-01 10:00:00");
        // The show starts on the recommended list and is liked; both flags must survive the later
        // update.
        show.setLike(true);
        show.setIsRecommend(true);
        ActivityTable activityTable = (ActivityTable) TableFactory.getInstance().getActivityTable(app);
        assertTrue(activityTable.insertOrUpdate(show));
        TagModel tag = new TagModel();
        tag.setActID("a1");
        tag.setTitle("实习");
        assertTrue(TableFactory.getInstance().getTagTable(app).insert(tag));
        ITable<ActivityUserModel> likes = TableFactory.getInstance().getActivityUserTable(app);
        // The same like is written twice through insertOrUpdate; the single liker counted below
        // means the second write replaced the first instead of adding a row.
        for (int i = 0; i < 2; i++) {
            ActivityUserModel like = new ActivityUserModel();
            like.setActID("a1");
            like.setUserName("张三");
            likes.insertOrUpdate(like);
        }
        // the same show, met again in a team's list, stays in the recommended one too
        show.setIsRecommend(false);
        // Saving the show again with its recommended flag cleared and a comma-separated team list
        // must not drop it from the recommended list.
        show.setTeamIDs("t1,t2");
        assertTrue(activityTable.insertOrUpdate(show));

        // queryActivity(true, false, null) returns the recommended list, and the row comes back
        // with its liked flag, its tag and its one liker attached.
        List<ActivityModel> recommended = activityTable.queryActivity(true, false, null);
        assertEquals(1, recommended.size());
        assertTrue(recommended.get(0).getLike());
        assertEquals("实习", recommended.get(0).getActTags().get(0).getTitle());
        assertEquals(1, recommended.get(0).getActLikeUser().size());
        Map<String, Object> where = new HashMap<>();
        where.put("teamIDs", "%t2%");
        // The where value is written as a LIKE pattern, so %t2% finds the show through the second
        // id in t1,t2.
        assertEquals(1, activityTable.queryByPageSize(1, 5, where).size());
        // With only the second flag set, no row is returned, since the show was never saved with
        // it.
        assertTrue(activityTable.queryActivity(false, true, null).isEmpty());

        // clearing the recommended list's cache leaves the show in the team's list
        assertTrue(activityTable.deleteAll(true, false, null));
        // Only the recommended list is emptied; the query for team t1 still finds the show.
        assertTrue(activityTable.queryActivity(true, false, null).isEmpty());
        assertEquals(1, activityTable.queryActivity(false, false, "t1").size());
        // Deleting for team t1 then leaves nothing in the query that gives no team.
        assertTrue(activityTable.deleteAll(false, false, "t1"));
        assertTrue(activityTable.queryActivity(false, false, null).isEmpty());
    }

    /**
     * Returns the first district whose name equals the given one, scanning in list order. A
     * missing name throws an AssertionError that names it, instead of returning a null that would
     * fail later with a less clear error.
     */
    private static District find(List<District> districts, String name) {
        for (District district : districts) {
            if (name.equals(district.district_name)) {
                return district;
            }
        }
        throw new AssertionError(name + " not found");
    }
}

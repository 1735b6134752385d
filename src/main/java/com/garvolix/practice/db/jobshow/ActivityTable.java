/*
 * Caches shows in the ActivityModel table and serves them back by list. Writes merge list
 * membership into an existing row. deleteAll removes a list by clearing its flag and deleting rows
 * that are left in no list. Every read sorts newest first by createOn and attaches likes, tags and
 * comments from their own tables. The public methods are synchronized on the instance.
 */
package com.garvolix.practice.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.DatabaseHelper;
import com.garvolix.practice.utils.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秀的本地缓存。每条秀记着它属于哪个列表(推荐、好友、圈子teamIDs)；读出时从各自的表补上点赞用户、标签和评论
 */
public class ActivityTable extends DefaultTable<ActivityModel> {
	public static final String FIELD_ACTID = "actID";
	public static final String FIELD_CREATEON = "createOn";
	public static final String FIELD_ISRECOMMEND = "isRecommend";
	public static final String FIELD_ISFRIEND = "isFriend";
	public static final String FIELD_TEAMIDS = "teamIDs";
	private Dao<ActivityModel, String> dao;

	public ActivityTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(ActivityModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An activity already cached keeps the lists it belonged to.
	 */
	@Override
	public synchronized boolean insertOrUpdate(ActivityModel model) {
		try {
			ActivityModel old = dao.queryForId(model.getActID());
			if (old == null) {
				return isSuccess(dao.create(model));
			}
			// Flags are OR-ed together. For example, a show first cached from the friend list and
			// then saved from the recommend list ends up with both isFriend and isRecommend true.
			model.setIsRecommend(model.getIsRecommend() || old.getIsRecommend());
			model.setIsFriend(model.getIsFriend() || old.getIsFriend());
			// An empty teamIDs keeps the stored value, while a non-empty one replaces it rather
			// than adding to it.
			if (StringUtils.isEmpty(model.getTeamIDs())) {
				model.setTeamIDs(old.getTeamIDs());
			}
			return isSuccess(dao.update(model));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除某个列表的缓存；也在别的列表里的秀只去掉这个列表的标记
	 */
	public synchronized boolean deleteAll(boolean isRecommend, boolean isFriend, String teamIDs) {
		try {
			QueryBuilder<ActivityModel, String> queryBuilder = dao.queryBuilder();
			// Selects only the rows in the named list. When every argument is false or empty, the
			// map is empty and all cached rows are visited.
			Map<String, Object> where = scope(isRecommend, isFriend, teamIDs);
			if (!where.isEmpty()) {
				scope(queryBuilder.where(), where);
			}
			int count = 0;
			for (ActivityModel model : queryBuilder.query()) {
				model.setIsRecommend(model.getIsRecommend() && !isRecommend);
				model.setIsFriend(model.getIsFriend() && !isFriend);
				// When a team scope is given, the whole teamIDs value is cleared, not just the
				// matched id.
				if (!StringUtils.isEmpty(teamIDs)) {
					model.setTeamIDs(null);
				}
				// A row still marked for any list is updated, and a row in no list is deleted. For
				// example, a row with isRecommend and isFriend both true, passed through
				// deleteAll(true, false, null), keeps isFriend and is updated.
				boolean listed = model.getIsRecommend() || model.getIsFriend() || !StringUtils.isEmpty(model.getTeamIDs());
				count += listed ? dao.update(model) : dao.delete(model);
			}
			// count sums the rows updated and deleted, so it is 0 when no row matched.
			return isSuccess(count);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 某个列表的全部缓存，新的在前
	 */
	public synchronized List<ActivityModel> queryActivity(Boolean isRecommend, Boolean isFriend, String teamIDs) {
		// The Boolean arguments are unboxed when passed to scope, so null throws
		// NullPointerException. Page 0 with pageSize 0 turns paging off.
		return queryByPageSize(0, 0, scope(isRecommend, isFriend, teamIDs));
	}

	/**
	 * 分页查询，page从1起；teamIDs按LIKE匹配，其余按相等匹配。pageSize为0时不分页
	 */
	public synchronized List<ActivityModel> queryByPageSize(int page, int pageSize, Map<String, Object> where) {
		List<ActivityModel> modelList = null;
		try {
			QueryBuilder<ActivityModel, String> queryBuilder = dao.queryBuilder().orderBy(FIELD_CREATEON, false);
			if (pageSize > 0) {
				// The offset skips all earlier pages: page 3 with pageSize 10 skips 20 rows and
				// returns at most 10.
				queryBuilder.offset((long) (page - 1) * pageSize).limit((long) pageSize);
			}
			// where must not be null. An empty map adds no WHERE clause, so the whole table is
			// returned.
			if (!where.isEmpty()) {
				scope(queryBuilder.where(), where);
			}
			modelList = queryBuilder.query();
			for (ActivityModel model : modelList) {
				fill(model);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query fails; otherwise a list, which may be empty.
		return modelList;
	}

	private Map<String, Object> scope(boolean isRecommend, boolean isFriend, String teamIDs) {
		Map<String, Object> where = new HashMap<String, Object>();
		if (isRecommend) {
			where.put(FIELD_ISRECOMMEND, true);
		}
		if (isFriend) {
			where.put(FIELD_ISFRIEND, true);
		}
		if (!StringUtils.isEmpty(teamIDs)) {
			where.put(FIELD_TEAMIDS, "%" + teamIDs + "%");
		}
		return where;
	}

	private void scope(Where<ActivityModel, String> where, Map<String, Object> fields) throws SQLException {
		int count = 0;
		// HashMap iteration order is arbitrary, but every condition is joined with AND, so the
		// order does not change the result.
		for (String key : fields.keySet()) {
			if (count > 0) {
				where.and();
			}
			if (FIELD_TEAMIDS.equals(key)) {
				where.like(key, fields.get(key));
			} else {
				where.eq(key, fields.get(key));
			}
			count++;
		}
	}

	private void fill(ActivityModel model) {
		Map<String, Object> where = new HashMap<String, Object>();
		where.put(FIELD_ACTID, model.getActID());
		TableFactory factory = TableFactory.getInstance();
		// Each child table is queried by actID alone, so every show read costs three extra
		// queries.
		model.setActLikeUser(factory.getActivityUserTable(getContext()).query(where));
		model.setActTags(factory.getTagTable(getContext()).query(where));
		model.setActComments(factory.getCommentTable(getContext()).query(where));
	}
}

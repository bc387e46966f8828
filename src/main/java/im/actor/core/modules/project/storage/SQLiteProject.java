/*
 * Stores one project's task lists, tasks, tags, task–tag and task–member links, and an activity
 * stream in six SQLite tables whose names end with the peer id, so each peer's project data stays
 * separate. Every data method first calls check(), which creates any missing tables once per
 * instance. Each write then lazily compiles and caches its statement, and reuses it with fresh
 * bindings inside its own transaction. Task reads pull member and tag ids into the same result row
 * through correlated GROUP_CONCAT subqueries, while removeTask clears a task's links after
 * deleting it. delete() drops all six tables and clears the checked flag so the next data call
 * rebuilds them.
 */
package im.actor.core.modules.project.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.util.StringUtil;
import im.actor.runtime.android.storage.SQLiteHelpers;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;

public class SQLiteProject extends EntityStorage {

    public SQLiteProject(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    /**
     * Does its work at most once while isChecked stays true; delete() clears the flag, so the
     * tables are created again on the next data call after a drop.
     */
    @Override
    protected void check() {
        if (isChecked) {
            return;
        }
        isChecked = true;

        // Each table name is a fixed prefix plus the peer id, so peerId 42 gives
        // _project_lists_42. The name is double-quoted because it is built straight into the SQL
        // text.
        if (!SQLiteHelpers.isTableExists(db, "_project_lists_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_lists_" + this.peerId + "\" (" +
                    "\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"TITLE\" TEXT NOT NULL," +
                    "\"SORT_KEY\" INTEGER NOT NULL," +
                    "PRIMARY KEY(\"RANDOM_ID\")" +
                    ");");
        }

        // Tasks are keyed by DATE, SENDER_USER_ID and RANDOM_ID together, so INSERT OR REPLACE
        // replaces a row only when all three match. The deletes and updates below select by
        // RANDOM_ID alone and so touch every row with that id.
        if (!SQLiteHelpers.isTableExists(db, "_project_tasks_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_tasks_" + this.peerId + "\" (" +
                    "\"DATE\" INTEGER NOT NULL," +
                    "\"SENDER_USER_ID\" INTEGER NOT NULL," +
                    "\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"TITLE\" TEXT NOT NULL," +
                    "\"DESCRIPTION\" TEXT," +
                    "\"STATUS\" INTEGER NOT NULL," +
                    "\"LIST_ID\" INTEGER NOT NULL," +
                    "\"SORT_KEY\" INTEGER NOT NULL," +
                    "\"START_DATE\" INTEGER," +
                    "\"DUE_DATE\" INTEGER," +
                    "\"WEIGHT\" REAL," +
                    "\"BUDGET\" INTEGER," +
                    "\"ESTIMATED_TIME\" INTEGER," +
                    "\"SPENT_TIME\" INTEGER," +
                    "\"PROGRESS\" INTEGER," +
                    "\"CHECKLIST\" TEXT," +
                    "\"CUSTOM_FIELDS\" TEXT," +
                    "\"ACCEPTED\" INTEGER NOT NULL," +
                    "\"NUM\" INTEGER," +
                    "\"PENDING\" INTEGER DEFAULT 0," +
                    "PRIMARY KEY(\"DATE\", \"SENDER_USER_ID\", \"RANDOM_ID\")" +
                    ");");
        }

        if (!SQLiteHelpers.isTableExists(db, "_project_tags_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_tags_" + this.peerId + "\" (" +
                    "\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"TITLE\" TEXT NOT NULL," +
                    "\"COLOR\" TEXT NOT NULL," +
                    "\"SORT_KEY\" INTEGER NOT NULL," +
                    "PRIMARY KEY(\"RANDOM_ID\")" +
                    ");");
        }

        // Join table between tasks and tags. The composite key rejects a repeated pair, which
        // matters for the plain INSERT used by addTaskTags.
        if (!SQLiteHelpers.isTableExists(db, "_project_task_tags_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_task_tags_" + this.peerId + "\" (" +
                    "\"TASK_ID\" INTEGER NOT NULL," +
                    "\"TAG_ID\" INTEGER NOT NULL," +
                    "PRIMARY KEY(\"TASK_ID\", \"TAG_ID\")" +
                    ");");
        }

        // Join table between tasks and users, with the same composite-key rule as the tag links,
        // so a repeated pair is rejected.
        if (!SQLiteHelpers.isTableExists(db, "_project_task_members_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_task_members_" + this.peerId + "\" (" +
                    "\"TASK_ID\" INTEGER NOT NULL," +
                    "\"USER_ID\" INTEGER NOT NULL," +
                    "PRIMARY KEY(\"TASK_ID\", \"USER_ID\")" +
                    ");");
        }

        // WHERE, WHEN, BEFORE and AFTER are SQL keywords; they work as column names here only
        // because every identifier is double-quoted.
        if (!SQLiteHelpers.isTableExists(db, "_project_stream_" + this.peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"_project_stream_" + peerId + "\" (" +
                    "\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"WHO\" INTEGER," +
                    "\"WHAT\" TEXT," +
                    "\"BEFORE\" TEXT," +
                    "\"AFTER\" TEXT," +
                    "\"WHERE\" INTEGER," +
                    "\"WHEN\" INTEGER NOT NULL," +
                    "PRIMARY KEY(\"RANDOM_ID\")" +
                    ");");
        }
    }

    /**
     * Exceptions are caught and ignored, so if one DROP fails, the drops listed after it are not
     * attempted.
     */
    @Override
    public void delete() {
        try {
            // Cleared first so that any later data call runs check() again and recreates the
            // tables.
            isChecked = false;
            db.execSQL("DROP TABLE IF EXISTS \"_project_lists_" + this.peerId + "\";");
            db.execSQL("DROP TABLE IF EXISTS \"_project_tasks_" + this.peerId + "\";");
            db.execSQL("DROP TABLE IF EXISTS \"_project_tags_" + this.peerId + "\";");
            db.execSQL("DROP TABLE IF EXISTS \"_project_task_tags_" + this.peerId + "\";");
            db.execSQL("DROP TABLE IF EXISTS \"_project_task_members_" + this.peerId + "\";");
            db.execSQL("DROP TABLE IF EXISTS \"_project_stream_" + this.peerId + "\";");
        } catch (Exception e) {

        }
    }

    // Task List Operations

    private SQLiteStatement listInsertStatement;

    /**
     * Compiled on first use and kept for the life of the instance. Each caller runs check() before
     * this, because compiling against a table that does not exist fails.
     */
    private void checkTaskListInsertStatement() {
        if (listInsertStatement == null) {
            listInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_project_lists_" + peerId +
                    "\" (\"RANDOM_ID\",\"TITLE\",\"SORT_KEY\") VALUES (?,?,?)");
        }
    }

    private SQLiteStatement listDeleteStatement;

    private void checkTaskListDeleteStatement() {
        if (listDeleteStatement == null) {
            listDeleteStatement = db.compileStatement("DELETE FROM \"_project_lists_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * RANDOM_ID is the key, so saving a list with an id that already exists overwrites its title
     * and sort key instead of adding a row.
     */
    public void addOrUpdateTaskList(TaskListModel taskListModel) {
        check();
        checkTaskListInsertStatement();
        // If a bind or execute throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the write back. If the caller already holds a transaction, this one nests
        // inside it.
        db.beginTransaction();
        try {
            listInsertStatement.bindLong(1, taskListModel.random_id);
            listInsertStatement.bindString(2, taskListModel.title);
            listInsertStatement.bindLong(3, taskListModel.sort_key);
            listInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the list row is deleted. Tasks whose LIST_ID points at it stay in the task table, and
     * getTasks still returns them for that id.
     */
    public void removeTaskList(long random_id) {
        check();
        checkTaskListDeleteStatement();
        db.beginTransaction();
        try {
            listDeleteStatement.bindLong(1, random_id);
            listDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no list has the id. The id is passed as a text argument, and SQLite's
     * integer affinity on RANDOM_ID makes the comparison numeric.
     */
    public TaskListModel getTaskList(long random_id) {
        check();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"SORT_KEY\" FROM \"_project_lists_" + peerId + "\" WHERE \"RANDOM_ID\"=?;",
                    new String[]{Long.toString(random_id)});

            if (!cursor.moveToFirst()) {
                return null;
            }

            TaskListModel model = new TaskListModel(cursor.getLong(0),cursor.getString(1),cursor.getLong(2));
            cursor.close();
            return model;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every list in ascending SORT_KEY order. An empty table gives an empty list, not
     * null.
     */
    public List<TaskListModel> getTaskLists() {
        check();
        List<TaskListModel> taskListModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"SORT_KEY\" FROM \"_project_lists_" + peerId + "\" ORDER BY \"SORT_KEY\" ASC;", null);

            while (cursor.moveToNext()) {
                taskListModels.add(new TaskListModel(cursor.getLong(0),cursor.getString(1),cursor.getLong(2)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskListModels;
    }

    // Task Operations

    private SQLiteStatement taskInsertStatement;

    /**
     * The twenty placeholders match the column list one for one, and addOrUpdateTask binds them by
     * position 1 to 20. Adding a column means changing the column list, the VALUES count and the
     * bind indexes together.
     */
    private void checkTaskInsertStatement() {
        if (taskInsertStatement == null) {
            taskInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_project_tasks_" + peerId +
                    "\" (\"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\",\"SORT_KEY\"," +
                    "\"START_DATE\",\"DUE_DATE\",\"WEIGHT\",\"BUDGET\",\"ESTIMATED_TIME\",\"SPENT_TIME\",\"PROGRESS\",\"CHECKLIST\"," +
                    "\"CUSTOM_FIELDS\",\"ACCEPTED\",\"NUM\",\"PENDING\") VALUES (?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?)");
        }
    }

    private SQLiteStatement taskDeleteStatement;

    private void checkTaskDeleteStatement() {
        if (taskDeleteStatement == null) {
            taskDeleteStatement = db.compileStatement("DELETE FROM \"_project_tasks_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Like the delete statement, this update and the pending update select by RANDOM_ID only, so
     * they change every stored row carrying that id whatever its DATE or sender.
     */
    private SQLiteStatement taskUpdateDateStatement;

    private void checkTaskUpdateDateStatement() {
        if (taskUpdateDateStatement == null) {
            taskUpdateDateStatement = db.compileStatement("UPDATE \"_project_tasks_" + peerId + "\" SET \"DATE\" = ? WHERE \"RANDOM_ID\"=?");
        }
    }

    private SQLiteStatement taskUpdatePendingStatement;

    private void checkTaskUpdatePendingStatement() {
        if (taskUpdatePendingStatement == null) {
            taskUpdatePendingStatement = db.compileStatement("UPDATE \"_project_tasks_" + peerId + "\" SET \"PENDING\" = ? WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Writes the task row only; members and tags live in their own tables and are written through
     * addTaskMembers and addTaskTags. Because DATE is part of the key, saving the same RANDOM_ID
     * with a new date adds a second row instead of replacing the first, whereas updateTaskDate
     * changes the date in place.
     */
    public void addOrUpdateTask(TaskModel taskModel) {
        check();
        checkTaskInsertStatement();
        db.beginTransaction();
        try {
            taskInsertStatement.bindLong(1, taskModel.date);
            taskInsertStatement.bindLong(2, taskModel.sender_user_id);
            taskInsertStatement.bindLong(3, taskModel.random_id);
            taskInsertStatement.bindString(4, taskModel._title);
            bindStringNull(taskInsertStatement, 5, taskModel._description);
            // Status is stored as its integer value and read back through
            // TaskContent.Status.parse. ACCEPTED is likewise written as 1 or 0 and read back as a
            // comparison with 1.
            taskInsertStatement.bindLong(6, taskModel._status.getValue());
            taskInsertStatement.bindLong(7, taskModel._list_id);
            taskInsertStatement.bindLong(8, taskModel._sort_key);

            // Optional fields go through the inherited bind*Null helpers. Each bind index must
            // stay equal to that column's position in the insert list.
            bindLongNull(taskInsertStatement, 9, taskModel._start_date);
            bindLongNull(taskInsertStatement, 10, taskModel._due_date);
            bindDoubleNull(taskInsertStatement, 11, taskModel._weight);
            bindIntegerNull(taskInsertStatement, 12, taskModel._budget);
            bindIntegerNull(taskInsertStatement, 13, taskModel._estimated_time);
            bindIntegerNull(taskInsertStatement, 14, taskModel._spent_time);
            bindIntegerNull(taskInsertStatement, 15, taskModel._progress);
            bindStringNull(taskInsertStatement, 16, taskModel._checklist);
            bindStringNull(taskInsertStatement, 17, taskModel._custom_fields);
            taskInsertStatement.bindLong(18, taskModel.admin_accepted ? 1 : 0);
            bindIntegerNull(taskInsertStatement, 19, taskModel.num);
            bindIntegerNull(taskInsertStatement, 20, taskModel.pending);
            taskInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the task row in one transaction, then clears its member links and its tag links in
     * two more, each committed on its own. A failure in a later step leaves the earlier deletions
     * in place unless the caller wraps the whole call in its own transaction.
     */
    public void removeTask(long random_id) {
        check();
        checkTaskDeleteStatement();
        db.beginTransaction();
        try {
            taskDeleteStatement.bindLong(1, random_id);
            taskDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        removeTaskAllMembers(random_id);
        removeTaskAllTags(random_id);
    }

    /**
     * Binds the new value first and the id second, matching the statement's placeholders.
     * executeInsert still runs the UPDATE; the row id it returns is not used.
     */
    public void updateTaskPending(int pending, long random_id) {
        check();
        checkTaskUpdatePendingStatement();
        db.beginTransaction();
        try {
            taskUpdatePendingStatement.bindLong(1, pending);
            taskUpdatePendingStatement.bindLong(2, random_id);
            taskUpdatePendingStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves a task to a new DATE without adding a row, because the rows are matched by RANDOM_ID
     * rather than by the full key.
     */
    public void updateTaskDate(long date, long random_id) {
        check();
        checkTaskUpdateDateStatement();
        db.beginTransaction();
        try {
            taskUpdateDateStatement.bindLong(1, date);
            taskUpdateDateStatement.bindLong(2, random_id);
            taskUpdateDateStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no task has the id. If several rows share the id because they differ in
     * DATE or sender, only the first row the query yields is returned.
     */
    public TaskModel getTask(long random_id) {
        check();
        Cursor cursor = null;
        try {
            // Each correlated subquery collects the task's linked ids into a comma-separated
            // string: member rows 5 and 9 give "5,9", and no link rows give NULL. The unqualified
            // RANDOM_ID inside the subqueries resolves to the outer task row, since the link
            // tables have no column of that name.
            cursor = db.rawQuery("SELECT \"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\"," +
                    "(SELECT GROUP_CONCAT(\"USER_ID\") FROM \"_project_task_members_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"USER_IDS\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"_project_task_tags_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\"," +
                    "\"SORT_KEY\",\"START_DATE\",\"DUE_DATE\",\"WEIGHT\",\"BUDGET\",\"ESTIMATED_TIME\",\"SPENT_TIME\",\"PROGRESS\",\"CHECKLIST\"," +
                    "\"CUSTOM_FIELDS\",\"ACCEPTED\",\"NUM\",\"PENDING\" FROM \"_project_tasks_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(random_id)});

            if (!cursor.moveToFirst()) {
                return null;
            }

            // Result columns are: 0 DATE, 1 sender, 2 RANDOM_ID, 3 title, 4 description, 5 status,
            // 6 list, 7 member ids, 8 tag ids, 9 sort key, 10 to 18 the optional fields in schema
            // order from START_DATE to CUSTOM_FIELDS, 19 ACCEPTED, 20 NUM, 21 PENDING. The
            // constructor takes the core values and setAdvancedFields takes the nine optional
            // ones.
            TaskModel taskModel = new TaskModel(cursor.getLong(0),cursor.getLong(1),cursor.getLong(2),cursor.getString(3),
                    getStringNull(cursor, 4), TaskContent.Status.parse(cursor.getInt(5)), cursor.getLong(6),getIntegerArrayNull(cursor, 7),
                    getLongArrayNull(cursor, 8), cursor.getLong(9), cursor.getInt(19) == 1 ,getIntegerNull(cursor, 20), cursor.getInt(21));
            taskModel.setAdvancedFields(getLongNull(cursor, 10), getLongNull(cursor, 11), getDoubleNull(cursor, 12),
                    getIntegerNull(cursor, 13), getIntegerNull(cursor, 14), getIntegerNull(cursor, 15), getIntegerNull(cursor, 16),
                    getStringNull(cursor, 17), getStringNull(cursor, 18));
            cursor.close();
            return taskModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same projection and index mapping as getTask, for all tasks of one list, newest
     * DATE first. An unknown list id gives an empty list.
     */
    public List<TaskModel> getTasks(long list_id) {
        check();
        List<TaskModel> taskModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\"," +
                    "(SELECT GROUP_CONCAT(\"USER_ID\") FROM \"_project_task_members_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"USER_IDS\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"_project_task_tags_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\"," +
                    "\"SORT_KEY\",\"START_DATE\",\"DUE_DATE\",\"WEIGHT\",\"BUDGET\",\"ESTIMATED_TIME\",\"SPENT_TIME\",\"PROGRESS\",\"CHECKLIST\"," +
                    "\"CUSTOM_FIELDS\",\"ACCEPTED\",\"NUM\",\"PENDING\" FROM \"_project_tasks_" + peerId + "\" WHERE \"LIST_ID\"=? ORDER BY \"DATE\" DESC;", new String[]{Long.toString(list_id)});

            while (cursor.moveToNext()) {
                TaskModel taskModel = new TaskModel(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                        getStringNull(cursor, 4), TaskContent.Status.parse(cursor.getInt(5)), cursor.getLong(6),getIntegerArrayNull(cursor, 7),
                        getLongArrayNull(cursor, 8), cursor.getLong(9), cursor.getInt(19) == 1 ,getIntegerNull(cursor, 20), cursor.getInt(21));
                taskModel.setAdvancedFields(getLongNull(cursor, 10), getLongNull(cursor, 11), getDoubleNull(cursor, 12),
                        getIntegerNull(cursor, 13), getIntegerNull(cursor, 14), getIntegerNull(cursor, 15), getIntegerNull(cursor, 16),
                        getStringNull(cursor, 17), getStringNull(cursor, 18));
                taskModels.add(taskModel);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskModels;
    }

    /**
     * Both bounds are exclusive: with start 100 and end 200, a due date of 150 matches but 100 and
     * 200 do not. Tasks without a DUE_DATE never match, because a comparison with NULL is not
     * true. The SQL filters by due date across all lists; the current user's membership is checked
     * in Java row by row.
     */
    public List<TaskModel> getMyTasksByDueDate(long due_date_start, long due_date_end) {
        check();
        List<TaskModel> taskModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\"," +
                    "(SELECT GROUP_CONCAT(\"USER_ID\") FROM \"_project_task_members_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"USER_IDS\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"_project_task_tags_" + peerId + "\" WHERE \"TASK_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\"," +
                    "\"SORT_KEY\",\"START_DATE\",\"DUE_DATE\",\"WEIGHT\",\"BUDGET\",\"ESTIMATED_TIME\",\"SPENT_TIME\",\"PROGRESS\",\"CHECKLIST\"," +
                    "\"CUSTOM_FIELDS\",\"ACCEPTED\",\"NUM\",\"PENDING\" FROM \"_project_tasks_" + peerId + "\" WHERE \"DUE_DATE\">? AND \"DUE_DATE\"<? ORDER BY \"DATE\" DESC;",
                    new String[]{Long.toString(due_date_start), Long.toString(due_date_end)});

            while (cursor.moveToNext()) {
                // A task with no member rows yields NULL at index 7. When getIntegerArrayNull
                // returns null the row is skipped, so tasks without members never appear in this
                // result.
                int[] members = getIntegerArrayNull(cursor, 7);
                if (members != null) {
                    // myUid() is looked up for each row. The parsed members array is then handed
                    // to the constructor instead of reading column 7 again.
                    if (ArrayUtils.contains(members, ActorSDKMessenger.myUid())) {
                        TaskModel taskModel = new TaskModel(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                                getStringNull(cursor, 4), TaskContent.Status.parse(cursor.getInt(5)), cursor.getLong(6), members,
                                getLongArrayNull(cursor, 8), cursor.getLong(9), cursor.getInt(19) == 1, getIntegerNull(cursor, 20),
                                cursor.getInt(21));
                        taskModel.setAdvancedFields(getLongNull(cursor, 10), getLongNull(cursor, 11), getDoubleNull(cursor, 12),
                                getIntegerNull(cursor, 13), getIntegerNull(cursor, 14), getIntegerNull(cursor, 15), getIntegerNull(cursor, 16),
                                getStringNull(cursor, 17), getStringNull(cursor, 18));
                        taskModels.add(taskModel);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskModels;
    }

    // Tag Operations

    private SQLiteStatement tagInsertStatement;

    private void checkTagInsertStatement() {
        if (tagInsertStatement == null) {
            tagInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_project_tags_" + peerId +
                    "\" (\"RANDOM_ID\",\"TITLE\",\"COLOR\",\"SORT_KEY\") VALUES (?,?,?,?)");
        }
    }

    private SQLiteStatement tagDeleteStatement;

    private void checkTagDeleteStatement() {
        if (tagDeleteStatement == null) {
            tagDeleteStatement = db.compileStatement("DELETE FROM \"_project_tags_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Keyed by RANDOM_ID like lists, so a repeated id overwrites the tag's title, color and sort
     * key.
     */
    public void addOrUpdateTag(TagModel tagModel) {
        check();
        checkTagInsertStatement();
        db.beginTransaction();
        try {
            tagInsertStatement.bindLong(1, tagModel.random_id);
            tagInsertStatement.bindString(2, tagModel.title);
            tagInsertStatement.bindString(3, tagModel.color);
            tagInsertStatement.bindLong(4, tagModel.sort_key);
            tagInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes only the tag row; task_tags links to it remain. getTaskTags then leaves that id out,
     * because getTags(List) returns only tags that still exist.
     */
    public void removeTag(long random_id) {
        check();
        checkTagDeleteStatement();
        db.beginTransaction();
        try {
            tagDeleteStatement.bindLong(1, random_id);
            tagDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no tag has the id; otherwise it maps columns 0 to 3 in SELECT order.
     */
    public TagModel getTag(long random_id) {
        check();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"SORT_KEY\" FROM \"_project_tags_" + peerId + "\" WHERE \"RANDOM_ID\"=?;",
                    new String[]{Long.toString(random_id)});

            if (!cursor.moveToFirst()) {
                return null;
            }

            TagModel model = new TagModel(cursor.getLong(0),cursor.getString(1),cursor.getString(2),cursor.getLong(3));
            cursor.close();
            return model;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns all tags in ascending SORT_KEY order, or an empty list when there are none.
     */
    public List<TagModel> getTags() {
        check();
        List<TagModel> tagModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"SORT_KEY\" FROM \"_project_tags_" + peerId + "\" ORDER BY \"SORT_KEY\" ASC;", null);

            while (cursor.moveToNext()) {
                tagModels.add(new TagModel(cursor.getLong(0),cursor.getString(1),cursor.getString(2),cursor.getLong(3)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tagModels;
    }

    /**
     * The ids are joined with commas straight into the SQL text rather than bound as arguments, so
     * [3, 7] becomes IN (3,7). Results come back in SORT_KEY order, not in the order of the given
     * list, and ids without a tag row are simply absent.
     */
    public List<TagModel> getTags(List<Long> random_ids) {
        check();
        List<TagModel> tagModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"SORT_KEY\" FROM \"_project_tags_" + peerId + "\" WHERE \"RANDOM_ID\" IN (" +
                    StringUtil.joinLong(",", random_ids) + ") ORDER BY \"SORT_KEY\" ASC;", null);

            while (cursor.moveToNext()) {
                tagModels.add(new TagModel(cursor.getLong(0),cursor.getString(1),cursor.getString(2),cursor.getLong(3)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tagModels;
    }

    private SQLiteStatement taskTagInsertStatement;

    /**
     * This is a plain INSERT, not INSERT OR REPLACE, so a pair that already exists violates the
     * table's key and makes executeInsert throw.
     */
    private void checkTaskTagInsertStatement() {
        if (taskTagInsertStatement == null) {
            taskTagInsertStatement = db.compileStatement("INSERT INTO \"_project_task_tags_" + peerId +
                    "\" (\"TASK_ID\",\"TAG_ID\") VALUES (?,?)");
        }
    }

    private SQLiteStatement taskAllTagsDeleteStatement;

    private void checkTaskAllTagsDeleteStatement() {
        if (taskAllTagsDeleteStatement == null) {
            taskAllTagsDeleteStatement = db.compileStatement("DELETE FROM \"_project_task_tags_" + peerId + "\" WHERE \"TASK_ID\"=?");
        }
    }

    /**
     * The task id is bound once before the loop. Bound values persist across executions, so only
     * the tag id is rebound for each insert. If a pair already exists or tag_ids repeats an id,
     * the exception skips setTransactionSuccessful and every insert of this call is rolled back.
     * An empty array commits nothing.
     */
    public void addTaskTags(long task_id, long[] tag_ids) {
        check();
        checkTaskTagInsertStatement();
        db.beginTransaction();
        try {
            taskTagInsertStatement.bindLong(1, task_id);
            for (long id : tag_ids) {
                taskTagInsertStatement.bindLong(2, id);
                taskTagInsertStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every tag link of the task and leaves the tag rows themselves; removeTask also calls
     * this.
     */
    public void removeTaskAllTags(long task_id) {
        check();
        checkTaskAllTagsDeleteStatement();
        db.beginTransaction();
        try {
            taskAllTagsDeleteStatement.bindLong(1, task_id);
            taskAllTagsDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the task's tag ids, closes that cursor, then loads the tags through getTags(List). The
     * size check avoids building an empty IN list and returns a fresh empty list instead.
     */
    public List<TagModel> getTaskTags(long task_id) {
        check();
        List<Long> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"TAG_ID\" FROM \"_project_task_tags_" + peerId + "\" WHERE \"TASK_ID\"=?;",
                    new String[]{Long.toString(task_id)});

            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (ids.size() > 0) {
            return getTags(ids);
        }
        return new ArrayList<>();
    }

    // Task Members Operations

    private SQLiteStatement taskMemberInsertStatement;

    private void checkTaskMemberInsertStatement() {
        if (taskMemberInsertStatement == null) {
            taskMemberInsertStatement = db.compileStatement("INSERT INTO \"_project_task_members_" + peerId +
                    "\" (\"TASK_ID\",\"USER_ID\") VALUES (?,?)");
        }
    }

    private SQLiteStatement taskAllMembersDeleteStatement;

    private void checkTaskAllMembersDeleteStatement() {
        if (taskAllMembersDeleteStatement == null) {
            taskAllMembersDeleteStatement = db.compileStatement("DELETE FROM \"_project_task_members_" + peerId + "\" WHERE \"TASK_ID\"=?");
        }
    }

    /**
     * Works like addTaskTags: the task id is bound once and each user id is rebound per insert. A
     * duplicate pair rolls back the whole batch, and an empty array commits nothing.
     */
    public void addTaskMembers(long task_id, int[] uids) {
        check();
        checkTaskMemberInsertStatement();
        db.beginTransaction();
        try {
            taskMemberInsertStatement.bindLong(1, task_id);
            for (int uid : uids) {
                taskMemberInsertStatement.bindLong(2, uid);
                taskMemberInsertStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every member link of the task and leaves the user ids stored nowhere else in this
     * class; removeTask also calls this.
     */
    public void removeTaskAllMembers(long task_id) {
        check();
        checkTaskAllMembersDeleteStatement();
        db.beginTransaction();
        try {
            taskAllMembersDeleteStatement.bindLong(1, task_id);
            taskAllMembersDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns user ids as boxed Integers in the order the query yields them. A task with no links
     * gives an empty list.
     */
    public List<Integer> getTaskMembers(long task_id) {
        check();
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"USER_ID\" FROM \"_project_task_members_" + peerId + "\" WHERE \"TASK_ID\"=?;",
                    new String[]{Long.toString(task_id)});

            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (ids.size() > 0) {
            return ids;
        }
        return new ArrayList<>();
    }

    // Stream Acts Operations

    private SQLiteStatement actInsertStatement;

    /**
     * Acts are keyed by RANDOM_ID, so adding an act again with the same id replaces the stored
     * one.
     */
    private void checkActInsertStatement() {
        if (actInsertStatement == null) {
            actInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_project_stream_" + peerId +
                    "\" (\"RANDOM_ID\",\"WHO\",\"WHAT\",\"BEFORE\",\"AFTER\",\"WHERE\",\"WHEN\") VALUES (?,?,?,?,?,?,?)");
        }
    }

    /**
     * WHAT, BEFORE and AFTER go through bindStringNull. WHO, WHERE and WHEN are always bound as
     * longs, so this path always fills the nullable WHO and WHERE columns.
     */
    public void addOrUpdateAct(StreamActModel actModel) {
        check();
        checkActInsertStatement();
        db.beginTransaction();
        try {
            actInsertStatement.bindLong(1, actModel.id);
            actInsertStatement.bindLong(2, actModel.who);
            bindStringNull(actInsertStatement, 3, actModel.what);
            bindStringNull(actInsertStatement, 4, actModel.before);
            bindStringNull(actInsertStatement, 5, actModel.after);
            actInsertStatement.bindLong(6, actModel.where);
            actInsertStatement.bindLong(7, actModel.when);
            actInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every act oldest first by WHEN. Constructor arguments follow the SELECT order, with
     * WHO read as an int and WHERE and WHEN read as longs.
     */
    public List<StreamActModel> getStream() {
        check();
        List<StreamActModel> actModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"WHO\",\"WHAT\",\"BEFORE\",\"AFTER\",\"WHERE\",\"WHEN\"" +
                    " FROM \"_project_stream_" + peerId + "\" ORDER BY \"WHEN\" ASC;", null);

            while (cursor.moveToNext()) {
                actModels.add(new StreamActModel(cursor.getLong(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return actModels;
    }
}

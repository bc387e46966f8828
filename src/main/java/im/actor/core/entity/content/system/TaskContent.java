/*
 * Task content carried in a JSON message. Each create overload builds a JSON object with a
 * dataType of "task" and a nested data object, turns it into a string and passes it to fromJson,
 * so new tasks go through the same constructor that parses received ones. fromJson wraps the
 * string in a ContentRemoteContainer. The constructor reads it back through getRawJson and copies
 * each data key into a public field, turning absent or zero values into null for some numeric
 * fields. diff compares two parsed instances field by field and reports this instance's changed
 * values under short keys.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskContent extends AbsContent implements EntityContent<TaskContent> {
    public static final String DATA_TYPE = "task";
    /**
     * These fields mirror the keys of the data object one for one and are filled by the
     * constructor. The array fields stay null when their key is missing or its array is empty.
     */
    public TaskStatus _status;
    public String _title;
    public String _description;
    public Integer _progress;
    public long _list_id;
    public int[] member_user_ids;
    public long _sort_key;
    public boolean admin_accepted;
    public Integer num;
    public Long _start_date;
    public Long _due_date;
    public Double _weight;
    public Integer _budget;
    public Integer _estimated_time;
    public Integer _spent_time;
    public String _custom_fields;
    @Deprecated(since = "After 12.12.25.0, _project_title is no longer used in the forwarding task and has been replaced with _project_title in message's ext")
    public String _project_title;
    public long[] _tag_ids;
    @Deprecated(since = "After 12.12.25.0, _tag_titles is no longer used in the forwarding task and has been replaced with _tag_titles in message's ext")
    public String[] _tag_titles;
    @Deprecated(since = "After 12.12.25.0, _tag_colors is no longer used in the forwarding task and has been replaced with _tag_colors in message's ext")
    public String[] _tag_colors;
    public String _checklist;
    @Deprecated(since = "After 12.12.25.0, _schema_custom_field is no longer used in the forwarding task and has been replaced with _schema_custom_field in message's ext")
    public String _schema_custom_field;

    /**
     * Full builder. Reference arguments are written as given, and null or empty member, tag id,
     * tag title and tag colour arrays are left out, so they parse back as null fields.
     * _description is written only when it is non-null.
     */
    public static TaskContent create(String _title, String _description, TaskStatus status, long list_id, Integer[] member_user_ids,
                                     Long[] _tag_ids, long sort_key, Boolean admin_accepted, Integer num, Long _start_date, Long _due_date, Double _weight,
                                     Long _budget, Integer _estimated_time, Integer _spent_time, Integer _progress ,String _checklist, String _custom_fields, String _project_title,
                                     String[] _tag_titles, String[] _tag_colors, String _schema_custom_field) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataType", DATA_TYPE);
            JSONObject jsonData = new JSONObject();
            jsonData.put("task", 1);
            jsonData.put("_title", _title);
            if (_description != null) {
                jsonData.put("_description", _description);
            }
            jsonData.put("_status", status);
            jsonData.put("_list_id", list_id);
            // Each Integer is unboxed, so a null element throws, and the catch below rethrows it
            // as a RuntimeException.
            if (member_user_ids != null && member_user_ids.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (Integer uid : member_user_ids) {
                    jsonArray.put(uid.intValue());
                }
                jsonData.put("member_user_ids", jsonArray);
            }
            if(_tag_ids != null && _tag_ids.length > 0){
                JSONArray jsonArray = new JSONArray();
                for (long tag_id : _tag_ids) {
                    jsonArray.put(tag_id);
                }
                jsonData.put("_tag_ids", jsonArray);
            }
            jsonData.put("_sort_key", sort_key);
            jsonData.put("admin_accepted", admin_accepted);
            jsonData.put("num", num);
            jsonData.put("_start_date", _start_date);
            jsonData.put("_due_date", _due_date);
            jsonData.put("_weight", _weight);
            jsonData.put("_budget", _budget);
            jsonData.put("_estimated_time", _estimated_time);
            jsonData.put("_spent_time", _spent_time);
            jsonData.put("_progress", _progress);
            jsonData.put("_checklist", _checklist);
            jsonData.put("_custom_fields", _custom_fields);
            jsonData.put("_project_title", _project_title);
            if(_tag_titles != null && _tag_titles.length > 0){
                JSONArray jsonArray = new JSONArray();
                for (String tag_title : _tag_titles) {
                    jsonArray.put(tag_title);
                }
                jsonData.put("_tag_titles", jsonArray);
            }
            if(_tag_colors != null && _tag_colors.length > 0){
                JSONArray jsonArray = new JSONArray();
                for (String tag_color : _tag_colors) {
                    jsonArray.put(tag_color);
                }
                jsonData.put("_tag_colors", jsonArray);
            }
            jsonData.put("_schema_custom_field", _schema_custom_field);
            jsonObject.put("data", jsonData);
            // Serialising and reparsing sends the result through the constructor, so the
            // zero-to-null mapping of budget and time values also applies to newly created tasks;
            // for example, passing 0 for _spent_time yields a null _spent_time.
            return TaskContent.fromJson(jsonObject.toString());
        } catch (Exception e) {
            // Any failure, whether a checked JSONException or an unchecked exception, leaves the
            // method as a RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
    }
    /**
     * Short builder for a new task. Only title, description, status, members, tags and acceptance
     * are written, so list id, sort key, dates and the other numbers come back as the
     * constructor's parse defaults. The int status goes through TaskStatus.parse before it is
     * stored.
     */
    public static TaskContent create(String _title, String _description, int status, Integer[] member_user_ids,
                                     Long[] _tag_ids, boolean admin_accepted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataType", DATA_TYPE);
            JSONObject jsonData = new JSONObject();
            jsonData.put("task", 1);
            jsonData.put("_status", TaskStatus.parse(status));
            jsonData.put("_title", _title);
            if (_description != null) {
                jsonData.put("_description", _description);
            }
            if (member_user_ids != null && member_user_ids.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (Integer uid : member_user_ids) {
                    jsonArray.put(uid.intValue());
                }
                jsonData.put("member_user_ids", jsonArray);
            }
            if(_tag_ids != null && _tag_ids.length > 0){
                JSONArray jsonArray = new JSONArray();
                // Boxed Long ids are unboxed here, so a null element fails and is rethrown as an
                // unchecked exception.
                for (Long tag_id : _tag_ids) {
                    jsonArray.put(tag_id.longValue());
                }
                jsonData.put("_tag_ids", jsonArray);
            }
            jsonData.put("admin_accepted", admin_accepted);
            jsonObject.put("data", jsonData);
            return TaskContent.fromJson(jsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The string is wrapped into an ApiJsonMessage and a container, and the constructor below
     * recovers the same text through getRawJson.
     */
    public static TaskContent fromJson(String json) throws JSONException {
        ContentRemoteContainer container = new ContentRemoteContainer(Zip.createApiJsonMessage(json));
        return new TaskContent(container);
    }

    /**
     * data is fetched with getJSONObject and is the only key read without an opt method; every key
     * inside it, apart from array elements, is read with opt methods that fall back to defaults.
     */
    public TaskContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        // getRawJson unwraps the message held by the container that the super call just stored.
        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject data = jsonObject.getJSONObject("data");
        this._status = TaskStatus.fromString(data.optString("_status"));
        this._title = data.optString("_title");
        this._description = data.optString("_description");
        // Unlike _budget below, _progress and num keep whatever optInt returns, so an absent key
        // is not turned into null here.
        this._progress = data.optInt("_progress");
        this._list_id = data.optLong("_list_id");
        JSONArray memberIdsJson = data.optJSONArray("member_user_ids");
        // An empty array is treated like a missing one and leaves member_user_ids null. Otherwise
        // the values are collected into a list and copied into a primitive array in their original
        // order.
        if (memberIdsJson != null && memberIdsJson.length() != 0) {
            List<Integer> memberIds = new ArrayList<>();
            for (int i = 0; i < memberIdsJson.length(); i++) {
                memberIds.add(memberIdsJson.getInt(i));
            }
            int[] _member_user_ids = new int[memberIds.size()];
            for (int i = 0; i < memberIds.size(); i++) {
                _member_user_ids[i] = memberIds.get(i);
            }
            this.member_user_ids = _member_user_ids;
        }
        this._sort_key = data.optLong("_sort_key");
        this.admin_accepted = data.optBoolean("admin_accepted");
        this.num = data.optInt("num");
        // optLong returns a primitive that is boxed here, so _start_date and _due_date are never
        // null after parsing.
        this._start_date = data.optLong("_start_date");
        this._due_date = data.optLong("_due_date");
        // Missing values (NaN or zero) are kept as null
        if(Double.isNaN(data.optDouble("_weight"))){
            this._weight = null;
        }else{
            this._weight = data.optDouble("_weight");
        }
        // A budget of 0 reads back as null, while a budget of 500 stays 500, so a stored zero
        // cannot be told apart from a missing key.
        if(data.optInt("_budget") == 0){
            this._budget = null;
        }else{
            this._budget = data.optInt("_budget");
        }
        if(data.optInt("_estimated_time") == 0){
            this._estimated_time = null;
        }else{
            this._estimated_time = data.optInt("_estimated_time");
        }
        if(data.optInt("_spent_time") == 0){
            this._spent_time = null;
        }else{
            this._spent_time = data.optInt("_spent_time");
        }
        this._custom_fields = data.optString("_custom_fields");
        this._project_title = data.optString("_project_title");
        // Tag ids, titles and colours are parsed independently, and nothing here pairs a title or
        // colour with an id or checks that the arrays have the same length.
        JSONArray tagIdsJson = data.optJSONArray("_tag_ids");
        if (tagIdsJson != null && tagIdsJson.length() != 0) {
            List<Long> tagIds = new ArrayList<>();
            for (int i = 0; i < tagIdsJson.length(); i++) {
                tagIds.add(tagIdsJson.getLong(i));
            }
            long[] _tag_ids = new long[tagIds.size()];
            for (int i = 0; i < tagIds.size(); i++) {
                _tag_ids[i] = tagIds.get(i);
            }
            this._tag_ids = _tag_ids;
        }
        JSONArray tagTitlesJson = data.optJSONArray("_tag_titles");
        if (tagTitlesJson != null && tagTitlesJson.length() != 0) {
            List<String> tagTitles = new ArrayList<>();
            for (int i = 0; i < tagTitlesJson.length(); i++) {
                tagTitles.add(tagTitlesJson.getString(i));
            }
            String[] _tag_titles = new String[tagTitles.size()];
            for (int i = 0; i < tagTitles.size(); i++) {
                _tag_titles[i] = tagTitles.get(i);
            }
            this._tag_titles = _tag_titles;
        }
        JSONArray tagColorsJson = data.optJSONArray("_tag_colors");
        if (tagColorsJson != null && tagColorsJson.length() != 0) {
            List<String> tagColors = new ArrayList<>();
            for (int i = 0; i < tagColorsJson.length(); i++) {
                tagColors.add(tagColorsJson.getString(i));
            }
            String[] _tag_colors = new String[tagColors.size()];
            for (int i = 0; i < tagColors.size(); i++) {
                _tag_colors[i] = tagColors.get(i);
            }
            this._tag_colors = _tag_colors;
        }
        this._checklist = data.optString("_checklist");
        this._schema_custom_field = data.optString("_schema_custom_field");
    }


    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        // The casts expect a ContentRemoteContainer holding an ApiJsonMessage, which is what
        // fromJson builds; any other container throws ClassCastException.
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    @Override
    public HashMap<String, Object> diff(TaskContent model) {
        HashMap<String, Object> flags = new HashMap<>();
        if(model._status != _status) {
            flags.put("status", _status);
        }
        if(!JavaUtil.equalsE(model._title, _title)) {
            flags.put("title", _title);
        }
        if(!JavaUtil.equalsE(model._description, _description)) {
            flags.put("desc", _description);
        }
        if(model._list_id != _list_id) {
            flags.put("list", _list_id);
        }
        if(!ArrayUtils.equalsIntArrayNullEmptyIgnore(model.member_user_ids, member_user_ids)) {
            flags.put("members", member_user_ids);
        }
        if(!ArrayUtils.equalsLongArrayNullEmptyIgnore(model._tag_ids, _tag_ids)) {
            flags.put("tags", _tag_ids);
        }
        if(!ArrayUtils.equalsIntArrayNullEmptyIgnore(model.member_user_ids, member_user_ids)) {
            flags.put("members", member_user_ids);
        }
        if(model.admin_accepted != admin_accepted) {
            flags.put("accepted", admin_accepted);
        }
        if(!JavaUtil.equalsE(model.num, num)) {
            flags.put("num", num);
        }
        if(!JavaUtil.equalsE(model._start_date, _start_date)) {
            flags.put("start_date", _start_date);
        }
        if(!JavaUtil.equalsE(model._due_date, _due_date)) {
            flags.put("due_date", _due_date);
        }
        if(!JavaUtil.equalsE(model._weight, _weight)) {
            flags.put("weight", _weight);
        }
        if(!JavaUtil.equalsE(model._budget, _budget)) {
            flags.put("budget", _budget);
        }
        if(!JavaUtil.equalsE(model._estimated_time, _estimated_time)) {
            flags.put("estimated_time", _estimated_time);
        }
        if(!JavaUtil.equalsE(model._spent_time, _spent_time)) {
            flags.put("spent_time", _spent_time);
        }
        if(!JavaUtil.equalsE(model._progress, _progress)) {
            flags.put("progress", _progress);
        }
        if(!JavaUtil.equalsE(model._custom_fields, _custom_fields)) {
            flags.put("custom_fields", _custom_fields);
        }
        if(!JavaUtil.equalsE(model._sort_key, _sort_key)) {
            flags.put("sort_key", _sort_key);
        }
        if(!JavaUtil.equalsE(model._checklist, _checklist)) {
            flags.put("checklist", _checklist);
        }
        return flags;
    }
}

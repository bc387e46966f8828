/*
 * Poll message content kept as JSON under data.poll: a question, a description, an ordered list of
 * option strings, flags for voter visibility, multiple choice, quiz and revoting, and an optional
 * correct option id and explanation. create writes this JSON, zips it into an API JSON message and
 * parses it back through the constructor, so a created poll and a received one expose the same
 * fields. The constructor keeps the raw JSON, requires the question and the options, and gives the
 * other fields defaults.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.ArrayList;

public class PollContent extends AbsContent {

    public static final String DATA_TYPE = "poll";

    private String question;
    private String description;
    private ArrayList<String> options;
    private boolean showWhoVoted;
    private boolean multipleChoice;
    private boolean allowRevoting;
    private boolean quiz;
    private Integer correctOptionId;
    private String explanation;
    //
    // Raw Content
    //

    private String rawJson;

    public String getQuestion() {
        return question;
    }

    public String getDescription() {
        return description;
    }

    public String getExplanation() { return explanation; }

    public boolean isAllowRevoting() { return allowRevoting; }

    public ArrayList<String> getOptions() {
        return options;
    }

    public boolean isShowWhoVoted() {
        return showWhoVoted;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public boolean isQuiz() {
        return quiz;
    }

    public Integer getCorrectOptionId() {
        return correctOptionId;
    }

    /**
     * Get raw json representation of content
     *
     * @return raw json
     */
    public String getRawJson() {
        return rawJson;
    }

    /**
     * Options go into a JSON array in list order. correctOptionId is written only when non-null,
     * and explanation only when non-empty. For example, correctOptionId = null with explanation =
     * "" parses back as a null id and an empty explanation.
     */
    public static PollContent create(String question, String description, ArrayList<String> options, boolean showWhoVoted, boolean multipleChoice, boolean quiz, boolean allowRevoting, Integer correctOptionId, String explanation){
        try {
            JSONObject object = new JSONObject();
            object.put("dataType", DATA_TYPE);

            JSONObject poll = new JSONObject();
            poll.put("question", question);
            poll.put("description", description);

            JSONArray jsonOptions = new JSONArray();
            for (String option : options) {
                jsonOptions.put(option);
            }

            poll.put("options", jsonOptions);
            poll.put("showWhoVoted", showWhoVoted);

            poll.put("multipleChoice", multipleChoice);
            poll.put("quiz", quiz);
            poll.put("allowRevoting",allowRevoting);
            if (correctOptionId != null)
                poll.put("correctOptionId", correctOptionId);

            if (explanation != null && !explanation.isEmpty())
                poll.put("explanation", explanation);

            JSONObject data = new JSONObject();
            data.put("poll", poll);
            object.put("data", data);

            return new PollContent(new ContentRemoteContainer(Zip.createApiJsonMessage(object.toString())));
        }catch (JSONException e) {
            // JSON build errors are wrapped unchecked, so callers of create do not handle
            // JSONException.
            throw new RuntimeException(e);
        }
    }

    public PollContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        // Preload raw json
        this.rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject data = new JSONObject(rawJson).getJSONObject("data");
        JSONObject poll = data.getJSONObject("poll");

        // question and options are read with getters that throw JSONException when their key is
        // missing, which fails construction. The other fields fall back to defaults.
        this.question = poll.getString("question");
        // A missing description or explanation reads as the empty string instead of null.
        this.description = poll.optString("description", "");
        this.explanation = poll.optString("explanation", "");
        this.options = new ArrayList<>();

        JSONArray jsonOptions = poll.getJSONArray("options");
        for (int i = 0; i < jsonOptions.length(); i++)
            this.options.add(jsonOptions.getString(i));

        // A missing flag reads as false, so JSON that has only question and options gives a
        // single-choice poll that is not a quiz and does not allow revoting.
        this.showWhoVoted = poll.optBoolean("showWhoVoted", false);

        this.multipleChoice = poll.optBoolean("multipleChoice", false);
        this.quiz = poll.optBoolean("quiz", false);
        this.allowRevoting = poll.optBoolean("allowRevoting",false);
        // correctOptionId stays null when the key is absent, which matches create leaving the key
        // out for a null id.
        if (poll.has("correctOptionId"))
            this.correctOptionId = poll.getInt("correctOptionId");
    }
}

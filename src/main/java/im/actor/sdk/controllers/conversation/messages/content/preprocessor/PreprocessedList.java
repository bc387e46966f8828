package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

/**
 * Preprocessed data of a whole display list, index for index.
 */
public class PreprocessedList {

    private final PreprocessedData[] preprocessedData;

    public PreprocessedList(PreprocessedData[] preprocessedData) {
        this.preprocessedData = preprocessedData;
    }

    public PreprocessedData[] getPreprocessedData() {
        return preprocessedData;
    }
}

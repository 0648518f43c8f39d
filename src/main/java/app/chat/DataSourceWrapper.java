package app.chat;

public final class DataSourceWrapper
        implements ChatMarker4 {
    /**
     * Keeps the given holder as passed and adds no behavior of its own.
     */
    public final SurveyViewHolder dao;

    public DataSourceWrapper(SurveyViewHolder dao) {
        this.dao = dao;
    }
}

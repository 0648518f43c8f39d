package app.chat;

public final class DataSourceWrapper
        implements ChatMarker4, chat.SurveyRateListener {
    /**
     * Keeps the given holder as passed and adds no behavior of its own.
     */
    public final SurveyViewHolder dao;

    /** The holder under the name the survey view reads. */
    public final SurveyViewHolder holder;

    public DataSourceWrapper(SurveyViewHolder dao) {
        this.dao = dao;
        this.holder = dao;
    }

    /** A score given is sent as the NPS answer, as its text. */
    @Override
    public void onRateChanged(int curRate, int prevRate) {
        holder.getSurveyClickEvent().tryEmit(new NpsAnswer(String.valueOf(curRate)));
    }
}

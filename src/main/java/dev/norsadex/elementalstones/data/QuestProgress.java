package dev.norsadex.elementalstones.data;

/**
 * A player's progress on one quest.
 */
public final class QuestProgress {

    private final String questId;
    private int currentProgress;
    private int targetProgress;
    private boolean completed;

    public QuestProgress(String questId, int currentProgress, int targetProgress, boolean completed) {
        this.questId = questId;
        this.currentProgress = currentProgress;
        this.targetProgress = targetProgress;
        this.completed = completed;
    }

    public String getQuestId()          { return questId;         }
    public int getCurrentProgress()     { return currentProgress; }
    public int getTargetProgress()      { return targetProgress;  }
    public boolean isCompleted()        { return completed;       }

    public void setTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress;
    }

    /**
     * Adds the amount, capped at the target. Returns true only for the call that completes the
     * quest; a completed quest takes no more progress.
     */
    public boolean incrementProgress(int amount) {
        if (completed) return false;
        currentProgress = Math.min(currentProgress + amount, targetProgress);
        completed = currentProgress >= targetProgress;
        return completed;
    }
}

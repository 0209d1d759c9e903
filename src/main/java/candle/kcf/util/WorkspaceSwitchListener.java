package candle.kcf.util;

/** Told when the user switches to another workspace, so that unsaved changes can be saved first. */
public interface WorkspaceSwitchListener
{
    void workspaceSwitchInProgress();
}

package candle.kcf.tree;

import candle.kcf.util.WorkspaceSwitchListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client's system events: tells the listeners when a workspace switch is in progress. */
public class SystemListener
{
    private static final SystemListener systemListener = new SystemListener();

    private final List<WorkspaceSwitchListener> listeners = new CopyOnWriteArrayList<>();

    public static SystemListener make()
    {
        return systemListener;
    }

    public void addWorkspaceSwitchListener( WorkspaceSwitchListener pListener )
    {
        listeners.add( pListener );
    }

    public void removeWorkspaceSwitchListener( WorkspaceSwitchListener pListener )
    {
        listeners.remove( pListener );
    }

    /** Tells every listener that a workspace switch is in progress. */
    public void workspaceSwitchInProgress()
    {
        for ( WorkspaceSwitchListener listener : listeners )
        {
            listener.workspaceSwitchInProgress();
        }
    }
}

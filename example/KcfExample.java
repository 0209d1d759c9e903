/*
 * Starts a client against the configuration server. It first checks for a session, then tries to
 * enter update mode and lock the global variable window, falling back to browse mode when the lock
 * is refused. On the Swing thread it then opens a group notebook, filled from a hand-built
 * AttributeData, and the global variable editor. Closing the editor window runs the shutdown steps
 * and ends the process.
 */
import candle.kcf.generated.CFGroup_Base;
import candle.kcf.gve.gvepanel;
import candle.kcf.retriever.AttributeData;
import candle.kcf.tables.KCFLOCK;
import candle.kcf.tables.KCFVERS;
import candle.kcf.tree.SystemListener;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The caller's part: logs on to the configuration server (the system property kcf.server), enters
 * update mode, locks the global variable window and opens the Global Variable Editor and a group
 * prototype's notebook. Closing the editor saves on request, frees the lock and logs off.
 */
public class KcfExample
{
    public static void main( String[] args )
    {
        BadReturnCode code = BadReturnCode.make();
        // No session handle means the server was not reached, so the process exits with status 1
        // before any window opens.
        if ( KCFVERS.getSessionHandle() == null )
        {
            System.err.println( "The configuration server at " + System.getProperty( "kcf.server", "http://localhost:8680" )
                + " cannot be reached." );
            System.exit( 1 );
        }
        // The outcome is kept in UpdateStatus, which the variable table checks on each edit to
        // decide whether cells may change.
        UpdateStatus.setInUpdateMode( KCFLOCK.enterUpdateMode( code ) );
        // Without the lock the client drops to browse mode and clears the update flag, so the
        // editor's cells stay read-only.
        if ( !KCFLOCK.lockGlobalVariableWindow( code ) )
        {
            System.err.println( "The global variable window is locked by another user; the editor only shows." );
            KCFLOCK.enterBrowseMode( code );
            UpdateStatus.setInUpdateMode( false );
        }

        SwingUtilities.invokeLater( () -> {
            AttributeData data = new AttributeData();
            // Values are keyed by numeric property id, and setAttributeData later hands the whole
            // set to the notebook.
            data.setConfigurationProperty( 5, "Sample prototype" );
            data.setConfigurationProperty( 6, "A prototype of groups" );
            data.setConfigurationProperty( 4, "Sample group" );
            data.setConfigurationProperty( 7, "A group made from the prototype" );
            data.setConfigurationProperty( 6910, "3" );
            data.setConfigurationProperty( 6911, "6" );
            CFGroup_Base notebook = new CFGroup_Base( false, true );
            notebook.setAttributeData( data );
            JFrame notebookFrame = new JFrame( "Group prototype" );
            notebookFrame.add( new JScrollPane( notebook ) );
            notebookFrame.setSize( 520, 420 );
            notebookFrame.setLocation( 640, 40 );
            notebookFrame.setVisible( true );

            JFrame editorFrame = new JFrame( "Global Variable Editor" );
            editorFrame.add( new gvepanel() );
            editorFrame.setSize( 600, 420 );
            editorFrame.setLocation( 20, 40 );
            // Closing this frame does nothing by itself, so the listener below alone decides
            // shutdown; the notebook frame keeps Swing's default of hiding, so closing it leaves
            // the process running.
            editorFrame.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
            editorFrame.addWindowListener( new WindowAdapter()
            {
                public void windowClosing( WindowEvent e )
                {
                    SystemListener.make().workspaceSwitchInProgress();
                    KCFLOCK.unLockGlobalVariableWindow( null );
                    KCFLOCK.logoff( null );
                    System.exit( 0 );
                }
            } );
            editorFrame.setVisible( true );
        } );
    }
}

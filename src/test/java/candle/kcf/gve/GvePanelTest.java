package candle.kcf.gve;

import static org.junit.jupiter.api.Assertions.*;

import candle.kcf.StandIn;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFLOCK;
import candle.kcf.tree.SystemListener;
import candle.kcf.util.UpdateStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Global Variable Editor driven as a user drives it, against the server stand-in in update mode. */
class GvePanelTest
{
    /**
     * Set by open() and used by click, rows, select and edit.
     */
    gvepanel panel;

    @BeforeEach
    void startStandIn() throws Exception
    {
        StandIn.start();
        // The result of entering update mode is stored in UpdateStatus, from which the panel
        // decides whether editing is allowed.
        UpdateStatus.setInUpdateMode( KCFLOCK.enterUpdateMode( null ) );
    }

    @AfterEach
    void close()
    {
        // Disposing every window keeps a dialog or frame from one test from being found by
        // dialog() in the next.
        for ( Window window : Window.getWindows() )
        {
            window.dispose();
        }
    }

    /** Runs the action on the event thread and answers each dialog it opens in turn: "yes", "no",
     *  "ok", "cancel", or the add dialog's "name|value|description". Gives back the dialogs' messages. */
    static List<String> act( Runnable action, String... answers ) throws Exception
    {
        List<String> seen = new ArrayList<>();
        // invokeLater, not invokeAndWait, because the action may block the event thread inside a
        // modal dialog that this thread must answer.
        SwingUtilities.invokeLater( action );
        for ( String answer : answers )
        {
            JDialog dialog = null;
            // Polls every 20 ms for up to 10 seconds for a showing dialog before failing with the
            // answer that had no dialog.
            for ( long end = System.currentTimeMillis() + 10000; dialog == null; Thread.sleep( 20 ) )
            {
                assertTrue( System.currentTimeMillis() < end, "no dialog for " + answer );
                dialog = dialog();
            }
            final JDialog shown = dialog;
            SwingUtilities.invokeAndWait( () -> {
                List<JOptionPane> panes = find( shown, JOptionPane.class );
                if ( !panes.isEmpty() )
                {
                    seen.add( String.valueOf( panes.get( 0 ).getMessage() ) );
                    // An option pane gets NO_OPTION for "no" and YES_OPTION for any other answer,
                    // including "ok".
                    panes.get( 0 ).setValue( answer.equals( "no" ) ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION );
                    return;
                }
                seen.add( shown.getTitle() );
                // Only an answer with '|' fills text fields, in tree order, so "cancel" or "ok"
                // just clicks a button; "a|b|c" sets the first three fields.
                String[] values = answer.split( "\\|" );
                for ( int i = 0; i < values.length && values.length > 1; i++ )
                {
                    find( shown, JTextField.class ).get( i ).setText( values[i] );
                }
                button( shown, answer.equals( "cancel" ) ? "GVEADD_CANCEL" : "GVEADD_OK" ).doClick();
            } );
            // Waiting until the dialog closes keeps dialog() from finding it again for the next
            // answer.
            while ( shown.isShowing() )
            {
                Thread.sleep( 20 );
            }
        }
        // Lets the events queued so far run, so a dialog opened after the last answer is showing
        // before the check below.
        SwingUtilities.invokeAndWait( () -> { } );
        assertNull( dialog(), "a dialog more than answered" );
        return seen;
    }

    static JDialog dialog()
    {
        for ( Window window : Window.getWindows() )
        {
            if ( window instanceof JDialog && window.isShowing() )
            {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Depth-first through nested containers, so fields come back in layout order, which act relies
     * on to fill name, value, description.
     */
    static <T> List<T> find( Container container, Class<T> type )
    {
        List<T> found = new ArrayList<>();
        for ( Component child : container.getComponents() )
        {
            if ( type.isInstance( child ) )
            {
                found.add( type.cast( child ) );
            }
            if ( child instanceof Container )
            {
                found.addAll( find( (Container) child, type ) );
            }
        }
        return found;
    }

    static AbstractButton button( Container container, String key )
    {
        for ( AbstractButton button : find( container, AbstractButton.class ) )
        {
            // Matched by the bundle text, so the test follows whatever label the bundle gives each
            // key.
            if ( KcfBundle.getBundle().getString( key ).equals( button.getText() ) )
            {
                return button;
            }
        }
        throw new AssertionError( "no button " + key );
    }

    /** Opens a gvepanel in a frame. */
    gvepanel open( String... answers ) throws Exception
    {
        // The panel is made on the event thread, so the reference carries it back to the test
        // thread.
        AtomicReference<gvepanel> opened = new AtomicReference<>();
        act( () -> {
            JFrame frame = new JFrame();
            opened.set( new gvepanel() );
            frame.add( opened.get() );
            frame.setSize( 600, 400 );
            frame.setVisible( true );
        }, answers );
        // Later helpers act on the most recently opened panel.
        return panel = opened.get();
    }

    List<String> click( String key, String... answers ) throws Exception
    {
        return act( button( panel, key )::doClick, answers );
    }

    /** The rows shown, as name=value:description. */
    List<String> rows()
    {
        List<String> rows = new ArrayList<>();
        JTable table = panel.getMgrTable();
        for ( int row = 0; row < table.getRowCount(); row++ )
        {
            // Cells are read in view order, so after sorting the list follows what the user sees.
            rows.add( table.getValueAt( row, 0 ) + "=" + table.getValueAt( row, 1 ) + ":" + table.getValueAt( row, 2 ) );
        }
        return rows;
    }

    void select( String name )
    {
        List<String> rows = rows();
        for ( int row = 0; row < rows.size(); row++ )
        {
            // The trailing "=" keeps a name from matching a longer name that starts with it.
            if ( rows.get( row ).startsWith( name + "=" ) )
            {
                panel.getMgrTable().setRowSelectionInterval( row, row );
            }
        }
    }

    /** Edits a cell as the table's editor commits it. */
    void edit( String name, int column, String value ) throws Exception
    {
        select( name );
        JTable table = panel.getMgrTable();
        // Sets the cell on the event thread at the selected view row, as a committed editor would.
        SwingUtilities.invokeAndWait( () -> table.setValueAt( value, table.getSelectedRow(), column ) );
    }

    static String message( String key )
    {
        return KcfBundle.getBundle().getString( key );
    }

    @Test
    void opensWithUserVariablesOnly() throws Exception
    {
        open();
        assertTrue( rows().containsAll( List.of( "INSTALL_DIR=/opt/config:Where the agents are installed",
            "OWNER=operations:Team that owns this configuration" ) ) );
        // No row named PRODVER is listed, a name refusedNames shows cannot be added either.
        assertFalse( rows().toString().contains( "PRODVER" ) );
    }

    @Test
    void addDeleteEditAndSave() throws Exception
    {
        open();
        // Cancelling shows only the add dialog's title and adds no row.
        assertEquals( List.of( message( "GVEADD_TITLE" ) ), click( "GVEPNL_AUV", "cancel" ) );
        click( "GVEPNL_AUV", "NEW_ONE|1|first" );
        click( "GVEPNL_AUV", "NEW_TWO|$OWNER$|second" );
        assertEquals( "NEW_TWO=$OWNER$:second", rows().get( rows().size() - 1 ) );
        edit( "INSTALL_DIR", 1, "/srv/config" );
        edit( "OWNER", 2, "The operators" );
        select( "LOG_DIR" );
        // The delete confirmation shows the variable's name; answering "no" keeps the row.
        assertEquals( List.of( "LOG_DIR" ), click( "GVEPNL_DUV", "no" ) );
        assertTrue( rows().toString().contains( "LOG_DIR" ) );
        click( "GVEPNL_DUV", "yes" );
        click( "GVE_SAVE" );

        open();
        List<String> saved = rows();
        assertFalse( saved.toString().contains( "LOG_DIR" ) );
        // Only the description of OWNER was edited, so its value stays "operations".
        assertTrue( saved.containsAll( List.of( "INSTALL_DIR=/srv/config:Where the agents are installed",
            "OWNER=operations:The operators", "NEW_ONE=1:first", "NEW_TWO=$OWNER$:second" ) ) );

        // A second save sends only what changed since the first.
        select( "NEW_ONE" );
        click( "GVEPNL_DUV", "yes" );
        click( "GVE_SAVE" );
        // The second save follows with no edits in between; NEW_ONE must still be absent
        // afterwards.
        click( "GVE_SAVE" );
        assertFalse( globals().contains( "NEW_ONE" ) );
    }

    @Test
    void refusedNames() throws Exception
    {
        open();
        // A duplicate name first shows the add dialog, then a message that "ok" dismisses.
        assertEquals( List.of( message( "GVEADD_TITLE" ), message( "GVE_DUPLICATE_VARIABLE" ) ),
            click( "GVEPNL_AUV", "OWNER|x|y", "ok" ) );
        // Index 1 is the message that follows the add dialog's title.
        assertEquals( message( "GVE_CONFLICT_PROD_VAR" ), click( "GVEPNL_AUV", "PRODVER|x|y", "ok" ).get( 1 ) );
        assertFalse( rows().toString().contains( "PRODVER" ) );
    }

    @Test
    void saveRefusesInvalidValues() throws Exception
    {
        open();
        click( "GVEPNL_AUV", "OPEN_REF|$OWNER|x" );
        // One character over the value limit, while the description below is exactly at its limit.
        edit( "INSTALL_DIR", 1, "x".repeat( gveAddVariable.valLen + 1 ) );
        edit( "OWNER", 2, "y".repeat( gveAddVariable.descLen ) );
        // The first message is for OPEN_REF's value with a single dollar sign, the second the
        // server's return-code message for the over-long value.
        assertEquals( List.of( message( "GVE_ERR1A" ), message( "KCF_RC_4331578" ) ), click( "GVE_SAVE", "ok", "ok" ) );
        String globals = globals();
        assertFalse( globals.contains( "OPEN_REF" ) || globals.contains( "xxx" ) );
        assertTrue( globals.contains( "y".repeat( gveAddVariable.descLen ) ) );

        // The refused variable is still inserted once its value is mended.
        edit( "OPEN_REF", 1, "$OWNER$" );
        edit( "INSTALL_DIR", 1, "/srv" );
        click( "GVE_SAVE" );
        assertTrue( globals().contains( "OPEN_REF=$OWNER$:x" ) );
    }

    @Test
    void resetHelpAndSort() throws Exception
    {
        open();
        edit( "OWNER", 1, "nobody" );
        click( "GVEPNL_AUV", "TMP|$INSTALL_DIR$/tmp|Temp" );
        click( "GVE_RESET" );
        // After reset, OWNER has its stored value again, and the added TMP row is still listed.
        assertTrue( rows().containsAll( List.of( "OWNER=operations:Team that owns this configuration",
            "TMP=$INSTALL_DIR$/tmp:Temp" ) ) );
        assertTrue( click( "GVE_HELP", "ok" ).get( 0 ).contains( "$NAME$" ) );

        // Sorting by the description column, then deleting the selected row.
        JTable table = panel.getMgrTable();
        SwingUtilities.invokeAndWait( () -> {
            // A click inside the description column's header sorts by that column.
            Rectangle header = table.getTableHeader().getHeaderRect( 2 );
            table.getTableHeader().dispatchEvent( new MouseEvent( table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                0, 0, header.x + 5, header.y + 5, 1, false ) );
        } );
        // Ascending order puts "Team…" before "Temp" and both "Where…" descriptions.
        assertTrue( rows().get( 0 ).endsWith( ":Team that owns this configuration" ) );
        select( "INSTALL_DIR" );
        // Deleting in the sorted view removes the variable that is selected there, as the
        // confirmation's name shows.
        assertEquals( List.of( "INSTALL_DIR" ), click( "GVEPNL_DUV", "yes" ) );
        assertEquals( List.of( "OWNER=operations:Team that owns this configuration", "TMP=$INSTALL_DIR$/tmp:Temp",
            "LOG_DIR=$INSTALL_DIR$/logs:Where the agents write their logs" ), rows() );
    }

    @Test
    void workspaceSwitchAsksToSaveChanges() throws Exception
    {
        open();
        // With nothing changed, a workspace switch opens no dialog, which act checks by expecting
        // none.
        act( () -> SystemListener.make().workspaceSwitchInProgress() );
        open();
        edit( "OWNER", 1, "switched" );
        // With an edit pending, the switch asks to save and "yes" stores the change.
        assertEquals( List.of( message( "GVEPNL_SAVE" ) ), act( () -> SystemListener.make().workspaceSwitchInProgress(), "yes" ) );
        assertTrue( globals().contains( "switched" ) );
    }

    @Test
    void browseModeAndNoServer() throws Exception
    {
        UpdateStatus.setInUpdateMode( false );
        open();
        // In browse mode adding, deleting and cell editing are all disabled.
        assertFalse( button( panel, "GVEPNL_AUV" ).isEnabled() || button( panel, "GVEPNL_DUV" ).isEnabled()
            || panel.getMgrTable().isCellEditable( 0, 1 ) );
        UpdateStatus.setInUpdateMode( true );

        String server = System.getProperty( "kcf.server" );
        // Nothing listens on port 1, so making a panel reports that it cannot connect.
        System.setProperty( "kcf.server", "http://localhost:1" );
        try
        {
            assertEquals( List.of( message( "GVE_UNABLE_TO_CONNECT" ) ), act( gvepanel::new, "ok" ) );
        }
        finally
        {
            System.setProperty( "kcf.server", server );
        }
    }

    /** What the stand-in holds, as text. */
    static String globals()
    {
        // Read through the same session as the panel.
        TableData td = StandIn.send( "MC_GET_GLOBALS", "USER_HNDL", candle.kcf.tables.KCFVERS.getSessionHandle() );
        StringBuilder all = new StringBuilder();
        for ( int row = 0; row < td.getRowCount(); row++ )
        {
            all.append( td.getItem( row, "NAME" ) ).append( '=' ).append( td.getItem( row, "VALUE" ) ).append( ':' )
                .append( td.getItem( row, "DESC" ) ).append( '\n' );
        }
        return all.toString();
    }
}

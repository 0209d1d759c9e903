package candle.kcf.tables;

import static candle.kcf.StandIn.ROOT;
import static candle.kcf.StandIn.lockAs;
import static candle.kcf.StandIn.otherSession;
import static org.junit.jupiter.api.Assertions.*;

import candle.kcf.StandIn;
import candle.kcf.retriever.ObjectSearchItem;
import candle.kcf.retriever.TableData;
import candle.kcf.retriever.XMLRecordTableData;
import candle.kcf.util.BadReturnCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The table layer against the server stand-in, through KCFLOCK, KCFMAKER, KCFMUSE and KCFMULRECS. */
@TestMethodOrder( MethodOrderer.OrderAnnotation.class )
class TablesTest
{
    static final String MSG = "0000000000000001", GROUP = "0000000000000002", PROTOTYPE = "0000000000000003";
    /**
     * JUnit makes a new instance for each test, so every test starts with a code of 0.
     */
    BadReturnCode code = new BadReturnCode( 0 );

    @BeforeAll
    static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @BeforeEach
    void updateMode()
    {
        // Freeing the other sessions' locks first lets this session enter update mode and take any
        // lock.
        StandIn.logoffOthers();
        KCFLOCK.unlockEverything( null );
        assertTrue( KCFLOCK.enterUpdateMode( code ) );
    }

    @Test
    void heartbeatAndModes()
    {
        assertTrue( KCFLOCK.sendHeartbeat( code ) );
        assertTrue( KCFLOCK.lock( GROUP, code ) );
        // Browse mode frees the locks and refuses changes.
        assertTrue( KCFLOCK.enterBrowseMode( code ) );
        // After browse mode, locking is refused with code 2.
        assertFalse( KCFLOCK.lock( GROUP, code ) );
        assertEquals( 2, code.retCode );
        assertNull( KCFMUSE.disinherit( "0000000000000004", null ) );
        // The other session can take GROUP, so browse mode released the lock taken above.
        assertEquals( 0, lockAs( otherSession(), "ACTION = 1 AND HANDLE = '" + GROUP + "'" ) );
    }

    @Test
    void lockHeldByAnotherSession()
    {
        String other = otherSession();
        assertEquals( 0, lockAs( other, "ACTION = 1 AND HANDLE = '" + MSG + "'" ) );
        // The other session holds MSG, so locking fails with 3 and unlocking with 4.
        assertFalse( KCFLOCK.lock( MSG, code ) );
        assertEquals( 3, code.retCode );
        assertFalse( KCFLOCK.unlock( MSG, code ) );
        assertEquals( 4, code.retCode );
        StandIn.send( "MC_UNLOCK_HANDLE", "USER_HNDL", other, "HANDLE", MSG );
        assertTrue( KCFLOCK.lock( MSG, code ) );
        // Now this session holds MSG, so the other session is refused with 3.
        assertEquals( 3, lockAs( other, "ACTION = 1 AND HANDLE = '" + MSG + "'" ) );
        assertTrue( KCFLOCK.unlock( MSG, code ) );
        assertEquals( 0, lockAs( other, "ACTION = 1 AND HANDLE = '" + MSG + "'" ) );
        // An unknown handle gives 4, the same code as unlocking another session's lock.
        assertFalse( KCFLOCK.lock( "no such object", code ) );
        assertEquals( 4, code.retCode );
    }

    @Test
    void windows()
    {
        String other = otherSession();
        assertTrue( KCFLOCK.lockDefinedWindow( code ) );
        assertTrue( KCFLOCK.lockPrototypeWindow( code ) );
        assertTrue( KCFLOCK.lockGlobalVariableWindow( code ) );
        // Types 1, 2 and 3 follow the defined, prototype and global variable windows locked above.
        for ( int type = 1; type <= 3; type++ )
        {
            assertEquals( 3, lockAs( other, "ACTION = 1 AND TYPE = " + type ) );
        }
        assertTrue( KCFLOCK.unLockDefinedWindow( code ) );
        assertTrue( KCFLOCK.unLockPrototypeWindow( code ) );
        assertTrue( KCFLOCK.unLockGlobalVariableWindow( code ) );
        // A window already unlocked cannot be unlocked again.
        assertFalse( KCFLOCK.unLockGlobalVariableWindow( code ) );
        for ( int type = 1; type <= 3; type++ )
        {
            assertEquals( 0, lockAs( other, "ACTION = 1 AND TYPE = " + type ) );
        }
        // The other session took the type-1 lock during the loop above, so the defined window is
        // now refused with 3.
        assertFalse( KCFLOCK.lockDefinedWindow( code ) );
        assertEquals( 3, code.retCode );
    }

    @Test
    void unlockEverything()
    {
        assertTrue( KCFLOCK.lock( GROUP, code ) );
        assertTrue( KCFLOCK.lockPrototypeWindow( code ) );
        KCFLOCK.unlockEverything( null );
        String other = otherSession();
        assertEquals( 0, lockAs( other, "ACTION = 1 AND HANDLE = '" + GROUP + "'" ) );
        // Both the object lock and the prototype window lock (type 2) were freed.
        assertEquals( 0, lockAs( other, "ACTION = 1 AND TYPE = 2" ) );
    }

    @Test
    void createObject()
    {
        // The quotes in the name must survive the request; the new handle comes back in SUBTEXT.
        TableData td = KCFMAKER.create( ROOT, "New \"quoted\" group", 3, code );
        assertEquals( 0, code.retCode );
        String handle = td.getItem( 0, "SUBTEXT" ).toString();
        assertTrue( names( KCFMULRECS.getChildrenFor( ROOT, 0, code ) ).contains( "New \"quoted\" group" ) );
        KCFMAKER.create( ROOT, "New \"quoted\" group", 3, code );
        // The same name under the same parent gives 5, with the name as substitution text.
        assertEquals( 5, code.retCode );
        assertEquals( "New \"quoted\" group", code.substitutionText );
        // Passing a new BadReturnCode keeps the duplicate's 5 out of the next check.
        KCFMAKER.create( handle, "Child", 3, code = new BadReturnCode( 0 ) );
        assertEquals( 0, code.retCode );
    }

    @Test
    void disinheritAndShowUsing()
    {
        // Two objects use the prototype; disinheriting one leaves the other.
        assertEquals( 2, KCFMUSE.showUsing( PROTOTYPE, code ).getRowCount() );
        assertNotNull( KCFMUSE.disinherit( "0000000000000004", code ) );
        TableData users = KCFMUSE.showUsing( PROTOTYPE, code );
        assertEquals( List.of( "Second group using the prototype" ), List.of( users.getItem( 0, "ONAME" ) ) );
        assertNotNull( KCFMUSE.disinheritDefined( "0000000000000005", code ) );
        assertEquals( 0, KCFMUSE.showUsing( PROTOTYPE, code ).getRowCount() );
        KCFMUSE.disinheritDefined( "0000000000000005", code );
        // Disinheriting an object that no longer uses the prototype gives 4.
        assertEquals( 4, code.retCode );
    }

    @Test
    void echoWholeAndInLines()
    {
        for ( int rows : new int[] { 2, 12, 200 } ) // under 512 bytes, one longer line, many lines
        {
            XMLRecordTableData in = new XMLRecordTableData();
            in.addColumnName( "A" );
            in.addColumnName( "B" );
            for ( int row = 0; row < rows; row++ )
            {
                // Apostrophes and angle brackets check that values survive the XML round trip.
                in.addRow( new Vector<>( List.of( "it's <" + row + ">", "r" + row ) ) );
            }
            TableData out = KCFMULRECS.getXMLRecords( in, 0, code );
            assertEquals( rows, out.getRowCount() );
            // Columns come back as COLUMN1, COLUMN2 rather than the names A and B that were sent.
            assertEquals( "COLUMN2", out.getColumnName( 1 ) );
            assertEquals( "it's <" + ( rows - 1 ) + ">", out.getItem( rows - 1, "COLUMN1" ) );
        }
    }

    @Test
    void demoEcho()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Trace output goes to stderr, so it is captured while kjr.trace is set; both are restored
        // in finally.
        System.setErr( new PrintStream( trace, true ) );
        System.setProperty( "kjr.trace", "true" );
        try
        {
            KCFMULRECS.demoEcho();
        }
        finally
        {
            System.clearProperty( "kjr.trace" );
            System.setErr( err );
        }
        assertTrue( trace.toString().contains( "returned Row are: Echo.1.199;Echo.2.199;Echo.3.199;" ) );
        assertTrue( trace.toString().contains( "first is[Echo.1.0] sec is: [Echo.2.0]" ) );
    }

    @Test
    void discoverAndChildren()
    {
        // Each target is an agent and a system name; the systems are listed under MSG in this
        // order.
        Vector<String[]> targets = new Vector<>( List.of( new String[] { "agentA", "SYS1" }, new String[] { "agentB", "SYS2" } ) );
        TableData found = KCFMULRECS.discover( MSG, code, targets );
        assertEquals( List.of( "SYS1", "SYS2" ), List.of( found.getItem( 0, "ONAME" ), found.getItem( 1, "ONAME" ) ) );
        assertEquals( List.of( "SYS1", "SYS2" ), names( KCFMULRECS.getChildrenFor( MSG, 0, code ) ) );
        assertTrue( names( KCFMULRECS.getChildrenFor( ROOT, 0, code ) ).contains( "Sample managed system group" ) );
        KCFLOCK.enterBrowseMode( code );
        // Browse mode makes discover return null with code 2; the next test's setup re-enters
        // update mode.
        assertNull( KCFMULRECS.discover( MSG, code, targets ) );
        assertEquals( 2, code.retCode );
    }

    @Test
    void objectSearch()
    {
        assertEquals( 3, KCFMULRECS.xmlObjectSearch( 3, ROOT, 0, code ).length );
        // The pattern narrows the three objects found under ROOT to the two whose names contain
        // "using".
        ObjectSearchItem[] found = KCFMULRECS.xmlObjectSearch( 3, ROOT, 0, "*using*", code );
        assertEquals( 2, found.length );
        assertEquals( "Group using the prototype", found[0].name );
        assertEquals( "0000000000000005", found[1].handle );
        // Searching under GROUP returns null rather than an empty array.
        assertNull( KCFMULRECS.xmlObjectSearch( 3, GROUP, 0, "Group*", code ) );
    }

    @Test
    void serverNotRunning()
    {
        String server = System.getProperty( "kcf.server" );
        System.setProperty( "kcf.server", "http://localhost:1" );
        try
        {
            // No connection gives -1, and the other calls return null.
            assertFalse( KCFLOCK.sendHeartbeat( code ) );
            assertEquals( -1, code.retCode );
            assertNull( KCFMAKER.create( ROOT, "x", 3, code ) );
            assertNull( KCFMULRECS.xmlObjectSearch( 3, ROOT, 0, code ) );
        }
        finally
        {
            System.setProperty( "kcf.server", server );
        }
    }

    @Test
    @Order( Integer.MAX_VALUE )
    void logoff()
    {
        assertTrue( KCFLOCK.lockGlobalVariableWindow( code ) );
        KCFLOCK.logoff( null );
        assertFalse( KCFLOCK.sendHeartbeat( code ) );
        // A heartbeat after logoff fails with 1.
        assertEquals( 1, code.retCode );
        // Logoff freed the global variable window lock (type 3).
        assertEquals( 0, lockAs( otherSession(), "ACTION = 1 AND TYPE = 3" ) );
    }

    static List<Object> names( TableData td )
    {
        List<Object> names = new ArrayList<>();
        for ( int row = 0; row < td.getRowCount(); row++ )
        {
            names.add( td.getItem( row, "ONAME" ) );
        }
        return names;
    }
}

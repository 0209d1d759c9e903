package candle.kcf;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFVERS;
import com.sun.net.httpserver.HttpServer;
import stubs.server.ConfigServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** Starts the server stand-in on a free loopback port and speaks to it as another session. */
public class StandIn
{
    public static final String ROOT = "0000000000000000";

    private static HttpServer server;

    /** Starts a freshly seeded stand-in in place of the last one, whose session KCFVERS forgets. */
    public static void start() throws Exception
    {
        if ( server != null )
        {
            server.stop( 0 );
        }
        server = ConfigServer.start( 0 );
        System.setProperty( "kcf.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
            + server.getAddress().getPort() );
        Field session = KCFVERS.class.getDeclaredField( "sessionHandle" );
        session.setAccessible( true );
        session.set( null, null );
    }

    /** A request with constraints given as name, value, name, value ... */
    public static TableData send( String request, String... namesAndValues )
    {
        Constraint[] cons = new Constraint[namesAndValues.length / 2];
        for ( int i = 0; i < cons.length; i++ )
        {
            cons[i] = new Constraint( namesAndValues[2 * i], namesAndValues[2 * i + 1] );
        }
        return Retriever.getRetriever().getTableData( request, cons, null );
    }

    private static final List<String> others = new ArrayList<>();

    /** A second session, in update mode. */
    public static String otherSession()
    {
        String handle = send( "MC_LOGON" ).getItem( 0, "USER_HNDL" ).toString();
        send( "MC_USER_MAINTENANCE", "USER_HNDL", handle, "#ACTION", "6" );
        others.add( handle );
        return handle;
    }

    /** Logs the other sessions off, which frees their locks. */
    public static void logoffOthers()
    {
        for ( String handle : others )
        {
            send( "MC_USER_MAINTENANCE", "USER_HNDL", handle, "#ACTION", "5" );
        }
        others.clear();
    }

    /** The return code of a KCFLOCK request of another session, e.g. "ACTION = 1 AND TYPE = 3". */
    public static int lockAs( String session, String where )
    {
        return send( "MC_GENERIC", "#GENERICSQL", "RETCODE FROM KCF.KCFLOCK WHERE " + where
            + " AND USER_HNDL = '" + session + "'" ).getRetcode();
    }
}

// Stand-in for the configuration server, which cannot be had here: a small HTTP server on loopback
// that keeps its state in memory and answers the client's requests as design.md describes.
package stubs.server;

import candle.kcf.retriever.XMLRecordTableData;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The configuration server stand-in. Start it with {@code main} (port from its first argument or
 * from the system property kcf.server), or in-process with {@link #start(int)}.
 */
public class ConfigServer
{
    static final String ROOT = "0000000000000000";
    private static final Pattern SQL = Pattern.compile( "\\s*(.+?)\\s+FROM\\s+(\\S+)\\s+WHERE\\s+(.*)", Pattern.DOTALL );
    private static final Pattern CONDITION = Pattern.compile(
        "\\s*(\\w+)\\s*=\\s*(-?\\d+|'(?:[^']++|'')*+'|\"(?:[^\"]++|\"\")*+\"|N'(?:[^']++|'')*+')\\s*(?:AND\\b|$)" );

    /** An object of the configuration. */
    static class Obj
    {
        String handle, name, parent, resourceName = "", prototype;
        int type, rscType;
    }

    private final Map<String, Obj> objects = new LinkedHashMap<>();
    private final Map<String, Boolean> sessions = new HashMap<>(); // handle -> in update mode
    private final Map<String, String> locks = new HashMap<>(); // object handle or WINDOWn -> session
    private final Map<String, String[]> globals = new LinkedHashMap<>(); // name -> name, value, desc, type
    private final Map<String, TreeMap<Integer, String>> units = new HashMap<>(); // LUWID -> lines
    private final Map<String, String[]> unitOwners = new HashMap<>(); // LUWID -> session, command
    private int next = 0x100;

    ConfigServer()
    {
        add( ROOT, "Configuration", null, 0 );
        add( "0000000000000001", "Sample managed system group", ROOT, 1 );
        add( "0000000000000002", "Sample group", ROOT, 3 );
        add( "0000000000000003", "Sample prototype", ROOT, 27 );
        add( "0000000000000004", "Group using the prototype", ROOT, 3 ).prototype = "0000000000000003";
        add( "0000000000000005", "Second group using the prototype", "0000000000000002", 3 ).prototype = "0000000000000003";
        global( "PRODNAME", "Configurator", "Product name", "1" );
        global( "PRODVER", "3.6", "Product version", "1" );
        global( "KCF_AGENT_RETRY", "3", "Agent retries", "1" );
        global( "INSTALL_DIR", "/opt/config", "Where the agents are installed", "2" );
        global( "LOG_DIR", "$INSTALL_DIR$/logs", "Where the agents write their logs", "2" );
        global( "OWNER", "operations", "Team that owns this configuration", "2" );
    }

    private Obj add( String handle, String name, String parent, int type )
    {
        Obj obj = new Obj();
        obj.handle = handle;
        obj.name = name;
        obj.parent = parent;
        obj.type = type;
        objects.put( handle, obj );
        return obj;
    }

    private void global( String name, String value, String desc, String type )
    {
        globals.put( name, new String[] { name, value, desc, type } );
    }

    public static void main( String[] args ) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt( args[0] )
            : URI.create( System.getProperty( "kcf.server", "http://localhost:8680" ) ).getPort();
        start( port );
        System.out.println( "Configuration server stand-in on http://localhost:" + port );
    }

    /** Starts a stand-in with a fresh seed on the loopback port (0 for a free one). */
    public static HttpServer start( int port ) throws IOException
    {
        ConfigServer state = new ConfigServer();
        HttpServer http = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
        http.createContext( "/", state::exchange );
        http.start();
        return http;
    }

    private synchronized void exchange( HttpExchange exchange ) throws IOException
    {
        String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
        XMLRecordTableData in = XMLRecordTableData.parseXML( new Vector<>( Arrays.asList( body.split( "\n" ) ) ) );
        Map<String, String> p = new HashMap<>();
        for ( int col = 0; col < in.getColumnCount() && in.getRowCount() > 0; col++ )
        {
            p.put( in.getColumnName( col ), in.getItem( 0, col ).toString() );
        }
        byte[] answer = String.join( "\n", answer( exchange.getRequestURI().getPath().substring( 1 ), p ).exportTable( 2500 ) )
            .getBytes( StandardCharsets.UTF_8 );
        exchange.sendResponseHeaders( 200, answer.length );
        try ( OutputStream out = exchange.getResponseBody() )
        {
            out.write( answer );
        }
    }

    private Table answer( String request, Map<String, String> p )
    {
        if ( request.equals( "MC_LOGON" ) )
        {
            String handle = String.format( "%016X", next++ );
            sessions.put( handle, false );
            return table( "RETCODE", "USER_HNDL" ).row( 0, handle );
        }
        if ( request.equals( "MC_GENERIC" ) )
        {
            return generic( p.getOrDefault( "#GENERICSQL", "" ) );
        }
        Boolean update = sessions.get( p.get( "USER_HNDL" ) );
        if ( update == null )
        {
            return code( 1 );
        }
        switch ( request )
        {
            case "MC_USER_MAINTENANCE": return maintain( p );
            case "MC_UNLOCK_HANDLE": return code( locks.remove( p.get( "HANDLE" ), p.get( "USER_HNDL" ) ) ? 0 : 4 );
            case "MC_DISINHERIT": return disinherit( p.get( "MDL_HNDL" ), update );
            case "MC_SHOW_USING": return showUsing( p.get( "MDL_HNDL" ) );
            case "MC_GET_CHILDREN": return children( p.get( "FROM_HNDL" ) );
            case "MC_GET_GLOBALS": return globals();
            case "MC_SET_GLOBAL": return setGlobal( p, update );
            default: return code( 6 );
        }
    }

    /** Runs the given SQL of the table layer: COLS FROM TABLE WHERE NAME = VALUE [AND ...]. */
    private Table generic( String sql )
    {
        Matcher m = SQL.matcher( sql );
        if ( !m.matches() )
        {
            return code( 6 );
        }
        Map<String, String> p = new HashMap<>();
        Matcher condition = CONDITION.matcher( m.group( 3 ) );
        for ( int at = 0; at < m.group( 3 ).length(); at = condition.end() )
        {
            if ( !condition.region( at, m.group( 3 ).length() ).lookingAt() )
            {
                return code( 6 );
            }
            String value = condition.group( 2 );
            if ( value.startsWith( "N'" ) )
            {
                value = value.substring( 1 );
            }
            if ( value.startsWith( "'" ) || value.startsWith( "\"" ) )
            {
                String quote = value.substring( 0, 1 );
                value = value.substring( 1, value.length() - 1 ).replace( quote + quote, quote );
            }
            p.put( condition.group( 1 ), value );
        }

        Table full;
        Boolean update = sessions.get( p.get( "USER_HNDL" ) );
        if ( update == null )
        {
            full = code( 1 );
        }
        else
        {
            switch ( m.group( 2 ) )
            {
                case "KCF.KCFLOCK": full = lock( p, update ); break;
                case "KCF.KCFMAKER": full = make( p, update ); break;
                case "KCF.KCFMUSE": full = disinherit( p.get( "OBJ_HNDL" ), update ); break;
                case "KCF.KCFMULRECS": full = records( p, update ); break;
                default: full = code( 6 );
            }
        }

        // The asked columns, in the asked order.
        String[] columns = m.group( 1 ).trim().split( "\\s*,\\s*" );
        Table asked = table( columns );
        for ( int row = 0; row < full.getRowCount(); row++ )
        {
            Object[] values = new Object[columns.length];
            for ( int col = 0; col < columns.length; col++ )
            {
                Object value = full.getItem( row, columns[col] );
                values[col] = value == null ? "" : value;
            }
            asked.row( values );
        }
        return asked;
    }

    private Table maintain( Map<String, String> p )
    {
        String session = p.get( "USER_HNDL" );
        switch ( p.getOrDefault( "#ACTION", "" ) )
        {
            case "3": break;
            case "5": sessions.remove( session ); freeLocks( session ); break;
            case "6": sessions.put( session, true ); break;
            case "7": sessions.put( session, false ); freeLocks( session ); break;
            case "8": freeLocks( session ); break;
            default: return code( 6 );
        }
        return code( 0 );
    }

    private void freeLocks( String session )
    {
        locks.values().removeIf( session::equals );
    }

    private Table lock( Map<String, String> p, boolean update )
    {
        String session = p.get( "USER_HNDL" );
        String type = p.get( "TYPE" );
        String key = type != null ? "WINDOW" + type : p.get( "HANDLE" );
        boolean window = type != null && type.matches( "[123]" );
        if ( "1".equals( p.get( "ACTION" ) ) && ( window || ( type == null && key != null ) ) )
        {
            if ( !update )
            {
                return code( 2 );
            }
            if ( !window && !objects.containsKey( key ) )
            {
                return code( 4 );
            }
            String holder = locks.putIfAbsent( key, session );
            return code( holder == null || holder.equals( session ) ? 0 : 3 );
        }
        if ( "2".equals( p.get( "ACTION" ) ) && window )
        {
            return code( locks.remove( key, session ) ? 0 : locks.containsKey( key ) ? 3 : 4 );
        }
        return code( 6 );
    }

    private Table make( Map<String, String> p, boolean update )
    {
        Obj parent = objects.get( p.get( "HANDLE" ) );
        String name = p.get( "ACT_NAME" );
        if ( !"1".equals( p.get( "ACT_ACT" ) ) || name == null || !String.valueOf( p.get( "ACT_TYPE" ) ).matches( "\\d+" ) )
        {
            return code( 6 );
        }
        if ( !update )
        {
            return table( "RETCODE", "SUBTEXT" ).row( 2, name );
        }
        if ( parent == null )
        {
            return table( "RETCODE", "SUBTEXT" ).row( 4, p.get( "HANDLE" ) );
        }
        if ( find( parent.handle, name ) != null )
        {
            return table( "RETCODE", "SUBTEXT" ).row( 5, name );
        }
        Obj obj = add( String.format( "%016X", next++ ), name, parent.handle, Integer.parseInt( p.get( "ACT_TYPE" ) ) );
        return table( "RETCODE", "SUBTEXT" ).row( 0, obj.handle );
    }

    private Obj find( String parent, String name )
    {
        for ( Obj obj : objects.values() )
        {
            if ( parent.equals( obj.parent ) && obj.name.equals( name ) )
            {
                return obj;
            }
        }
        return null;
    }

    private Table disinherit( String handle, boolean update )
    {
        Obj obj = objects.get( handle );
        if ( !update )
        {
            return code( 2 );
        }
        if ( obj == null || obj.prototype == null )
        {
            return code( 4 );
        }
        obj.prototype = null;
        return code( 0 );
    }

    private Table showUsing( String prototype )
    {
        if ( !objects.containsKey( prototype ) )
        {
            return code( 4 );
        }
        Table users = table( "RETCODE", "OHANDLE", "ONAME" );
        for ( Obj obj : objects.values() )
        {
            if ( prototype.equals( obj.prototype ) )
            {
                users.row( 0, obj.handle, obj.name );
            }
        }
        return users;
    }

    private Table children( String handle )
    {
        if ( !objects.containsKey( handle ) )
        {
            return code( 4 );
        }
        Table children = table( "OHANDLE", "ONAME", "OTYPE", "ORSCTYPE", "ORNAME" );
        for ( Obj obj : objects.values() )
        {
            if ( handle.equals( obj.parent ) )
            {
                children.row( obj.handle, obj.name, obj.type, obj.rscType, obj.resourceName );
            }
        }
        return children;
    }

    private Table globals()
    {
        Table all = table( "NAME", "VALUE", "DESC", "TYPE" );
        for ( String[] variable : globals.values() )
        {
            all.row( (Object[]) variable );
        }
        return all;
    }

    /** Inserts (1), updates (2) or deletes (3) a user variable. */
    private Table setGlobal( Map<String, String> p, boolean update )
    {
        String name = p.get( "NAME" );
        String[] variable = globals.get( name );
        boolean user = variable != null && variable[3].equals( "2" );
        if ( !update )
        {
            return code( 2 );
        }
        switch ( p.getOrDefault( "#ACTION", "" ) )
        {
            case "1":
                if ( variable != null )
                {
                    return code( 5 );
                }
                global( name, p.get( "VALUE" ), p.get( "DESC" ), "2" );
                return code( 0 );
            case "2":
                if ( user )
                {
                    global( name, p.get( "VALUE" ), p.get( "DESC" ), "2" );
                }
                return code( user ? 0 : 4 );
            case "3":
                return code( user && globals.remove( name ) != null ? 0 : 4 );
            default:
                return code( 6 );
        }
    }

    /** KCFMULRECS: an XML command sent whole, or in lines within a unit of work. */
    private Table records( Map<String, String> p, boolean update )
    {
        String session = p.get( "USER_HNDL" );
        String luwid = p.get( "LUWID" );
        String line = p.containsKey( "XML_OUTPUT" ) ? p.get( "XML_OUTPUT" ) : p.get( "XML_INPUT" );
        if ( luwid == null && "1".equals( p.get( "COMP_FLAG" ) ) && line != null )
        {
            return run( p.get( "COMMANDID" ), new Vector<>( List.of( line ) ), update );
        }
        if ( luwid == null && "1".equals( p.get( "LINE_NUM" ) ) && line != null && p.containsKey( "COMMANDID" ) )
        {
            luwid = String.valueOf( next++ );
            units.put( luwid, new TreeMap<>( Map.of( 1, line ) ) );
            unitOwners.put( luwid, new String[] { session, p.get( "COMMANDID" ) } );
            return table( "RETCODE", "LUWID" ).row( 0, luwid );
        }
        String[] owner = unitOwners.get( luwid );
        if ( owner == null || !owner[0].equals( session ) )
        {
            return code( 4 );
        }
        if ( p.containsKey( "LINE_NUM" ) && line != null && p.get( "LINE_NUM" ).matches( "\\d+" ) )
        {
            units.get( luwid ).put( Integer.valueOf( p.get( "LINE_NUM" ) ), line );
            return code( 0 );
        }
        unitOwners.remove( luwid );
        return run( owner[1], new Vector<>( units.remove( luwid ).values() ), update );
    }

    /** Runs command 0 echo, 1 discover, 2 children or 3 search; its output goes back one line a row. */
    private Table run( String command, Vector<String> lines, boolean update )
    {
        XMLRecordTableData in = XMLRecordTableData.parseXML( lines );
        Table out;
        switch ( String.valueOf( command ) )
        {
            case "0":
                String[] columns = new String[in.getColumnCount()];
                for ( int col = 0; col < columns.length; col++ )
                {
                    columns[col] = "COLUMN" + ( col + 1 );
                }
                out = table( columns );
                for ( int row = 0; row < in.getRowCount(); row++ )
                {
                    out.row( rowOf( in, row ) );
                }
                break;
            case "1":
                if ( !update )
                {
                    return code( 2 );
                }
                out = table( "OHANDLE", "ONAME" );
                for ( int row = 0; row < in.getRowCount(); row++ )
                {
                    String parent = String.valueOf( in.getItem( row, "CSG_HANDLE" ) );
                    String name = String.valueOf( in.getItem( row, "CFGSYSNM" ) );
                    if ( !objects.containsKey( parent ) )
                    {
                        return code( 4 );
                    }
                    Obj obj = find( parent, name );
                    if ( obj == null )
                    {
                        obj = add( String.format( "%016X", next++ ), name, parent, 2 );
                        obj.resourceName = String.valueOf( in.getItem( row, "AGTNAME" ) );
                    }
                    out.row( obj.handle, obj.name );
                }
                break;
            case "2":
                out = children( String.valueOf( in.getItem( 0, "FROM_HNDL" ) ) );
                break;
            case "3":
                out = search( in );
                break;
            default:
                return code( 6 );
        }
        if ( out.getRetcode() != 0 )
        {
            return out;
        }
        Table answer = table( "RETCODE", "XML_OUTPUT" );
        for ( String line : out.exportTable( 2500 ) )
        {
            answer.row( 0, line );
        }
        return answer;
    }

    private Table search( XMLRecordTableData in )
    {
        String parent = String.valueOf( in.getItem( 0, "PHANDLE" ) );
        Object pattern = in.getItem( 0, "INATTRS" );
        String regex = pattern == null ? ".*" : ( "\\Q" + pattern + "\\E" ).replace( "*", "\\E.*\\Q" );
        Table found = table( "OHANDLE", "ONAME", "ORNAME" );
        for ( Obj obj : objects.values() )
        {
            if ( below( obj, parent ) && String.valueOf( obj.type ).equals( in.getItem( 0, "OTYPE" ) )
                && String.valueOf( obj.rscType ).equals( in.getItem( 0, "ORSCTYPE" ) ) && obj.name.matches( regex ) )
            {
                found.row( obj.handle, obj.name, obj.resourceName );
            }
        }
        return found;
    }

    private boolean below( Obj obj, String parent )
    {
        for ( Obj up = objects.get( obj.parent ); up != null; up = objects.get( up.parent ) )
        {
            if ( up.handle.equals( parent ) )
            {
                return true;
            }
        }
        return false;
    }

    private static Object[] rowOf( XMLRecordTableData table, int row )
    {
        Object[] values = new Object[table.getColumnCount()];
        for ( int col = 0; col < values.length; col++ )
        {
            values[col] = table.getItem( row, col );
        }
        return values;
    }

    private static Table code( int retcode )
    {
        return table( "RETCODE" ).row( retcode );
    }

    private static Table table( String... columns )
    {
        Table table = new Table();
        for ( String column : columns )
        {
            table.addColumnName( column );
        }
        return table;
    }

    /** A table that is filled a row at a time. */
    static class Table extends XMLRecordTableData
    {
        Table row( Object... values )
        {
            addRow( new Vector<>( Arrays.asList( values ) ) );
            return this;
        }
    }
}

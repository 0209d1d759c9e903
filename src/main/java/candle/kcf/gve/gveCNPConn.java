/*
 * Talks to the server through Retriever for the editor. connect checks the session and a
 * heartbeat, and retrieve caches the variable list as string rows that size and get read back.
 * insert, update and delete each send one change through a shared request that differs only in its
 * action code.
 */
package candle.kcf.gve;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFLOCK;
import candle.kcf.tables.KCFVERS;
import candle.kcf.util.BadReturnCode;

import java.util.Vector;

/** The editor's connection to the server's global variables. Each int result is 0 on success. */
public class gveCNPConn
{
    private final Vector<String[]> rows = new Vector<>();

    /** Gets the session; non-zero when the server cannot be reached. */
    public int connect()
    {
        return ( KCFVERS.getSessionHandle() != null ) && KCFLOCK.sendHeartbeat( null ) ? 0 : -1;
    }

    /** Reads the global variables as rows of name, value, description and type. */
    public int retrieve()
    {
        BadReturnCode code = BadReturnCode.make();
        Constraint[] cons = { new Constraint( "USER_HNDL", KCFVERS.getSessionHandle() ) };
        TableData td = Retriever.getRetriever().getTableData( "MC_GET_GLOBALS", cons, code );
        // The cache is emptied before the return code is checked, so a failed read leaves no rows;
        // the check also comes before td is used, since the answer is null when the server is
        // unreachable.
        rows.clear();
        if ( code.retCode != 0 )
        {
            return code.retCode;
        }
        for ( int row = 0; row < td.getRowCount(); row++ )
        {
            rows.add( new String[] { td.getItem( row, "NAME" ).toString(), td.getItem( row, "VALUE" ).toString(),
                td.getItem( row, "DESC" ).toString(), td.getItem( row, "TYPE" ).toString() } );
        }
        return 0;
    }

    public int size()
    {
        return rows.size();
    }

    public String[] get( int pRow )
    {
        return rows.elementAt( pRow );
    }

    public int insert( String pName, String pValue, String pDesc )
    {
        return send( "1", pName, pValue, pDesc );
    }

    public int update( String pName, String pValue, String pDesc )
    {
        return send( "2", pName, pValue, pDesc );
    }

    /**
     * A delete carries only the name, with value and description sent as empty strings.
     */
    public int delete( String pName )
    {
        return send( "3", pName, "", "" );
    }

    private int send( String pAction, String pName, String pValue, String pDesc )
    {
        BadReturnCode code = BadReturnCode.make();
        Constraint[] cons = { new Constraint( "USER_HNDL", KCFVERS.getSessionHandle() ), new Constraint( "#ACTION", pAction ),
            new Constraint( "NAME", pName ), new Constraint( "VALUE", pValue ), new Constraint( "DESC", pDesc ) };
        // The answer table is dropped and only the return code counts: -1 when the server could
        // not be reached, otherwise the first row's RETCODE.
        Retriever.getRetriever().getTableData( "MC_SET_GLOBAL", cons, code );
        return code.retCode;
    }
}

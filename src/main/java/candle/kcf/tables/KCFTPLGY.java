package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

/** The topology of the configuration: the children of an object. */
public class KCFTPLGY
{
    /** The children as OHANDLE, ONAME, OTYPE, ORSCTYPE, ORNAME; null when the server fails. */
    public static TableData getChildrenFor( String pHandle, int fromCache, BadReturnCode pCode )
    {
        Constraint[] cons = new Constraint[3];
        cons[0] = new Constraint( "USER_HNDL", KCFVERS.getSessionHandle() );
        cons[1] = new Constraint( "FROM_HNDL", pHandle );
        cons[2] = new Constraint( "FROM_CACHE", String.valueOf( fromCache ) );

        TableData td = Retriever.getRetriever().getTableData( "MC_GET_CHILDREN", cons, pCode );
        return ( ( td == null ) || ( td.getRetcode() != 0 ) ) ? null : td;
    }
}

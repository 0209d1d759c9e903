package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;

/** The session with the configuration server: logs on once and keeps the handle. */
public class KCFVERS
{
    private static String sessionHandle;

    /** The session handle, or null while the server cannot be reached. */
    public static synchronized String getSessionHandle()
    {
        if ( sessionHandle == null )
        {
            TableData td = Retriever.getRetriever().getTableData( "MC_LOGON", new Constraint[0], null );
            if ( ( td != null ) && ( td.getRetcode() == 0 ) )
            {
                sessionHandle = td.getItem( 0, "USER_HNDL" ).toString();
            }
        }
        return sessionHandle;
    }
}

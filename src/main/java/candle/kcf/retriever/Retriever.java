package candle.kcf.retriever;

import candle.kcf.util.BadReturnCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * Reaches the configuration server, whose base URL is the system property kcf.server. A request is
 * a POST to the server's path of that name; its body is the constraints as a one-row table, and the
 * answer is a table.
 */
public class Retriever
{
    private static final Retriever retriever = new Retriever();

    public static Retriever getRetriever()
    {
        return retriever;
    }

    /** The answer, or null when the server cannot be reached. code.retCode gets its return code. */
    public TableData getTableData( String pRequest, Constraint[] pCons, BadReturnCode pCode )
    {
        XMLRecordTableData request = new XMLRecordTableData();
        Vector<Object> values = new Vector<>();
        for ( Constraint constraint : pCons )
        {
            request.addColumnName( constraint.name );
            values.add( constraint.value );
        }
        request.addRow( values );

        TableData answer;
        try
        {
            String server = System.getProperty( "kcf.server", "http://localhost:8680" );
            HttpURLConnection connection = (HttpURLConnection) URI.create( server + "/" + pRequest ).toURL().openConnection();
            connection.setRequestMethod( "POST" );
            connection.setDoOutput( true );
            try ( OutputStream out = connection.getOutputStream() )
            {
                out.write( String.join( "\n", request.exportTable( 2500 ) ).getBytes( StandardCharsets.UTF_8 ) );
            }
            try ( InputStream in = connection.getInputStream() )
            {
                String text = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
                answer = XMLRecordTableData.parseXML( new Vector<>( Arrays.asList( text.split( "\n" ) ) ) );
            }
        }
        catch ( IOException e )
        {
            if ( pCode != null )
            {
                pCode.retCode = -1;
                pCode.extraText = e.toString();
            }
            return null;
        }
        if ( pCode != null )
        {
            pCode.retCode = answer.getRetcode();
        }
        return answer;
    }
}

// Stand-in for the maker's trace library (candle.kjr.trace), which cannot be had here.
package candle.kjr.trace;

/** One entry into a traced function; it prints only while tracing is on. */
public class Function
{
    private final String name;

    Function( String name )
    {
        this.name = name;
        print( "entry" );
    }

    public boolean isTracing( classOf level )
    {
        return Boolean.getBoolean( "kjr.trace" );
    }

    public void print( String text )
    {
        if ( isTracing( classOf.Detail ) )
        {
            System.err.println( name + ": " + text );
        }
    }

    public void exit()
    {
        print( "exit" );
    }

    public void exitFunction( Object result )
    {
        print( "exit " + result );
    }
}

// Stand-in for the maker's resource library (candle.kjr.resource), which cannot be had here.
package candle.kjr.resource;

import java.util.ResourceBundle;

/** The texts of one resource bundle. */
public class Bundle
{
    private final ResourceBundle bundle;

    public Bundle( ResourceBundle pBundle )
    {
        bundle = pBundle;
    }

    public String getString( String key )
    {
        return bundle.getString( key );
    }
}

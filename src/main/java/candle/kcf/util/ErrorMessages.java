package candle.kcf.util;

import candle.kcf.resources.KcfBundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/** The message of a return code, from the bundle key KCF_RC_code, with its substitution text as {0}
 * and the code as {1}. */
public class ErrorMessages
{
    public static String getErrorMessage( int pCode, String pSubstitution )
    {
        String text;
        try
        {
            text = KcfBundle.getBundle().getString( "KCF_RC_" + pCode );
        }
        catch ( MissingResourceException e )
        {
            text = KcfBundle.getBundle().getString( "KCF_RC_OTHER" );
        }
        return MessageFormat.format( text, pSubstitution == null ? "" : pSubstitution, String.valueOf( pCode ) );
    }
}

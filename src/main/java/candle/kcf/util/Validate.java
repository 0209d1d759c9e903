package candle.kcf.util;

/**
 * Checks of values the user enters. A symbolic reference to a variable is written between dollar
 * signs ($NAME$), so a value is a valid symbolic value unless a reference is left open: an odd
 * number of dollar signs.
 */
public class Validate
{
    public static boolean isValidSymbolicValue( String pValue )
    {
        return pValue.chars().filter( c -> c == '$' ).count() % 2 == 0;
    }
}

package candle.kcf.util;

/** The return code of a call to the configuration server, with the texts for its message. */
public class BadReturnCode
{
    public int retCode;
    public String substitutionText;
    public String extraText;

    public BadReturnCode( int pRetCode )
    {
        retCode = pRetCode;
    }

    public static BadReturnCode make()
    {
        return new BadReturnCode( 0 );
    }
}

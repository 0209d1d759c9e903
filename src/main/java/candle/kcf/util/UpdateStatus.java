package candle.kcf.util;

/** Whether the client is in update mode; whoever enters or leaves update mode sets it. */
public class UpdateStatus
{
    private static boolean inUpdateMode = false;

    public static boolean isInUpdateMode()
    {
        return inUpdateMode;
    }

    public static void setInUpdateMode( boolean pInUpdateMode )
    {
        inUpdateMode = pInUpdateMode;
    }
}

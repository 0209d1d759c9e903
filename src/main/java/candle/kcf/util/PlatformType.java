package candle.kcf.util;

/**
 * The platform version of an object, a major and a minor number. Its version number is
 * major * 100 + minor; with both 0 the version is unknown.
 */
public class PlatformType
{
    private final int major;
    private final int minor;

    public PlatformType( int pMajor, int pMinor )
    {
        major = pMajor;
        minor = pMinor;
    }

    public boolean isUnknown()
    {
        return major == 0 && minor == 0;
    }

    public int getVersion()
    {
        return major * 100 + minor;
    }
}

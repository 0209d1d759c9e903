package candle.kcf.retriever;

/** One configuration property of an object: its id and its value. */
public class ConfigurationProperty
{
    final int id;
    private final String value;

    public ConfigurationProperty( int pId, String pValue )
    {
        id = pId;
        value = pValue;
    }

    public String getValue()
    {
        return value;
    }
}

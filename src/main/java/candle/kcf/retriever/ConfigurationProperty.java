package candle.kcf.retriever;

/** One configuration property of an object; AttributeData keeps it under its id. */
public class ConfigurationProperty
{
    private final String value;

    public ConfigurationProperty( String pValue )
    {
        value = pValue;
    }

    public String getValue()
    {
        return value;
    }
}

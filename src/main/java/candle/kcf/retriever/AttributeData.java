package candle.kcf.retriever;

import java.util.HashMap;
import java.util.Map;

/** The configuration properties of one object, by id. */
public class AttributeData
{
    private final Map<Integer, ConfigurationProperty> properties = new HashMap<>();

    /** The property with this id, or null when the object has none. */
    public ConfigurationProperty getConfigurationProperty( int id )
    {
        return properties.get( id );
    }

    public void setConfigurationProperty( int id, String value )
    {
        properties.put( id, new ConfigurationProperty( value ) );
    }
}

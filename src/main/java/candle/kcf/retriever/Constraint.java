package candle.kcf.retriever;

/** One named value of a request to the configuration server. */
public class Constraint
{
    final String name;
    final String value;

    public Constraint( String pName, String pValue )
    {
        name = pName;
        value = pValue;
    }
}

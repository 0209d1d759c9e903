package candle.kcf.gve;

/**
 * One global variable of the editor. The in value is the value last saved, the out value the one
 * the user has set; the update flag is the action that the next save takes for the variable.
 */
public class gveDataElement
{
    private String name;
    private Object inValue = "";
    private Object outValue = "";
    private String desc = "";
    private String savedDesc = "";
    private String type;
    private int update = 0;

    public gveDataElement()
    {
    }

    /** A variable as the server lists it: name, value, description, type. */
    public gveDataElement( String[] pData )
    {
        name = pData[0];
        inValue = outValue = pData[1];
        desc = savedDesc = pData[2];
        type = pData[3];
    }

    public String getName()
    {
        return name;
    }

    /** The name the server knows the variable by; the variables here carry no decoration. */
    public String getBasicName()
    {
        return name;
    }

    public void setName( String pName )
    {
        name = pName;
    }

    public Object getInValue()
    {
        return inValue;
    }

    public void setInValue( Object pValue )
    {
        inValue = pValue;
    }

    public Object getOutValue()
    {
        return outValue;
    }

    public void setOutValue( Object pValue )
    {
        outValue = pValue;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc( String pDesc )
    {
        desc = pDesc;
    }

    public void setType( String pType )
    {
        type = pType;
    }

    public int getUpdate()
    {
        return update;
    }

    public void setUpdate( int pUpdate )
    {
        update = pUpdate;
    }

    /** Brings back the value and description last saved, dropping a pending change. */
    public void resetValue()
    {
        outValue = inValue;
        desc = savedDesc;
        if ( update == 1 )
        {
            update = 0;
        }
    }

    /** Takes the value and description set as the ones saved. */
    public void updateValue()
    {
        inValue = outValue;
        savedDesc = desc;
    }
}

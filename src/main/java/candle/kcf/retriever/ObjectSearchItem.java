/*
 * Holds one search result in public final fields set only by the constructor; nothing here checks
 * or reads them.
 */
package candle.kcf.retriever;

/** One object found by an object search. */
public class ObjectSearchItem
{
    public final String handle;
    public final int rscType;
    public final int objectType;
    public final String name;
    public final String resourceName;

    public ObjectSearchItem( String pHandle, int pRscType, int pObjectType, String pName, String pResourceName )
    {
        handle = pHandle;
        rscType = pRscType;
        objectType = pObjectType;
        name = pName;
        resourceName = pResourceName;
    }
}

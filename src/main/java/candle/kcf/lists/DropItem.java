package candle.kcf.lists;

/** One choice of a dropdown: the label shown and the value stored. */
public class DropItem
{
    final String label;
    final int value;

    public DropItem( String pLabel, int pValue )
    {
        label = pLabel;
        value = pValue;
    }

    public String toString()
    {
        return label;
    }
}

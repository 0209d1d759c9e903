package candle.kcf.lists;

import candle.kcf.retriever.AttributeData;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** A property notebook: its sublists stacked from the top. */
public class CompositeList
extends JPanel
{
    protected int type;
    protected boolean prototype;
    private Sublist[] lists = new Sublist[ 0 ];

    public CompositeList()
    {
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
    }

    public void setLists( Sublist[] pLists )
    {
        lists = pLists;
        for ( Sublist list : lists )
            add( list );
    }

    public void setAttributeData( AttributeData attrData )
    {
        for ( Sublist list : lists )
            list.setModel( attrData );
    }

    /**
     * Resets the validity of every item. No table of versions is held, so each item is checked
     * against its own limits whatever the version and type.
     */
    public void resetValidity( int major, int version, int type )
    {
        for ( Sublist list : lists )
            list.resetValidity();
    }
}

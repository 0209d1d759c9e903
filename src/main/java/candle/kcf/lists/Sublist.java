package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A titled section of a property notebook. The header button toggles the body, which lays each
 * item as a label beside its field; the body is closed until opened.
 */
public class Sublist
extends JPanel
{
    private final JButton header = new JButton();
    private final JPanel body = new JPanel( new GridBagLayout() );
    private SublistItem[] items = new SublistItem[ 0 ];
    protected boolean isPrototype;

    public Sublist()
    {
        super( new BorderLayout() );
        header.setHorizontalAlignment( SwingConstants.LEFT );
        header.addActionListener( e -> setExpanded( !body.isVisible() ) );
        body.setVisible( false );
        add( header, BorderLayout.NORTH );
        add( body, BorderLayout.CENTER );
    }

    public void setName( String name )
    {
        super.setName( name );
        header.setText( name );
    }

    public void setItems( SublistItem[] pItems, String tooltipKey )
    {
        items = pItems;
        header.setToolTipText( KcfBundle.getBundle().getString( tooltipKey ) );
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 2, 8, 2, 8 );
        c.anchor = GridBagConstraints.WEST;
        for ( int row = 0; row < items.length; row++ )
        {
            c.gridy = row;
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            body.add( items[ row ].label, c );
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            body.add( items[ row ].field, c );
        }
    }

    public SublistItem[] getItems()
    {
        return items;
    }

    /** Shows in each item the value of its property, or nothing when the object has none. */
    public void setModel( AttributeData attrData )
    {
        for ( SublistItem item : items )
        {
            ConfigurationProperty property = attrData.getConfigurationProperty( item.propertyId );
            item.setValue( property == null ? null : property.getValue() );
        }
    }

    public void setIsPrototype( boolean prototype )
    {
        isPrototype = prototype;
    }

    public void expand()
    {
        setExpanded( true );
    }

    public boolean isExpanded()
    {
        return body.isVisible();
    }

    private void setExpanded( boolean expanded )
    {
        body.setVisible( expanded );
        revalidate();
    }

    void resetValidity()
    {
        for ( SublistItem item : items )
            item.resetValidity();
    }

    /** As high as it needs, so that a stack of sublists keeps to the top. */
    public Dimension getMaximumSize()
    {
        return new Dimension( Integer.MAX_VALUE, getPreferredSize().height );
    }
}

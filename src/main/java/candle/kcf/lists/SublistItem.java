package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * One row of a sublist: a label beside its field, showing the value of one configuration
 * property. An item found invalid by resetValidity has a red label and field border, and the
 * reason as the field's tooltip.
 */
public abstract class SublistItem
{
    final JLabel label;
    final JComponent field;
    final int propertyId;
    private final String tooltip;
    private final Border border;
    private final Color color;
    private boolean valid = true;

    SublistItem( String pLabel, int pPropertyId, String tooltipKey, JComponent pField )
    {
        label = new JLabel( pLabel );
        field = pField;
        propertyId = pPropertyId;
        tooltip = KcfBundle.getBundle().getString( tooltipKey );
        label.setLabelFor( field );
        label.setToolTipText( tooltip );
        field.setToolTipText( tooltip );
        border = field.getBorder();
        color = label.getForeground();
    }

    public void setIsEditable( boolean editable )
    {
        field.setEnabled( editable );
    }

    public boolean isValid()
    {
        return valid;
    }

    /** The value shown, or null when none is. */
    public abstract String getValue();

    abstract void setValue( String value );

    /** Why the value breaks the item's limits, or null when it keeps them. */
    abstract String check();

    void resetValidity()
    {
        String reason = check();
        valid = reason == null;
        label.setForeground( valid ? color : Color.RED );
        field.setBorder( valid ? border : BorderFactory.createLineBorder( Color.RED ) );
        field.setToolTipText( valid ? tooltip : reason );
    }
}

/*
 * Builds the Validation subtab as a Sublist holding one dropdown item with the choices Enabled,
 * Disabled and Inherited, its label read from the KcfBundle resource bundle. The constructor fills
 * an item array, installs it with setItems along with a resource key, and then names the tab.
 * setModel passes the attribute data straight to the superclass, wrapped in trace entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.DropItem;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistDropdownItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/**
 * This class provides the base level access and construction
 * for the Validation subtab.
 *
 */
public class CFCommonValidSP_Base
extends Sublist
implements GenConst
{
     /**
      * Trace unit shared by every method in the class; each method opens a Function from it and
      * closes that Function with exit.
      */
     static Unit unit = new Unit("CFCommonValidSP_Base", "candle.kcf.generated", "$Revision: 1.34 $"); //$NON-NLS-1$ //$NON-NLS-2$
     public static String getVersion() { return "2007/09/19 16:54:32 CFCommonValidSP_Base"; } //$NON-NLS-1$
     public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    protected CFCommonValidSP_Base() {
            Function fcn = unit.entry(entryOf.Public, "CFCommonValidSP_Base"); //$NON-NLS-1$
        Bundle bundle = KcfBundle.getBundle();
        // nextLine is a 1-based line counter, so each item goes in slot nextLine-1 and the counter
        // is bumped after each item.
        int nextLine = 1;
        // The length must match the number of items built below; storing a second item without
        // growing this array would throw ArrayIndexOutOfBoundsException.
        SublistItem[] items = new SublistItem[ 1 ];

/******** Create the properties items *****************/
        items[nextLine-1]= new SublistDropdownItem(
                                        bundle.getString("kcfspchv_MQ_I_VALIDATE_RESOURCE_PROPERTIES"),
                                                         6895,
                                                         2799,
                                        "kcfspchv_MQ_I_VALIDATE_RESOURCE_PROPERTIES_TT",
                                                             "MQ_I_VALIDATE_RESOURCE_PROPERTIES",
                                                             this );
        ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Enabled", 1)); //$NON-NLS-1$
        ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Disabled", 2)); //$NON-NLS-1$
        ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Inherited", 3)); //$NON-NLS-1$
         // After this nextLine is 2, one past the only slot, and it is not read again.
         nextLine++;

        // Items are installed before the tab name is set; the second argument is a resource key
        // passed along with them.
        setItems( items, "kcfspchv_TT"); //$NON-NLS-1$
        setName( bundle.getString("Validation")); //$NON-NLS-1$
        fcn.exit();
    }

	  public void setModel( AttributeData attrData)
	{
    Function fcn = unit.entry(entryOf.Public, "setModel"); //$NON-NLS-1$
        // Nothing is added to the superclass model handling beyond trace entry and exit.
        super.setModel( attrData);

        fcn.exit();
	}

}

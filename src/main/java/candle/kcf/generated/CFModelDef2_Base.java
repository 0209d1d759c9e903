/*
 * Builds the Prototype subtab as a Sublist of four items: a model name, a model description, a
 * read-only use count, and an item edited through a special string editor. All labels come from
 * the KcfBundle bundle. Items are stored by a 1-based line counter, installed with setItems and a
 * resource key, and then the tab is named. setModel wraps only trace entry and exit around the
 * superclass call.
 */
package candle.kcf.generated;

import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistSpecialStringEditorItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/**
 * This class provides the base level access and construction
 * for the Prototype subtab.
 *
 */
public class CFModelDef2_Base
extends Sublist
implements GenConst
{
     static Unit unit = new Unit("CFModelDef2_Base", "candle.kcf.generated", "$Revision: 1.34 $"); //$NON-NLS-1$ //$NON-NLS-2$
     public static String getVersion() { return "2007/09/19 16:54:33 CFModelDef2_Base"; } //$NON-NLS-1$
     public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    protected CFModelDef2_Base() {
            Function fcn = unit.entry(entryOf.Public, "CFModelDef2_Base"); //$NON-NLS-1$
        Bundle bundle = KcfBundle.getBundle();
        int nextLine = 1;
        // Sized for exactly the four items built below; each item is stored at nextLine-1, so
        // adding an item needs a longer array.
        SublistItem[] items = new SublistItem[ 4 ];

/******** Create the properties items *****************/
        items[nextLine-1]= new SublistStringItem(
                                bundle.getString("kcfspmd2_CMAttr_MODEL_NAME"),
                                 5,
                                 5,
                                "kcfspmd2_CMAttr_MODEL_NAME_TT",
                                "CMAttr_MODEL_NAME",
                                this );
        ((SublistStringItem) items[nextLine-1]).setMinLength( 1);
         // The name item has a minimum length of 1 so it cannot be empty, and unlike the
         // description no maximum length is set on it.
         nextLine++;

        items[nextLine-1]= new SublistStringItem(
                        bundle.getString("kcfspmd2_CMAttr_MODEL_DESCRIPTION"),
                                 6,
                                 6,
                        "kcfspmd2_CMAttr_MODEL_DESCRIPTION_TT",
                        "CMAttr_MODEL_DESCRIPTION",
                        this);
        ((SublistStringItem)items[nextLine-1]).setMaxLength(64);
         // The description is capped at 64 characters, with no minimum set.
         nextLine++;

        items[nextLine-1]= new SublistStringItem(
                        bundle.getString("kcfspmd2_CMAttr_Prototype_Use_Count"),
                                 17,
                                 17,
                        "kcfspmd2_CMAttr_Prototype_Use_Count_TT",
                        "CMAttr_Prototype_Use_Count",
                        this);
        // The use count is shown but cannot be edited.
        items[nextLine-1].setIsEditable( false);
         nextLine++;

            // Unlike the other items, this item is built with an extra string argument after this.
            items[nextLine-1] = new SublistSpecialStringEditorItem(
                                            bundle.getString("kcfspmd2_CMAttr_SymParms"),
                                             1,
                                             1,
                                            "kcfspmd2_CMAttr_SymParms_TT",
                                            "CMAttr_SymParms",
                                            this, "SymbolicsEditor");
         // After this nextLine is 5, one past the last slot, and it is not read again.
         nextLine++;

        // The items are installed first, with the tab's resource key as the second argument.
        setItems( items, "kcfspmd2_TT"); //$NON-NLS-1$
        // The tab title comes from the bundle entry Prototype.
        setName( bundle.getString("Prototype")); //$NON-NLS-1$
        fcn.exit();
    }

	  public void setModel( AttributeData attrData)
	{
    Function fcn = unit.entry(entryOf.Public, "setModel"); //$NON-NLS-1$
        // Only trace entry and exit are added around the superclass call.
        super.setModel( attrData);

        fcn.exit();
	}

}

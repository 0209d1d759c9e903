/*
 * Builds a one-item sublist that shows the name of the prototype an object uses. The label, the
 * tooltips and the subtab's name come from the client's resource bundle.
 */
package candle.kcf.sublists;

import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.KcfBundle;
import candle.kjr.resource.Bundle;

/** The prototype reference subtab: the name of the prototype the object uses, read-only. */
public class CFModelRef
extends Sublist
{
    public CFModelRef()
    {
        Bundle bundle = KcfBundle.getBundle();
        SublistItem name = new SublistStringItem( bundle.getString( "kcfspmrf_CMAttr_MODEL_NAME" ), 5, 5,
                                                  "kcfspmrf_CMAttr_MODEL_NAME_TT", "CMAttr_MODEL_NAME", this );
        // Read-only, because the prototype is only shown on this subtab, not changed.
        name.setIsEditable( false );
        setItems( new SublistItem[] { name }, "kcfspmrf_TT" );
        setName( bundle.getString( "Prototype_reference" ) );
    }
}

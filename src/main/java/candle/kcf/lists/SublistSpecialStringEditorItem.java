package candle.kcf.lists;

/** A text row that names a special editor; here it is edited as plain text. */
public class SublistSpecialStringEditorItem
extends SublistStringItem
{
    public SublistSpecialStringEditorItem( String label, int propertyId, int id2, String tooltipKey, String attributeName, Sublist owner, String editorName )
    {
        super( label, propertyId, id2, tooltipKey, attributeName, owner );
    }
}

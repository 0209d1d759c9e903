package candle.kcf.gve;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** Edits a variable's value as text; the table hands the edited value to the model. */
public class gveCellEditor extends DefaultCellEditor
{
    public gveCellEditor( gveTableModel pModel )
    {
        super( new JTextField() );
    }
}

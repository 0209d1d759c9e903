package candle.kcf.gve;

import candle.kcf.resources.KcfBundle;
import candle.kjr.resource.Bundle;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog that asks for a new variable's name, value and description. OK fills the
 * element, its value and description as the ones Reset brings back; Cancel leaves its name null.
 */
public class gveAddVariable extends JDialog
{
    /** The longest value and description that a save sends. */
    public static int valLen = 256;
    public static int descLen = 64;

    public gveAddVariable( final gveDataElement pElement, Frame pFrame )
    {
        super( pFrame, KcfBundle.getBundle().getString( "GVEADD_TITLE" ), true );
        Bundle bundle = KcfBundle.getBundle();
        final JTextField name = new JTextField( 20 );
        final JTextField value = new JTextField( 20 );
        final JTextField desc = new JTextField( 20 );
        JButton ok = new JButton( bundle.getString( "GVEADD_OK" ) );
        JButton cancel = new JButton( bundle.getString( "GVEADD_CANCEL" ) );

        JPanel fields = new JPanel( new GridLayout( 4, 2, 5, 5 ) );
        fields.add( new JLabel( bundle.getString( "GVEADD_NAME" ) ) );
        fields.add( name );
        fields.add( new JLabel( bundle.getString( "GVEADD_VALUE" ) ) );
        fields.add( value );
        fields.add( new JLabel( bundle.getString( "GVEADD_DESC" ) ) );
        fields.add( desc );
        fields.add( ok );
        fields.add( cancel );
        setContentPane( fields );

        ok.addActionListener( e -> {
            pElement.setName( name.getText() );
            pElement.setOutValue( value.getText() );
            pElement.setDesc( desc.getText() );
            pElement.updateValue();
            dispose();
        } );
        cancel.addActionListener( e -> dispose() );
        getRootPane().setDefaultButton( ok );
        pack();
        setLocationRelativeTo( pFrame );
    }
}

package candle.kcf.util;

import candle.kcf.resources.KcfBundle;

import javax.swing.JOptionPane;

/** Shows the text of a help topic; the topic is its key in the bundle. */
public class ShowHelp
{
    public static void display( String pTopic )
    {
        JOptionPane.showMessageDialog( null, KcfBundle.getBundle().getString( pTopic ),
            KcfBundle.getBundle().getString( "HELP_TITLE" ), JOptionPane.INFORMATION_MESSAGE );
    }
}

package candle.kcf.util;

import java.awt.Color;
import java.awt.Font;

/** A font with its colour; commonFont is the one the client's tables use. */
public class KCFFont
{
    public static final KCFFont commonFont = new KCFFont( new Font( Font.DIALOG, Font.PLAIN, 12 ), Color.black );

    private final Font font;
    private final Color color;

    public KCFFont( Font pFont, Color pColor )
    {
        font = pFont;
        color = pColor;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getColor()
    {
        return color;
    }
}

package candle.kcf.resources;

/** Constants of the generated classes; none is used. */
public interface GenConst
{
}

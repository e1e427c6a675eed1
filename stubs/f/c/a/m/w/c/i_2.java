package f.c.a.m.w.c;

/**
 * Replacement for the image-loading library: a transformation the request records; the
 * ImageView's own scale type does the fitting.
 */
public class i_2 {
}

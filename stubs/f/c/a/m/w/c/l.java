package f.c.a.m.w.c;

/** Replacement for the image-loading library: how an image is sized down to its view. */
public class l {
    public static final l a = new l();
    public static final l b = new l();
    public static final l c = new l();
}

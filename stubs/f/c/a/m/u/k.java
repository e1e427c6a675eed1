package f.c.a.m.u;

/** Replacement for the image-loading library: a disk-cache strategy; nothing is cached on disk. */
public class k {
    public static final k a_4 = new k();
}

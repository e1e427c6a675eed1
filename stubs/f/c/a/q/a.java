package f.c.a.q;

import f.c.a.m.u.k;
import f.c.a.m.w.c.l;

/**
 * Replacement for the image-loading library: request options. a_4 holds the flags of what was
 * set; n tells whether a transformation may be added, y whether it is optional.
 */
public class a implements Cloneable {
    public static final int DISK_CACHE = 4;
    public static final int PLACEHOLDER = 128;
    public static final int TRANSFORMATION = 2048;

    public int a_4;
    public boolean n = true;
    public boolean y;
    public int placeholder;
    public k diskCache;
    public l downsample;
    public Object transformation;

    public static boolean e(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** Takes over what other has set. */
    public a a(a other) {
        if (e(other.a_4, DISK_CACHE)) {
            diskCache = other.diskCache;
        }
        if (e(other.a_4, PLACEHOLDER)) {
            placeholder = other.placeholder;
        }
        a_4 |= other.a_4;
        return this;
    }

    public a h(int placeholderId) {
        placeholder = placeholderId;
        a_4 |= PLACEHOLDER;
        return this;
    }

    public a f(l downsample, Object transformation) {
        this.downsample = downsample;
        this.transformation = transformation;
        a_4 |= TRANSFORMATION;
        return this;
    }

    @Override
    public a clone() {
        try {
            return (a) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

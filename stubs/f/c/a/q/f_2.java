package f.c.a.q;

import f.c.a.m.u.k;

/** Replacement for the image-loading library: options made from one setting. */
public class f_2 extends a {

    public static f_2 q(k diskCache) {
        f_2 options = new f_2();
        options.diskCache = diskCache;
        options.a_4 |= DISK_CACHE;
        return options;
    }
}

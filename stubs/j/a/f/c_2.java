package j.a.f;

import j.a.h.g_2;

import org.jsoup.Connection;

import java.io.IOException;

/** Replacement for the jsoup connection the app calls under this name: hands on to org.jsoup. */
public class c_2 {
    public final Connection a;

    public c_2(Connection connection) {
        this.a = connection;
    }

    /** Timeout in milliseconds. */
    public void e(int millis) {
        a.timeout(millis);
    }

    /** User agent. */
    public void f(String userAgent) {
        a.userAgent(userAgent);
    }

    /** Referrer. */
    public void d(String referrer) {
        a.referrer(referrer);
    }

    /** Whether redirects are followed. */
    public void c(boolean follow) {
        a.followRedirects(follow);
    }

    /** Fetches and parses the page. */
    public g_2 b() throws IOException {
        return new g_2(a.get());
    }
}

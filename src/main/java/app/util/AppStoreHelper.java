package app.util;

/** The type of AppListAdapter2's appStore field, which nothing reads. */
public class AppStoreHelper {
}

package app.util;

/** The type of AppListAdapter2's versionStore field, which nothing reads. */
public class VersionStoreHelper {
}

package update;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import schedulers.AppSchedulerProvider;

/**
 * Asks the store listing of this package for its published version and date. The request runs on
 * an io thread and the result is reported on the main thread. A failed request (an error, a code
 * other than 200, a page without a version, or a null PackageInfo) reports nothing.
 */
public class UpdateChecker {

    public interface UpdateListener {
        void onUpdateInfo(PackageInfo info, String playStoreVersion, String playStoreDate, boolean isPublish);
    }

    private final OkHttpClient client = new OkHttpClient();

    public UpdateChecker(Activity activity) {
    }

    /**
     * isPublish is true when the published version differs from info.versionName.
     */
    public void checkPlayStoreVersion(PackageInfo info, UpdateListener listener) {
        Maybe.fromCallable(() -> readListing(info.packageName))
                .subscribeOn(Schedulers.io())
                .observeOn(new AppSchedulerProvider().ui())
                .subscribe(listing -> listener.onUpdateInfo(info, listing[0], listing[1], !listing[0].equals(info.versionName)),
                        error -> {
                        });
    }

    /**
     * Returns {version, date} from the listing's schema.org microdata, or null when the page has
     * no version (the Maybe then completes empty).
     */
    private String[] readListing(String packageName) throws Exception {
        String url = System.getProperty("automaticscroll.store.url", "https://play.google.com/")
                + "store/apps/details?id=" + packageName + "&hl=en";
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.code() != 200 || response.body() == null) return null;
            String html = response.body().string();
            String version = itemProp(html, "softwareVersion");
            if (version == null || version.isEmpty()) return null;
            return new String[]{version, itemProp(html, "datePublished")};
        }
    }

    /**
     * The value of the first element carrying itemprop="name": its content attribute when it has
     * one (as on meta), otherwise its text.
     */
    private static String itemProp(String html, String name) {
        Matcher element = Pattern.compile("(<[^>]*itemprop=\"" + Pattern.quote(name) + "\"[^>]*>)([^<]*)").matcher(html);
        if (!element.find()) return null;
        Matcher content = Pattern.compile("\\scontent=\"([^\"]*)\"").matcher(element.group(1));
        return (content.find() ? content.group(1) : element.group(2)).trim();
    }
}

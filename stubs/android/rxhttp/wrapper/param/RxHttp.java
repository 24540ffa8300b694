// Stand-in for RxHttp (rxhttp.wrapper.param), not served on Maven Central: only the members this app calls, over OkHttp 4, Gson and RxJava 3.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A request under construction: method, URL, parameters and headers. */
public class RxHttp<R extends RxHttp<R>> {

    private static final Gson GSON = new Gson();
    private static volatile OkHttpClient client;
    private static volatile String baseUrl = "";

    private final boolean post;
    private final String url;
    private final List<String[]> params = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();

    RxHttp(boolean post, String url, Object... formatArgs) {
        this.post = post;
        this.url = formatArgs != null && formatArgs.length > 0 ? String.format(url, formatArgs) : url;
    }

    /** Sets the client and the base URL that relative request URLs are resolved against. */
    public static void init(OkHttpClient okHttpClient, String base) {
        client = okHttpClient;
        baseUrl = base == null ? "" : base;
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(url, formatArgs);
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(url, formatArgs);
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return self();
    }

    public R addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return self();
    }

    public R addHeader(String key, String value) {
        headers.add(new String[]{key, value});
        return self();
    }

    /** Each subscription runs the request on the io scheduler and parses the body into {@code type}. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> execute(type)).subscribeOn(Schedulers.io());
    }

    private <T> T execute(Class<T> type) throws IOException {
        OkHttpClient c = client;
        if (c == null) {
            throw new IllegalStateException("RxHttp.init(OkHttpClient, String) was not called");
        }
        try (Response response = c.newCall(buildRequest()).execute()) {
            // A non-2xx response fails the observable with a plain IOException carrying the code,
            // message and URL, whereas RxHttp itself signals this with its
            // HttpStatusCodeException.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
            }
            ResponseBody body = response.body();
            T result = body == null ? null : GSON.fromJson(body.charStream(), type);
            if (result == null) {
                throw new IOException("Empty response body from " + response.request().url());
            }
            return result;
        }
    }

    private Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.get(resolveUrl());
        Request.Builder builder = new Request.Builder();
        for (String[] h : headers) {
            builder.addHeader(h[0], h[1]);
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return builder.url(httpUrl).post(form.build()).build();
        }
        HttpUrl.Builder query = httpUrl.newBuilder();
        for (String[] p : params) {
            query.addQueryParameter(p[0], p[1]);
        }
        return builder.url(query.build()).get().build();
    }

    /** Absolute URLs as they are; relative ones appended to the base URL. */
    private String resolveUrl() {
        if (url.startsWith("http")) {
            return url;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (url.startsWith("/") ? url : "/" + url);
    }
}

// Stands in for Aliyun OSS: the ListObjects and GetObject subset of the OSS REST protocol that
// the OSS Android SDK sends, over objects stored as files under data/oss/<bucket>/<key>.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Stream;

public final class OssServer {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private final Path root;
    private final String owner = System.getProperty("stubserver.ossOwner", "stand-in-owner");

    OssServer(Path root) {
        this.root = root.normalize();
    }

    /** Test hook: the next listing is refused (403), as when the bucket's access is denied. */
    public static void refuseNextListing() {
        System.setProperty("stubserver.ossRefuse", "true");
    }

    void handle(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        // the SDK addresses an IP endpoint path-style: /<bucket>[/<key>], the key %-encoded as UTF-8
        String path = ex.getRequestURI().getPath().substring(1);
        int i = path.indexOf('/');
        String bucket = i < 0 ? path : path.substring(0, i), key = i < 0 ? "" : path.substring(i + 1);
        Path dir = root.resolve(bucket).normalize();
        // Only GET is served here, with 405 for any other method, whereas OSS also accepts PUT,
        // HEAD, DELETE and other methods.
        if (!ex.getRequestMethod().equals("GET")) {
            error(ex, 405, "MethodNotAllowed", "Only GET is supported.", "");
        } else if (!bucket.matches("[a-z0-9][a-z0-9-]{1,61}[a-z0-9]") || !Files.isDirectory(dir)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.", tag("BucketName", bucket));
        } else if (key.isEmpty()) {
            // No Authorization header or signature is checked in this stub, unlike OSS, which
            // rejects a request whose signature does not match.
            listObjects(ex, bucket, dir, StandIns.params(ex));
        } else {
            getObject(ex, dir, key, StandIns.params(ex));
        }
    }

    private void listObjects(HttpExchange ex, String bucket, Path dir, Map<String, String> q) throws IOException {
        if (System.getProperties().remove("stubserver.ossRefuse") != null) {
            error(ex, 403, "AccessDenied", "Listing is refused.", "");
            return;
        }
        String prefix = q.getOrDefault("prefix", ""), marker = q.getOrDefault("marker", "");
        String delimiter = q.getOrDefault("delimiter", ""), max = q.getOrDefault("max-keys", "100");
        int maxKeys = max.matches("\\d{1,4}") ? Integer.parseInt(max) : 1001;
        if (maxKeys > 1000) {
            error(ex, 400, "InvalidArgument", "max-keys must be between 0 and 1000.", "");
            return;
        }
        TreeSet<String> keys = new TreeSet<>();
        try (Stream<Path> s = Files.walk(dir)) {
            s.filter(Files::isRegularFile).forEach(f -> keys.add(dir.relativize(f).toString().replace('\\', '/')));
        }
        StringBuilder found = new StringBuilder(), common = new StringBuilder();
        Set<String> rolledUp = new HashSet<>();
        String last = null;
        int count = 0;
        for (String key : keys.tailSet(marker, false)) {
            int d = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            String rolled = d < 0 ? null : key.substring(0, d + delimiter.length());
            // a roll-up is listed once; one at or before the marker was listed on an earlier page
            if (!key.startsWith(prefix) || rolled != null && (rolledUp.contains(rolled) || rolled.compareTo(marker) <= 0)) {
                continue;
            }
            if (count++ == maxKeys) break;
            last = rolled != null ? rolled : key;
            if (rolled != null) {
                rolledUp.add(rolled);
                common.append("<CommonPrefixes>").append(tag("Prefix", rolled)).append("</CommonPrefixes>");
                continue;
            }
            Path f = dir.resolve(key);
            // Type, StorageClass and Owner are fixed values in this stub, whereas OSS reports each
            // object's own type, storage class and owner.
            found.append("<Contents>").append(tag("Key", key))
                    .append(tag("LastModified", ISO.format(Files.getLastModifiedTime(f).toInstant())))
                    .append(tag("ETag", etag(f))).append(tag("Type", "Normal")).append(tag("Size", "" + Files.size(f)))
                    .append(tag("StorageClass", "Standard")).append("<Owner>").append(tag("ID", owner))
                    .append(tag("DisplayName", owner)).append("</Owner></Contents>");
        }
        boolean truncated = count > maxKeys;
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>" + tag("Name", bucket)
                + tag("Prefix", prefix) + tag("Marker", marker) + tag("MaxKeys", "" + maxKeys) + tag("Delimiter", delimiter)
                + tag("IsTruncated", "" + truncated) + (truncated ? tag("NextMarker", last) : "")
                + found + common + "</ListBucketResult>";
        StandIns.send(ex, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void getObject(HttpExchange ex, Path dir, String key, Map<String, String> q) throws IOException {
        String expires = q.get("Expires"); // presigned URL: OSSAccessKeyId, Expires (epoch seconds), Signature
        Path f = dir.resolve(key).normalize();
        // Of a presigned URL's parameters, only Expires is checked here; OSSAccessKeyId and
        // Signature are ignored, whereas OSS verifies them.
        if (expires != null && !(expires.matches("\\d{1,18}") && Long.parseLong(expires) >= Instant.now().getEpochSecond())) {
            error(ex, 403, "AccessDenied", "Request has expired.", tag("Expires", expires));
        } else if (Arrays.asList(key.split("/")).contains("..") || !f.startsWith(dir) || !Files.isRegularFile(f)) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.", tag("Key", key));
        } else {
            ex.getResponseHeaders().set("ETag", etag(f));
            // The content type here depends only on an .mp4 suffix, whereas OSS returns the
            // Content-Type stored with the object.
            StandIns.send(ex, 200, key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(f));
        }
    }

    private static String etag(Path f) throws IOException {
        return "\"" + StandIns.md5Hex(Files.readAllBytes(f)) + "\"";
    }

    private static void error(HttpExchange ex, int status, String code, String message, String extra) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>" + tag("Code", code) + tag("Message", message)
                + tag("RequestId", ex.getResponseHeaders().getFirst("x-oss-request-id"))
                + tag("HostId", "" + ex.getRequestHeaders().getFirst("Host")) + extra + "</Error>";
        StandIns.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** An element with XML-escaped text. */
    private static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }
}

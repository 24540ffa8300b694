// Stand-in for RxHttp (rxhttp.wrapper.param), not served on Maven Central: a GET request whose parameters go into the query.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    RxHttpNoBodyParam(String url, Object... formatArgs) {
        super(false, url, formatArgs);
    }
}

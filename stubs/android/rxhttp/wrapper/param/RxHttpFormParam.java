// Stand-in for RxHttp (rxhttp.wrapper.param), not served on Maven Central: a POST request with a form-urlencoded body.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    RxHttpFormParam(String url, Object... formatArgs) {
        super(true, url, formatArgs);
    }
}

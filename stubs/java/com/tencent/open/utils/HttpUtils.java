// Stand-in for the QQ SDK's HttpUtils (not served): only the two exception types that
// IRequestListener names.
package com.tencent.open.utils;

public class HttpUtils {
    public static class NetworkUnavailableException extends Exception {
    }

    public static class HttpStatusException extends Exception {
    }
}

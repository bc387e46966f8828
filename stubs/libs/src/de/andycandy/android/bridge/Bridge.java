// Stand-in for simple-android-bridge (not served here): exposes JS interfaces to a WebView's page. After init() the
// page has window.<interface name>.<method>(args...): FULL_SYNC methods return their value (JSON), FULL_PROMISE ones
// return a JavaScript Promise.
package de.andycandy.android.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class Bridge {
    private final WebView webView;
    private final String name;
    private final Map<String, DefaultJSInterface> interfaces = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public Bridge(Context context, WebView webView, String name) {
        this.webView = webView;
        this.name = name;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Native(), "__" + name);
    }

    public void addJSInterface(DefaultJSInterface jsInterface) { interfaces.put(jsInterface.getName(), jsInterface); }

    /** Defines the interfaces' objects in the page; call it each time a page starts. */
    public void init() {
        String n = "__" + name;
        StringBuilder js = new StringBuilder("(function(){var n=window." + n + ";var p={},id=0;")
                .append("window." + n + "_settle=function(i,ok,v){var c=p[i];delete p[i];if(c)(ok?c[0]:c[1])(ok?JSON.parse(v):new Error(v));};");
        for (DefaultJSInterface i : interfaces.values()) {
            js.append("window.").append(i.getName()).append("={");
            for (Method m : i.getClass().getMethods()) {
                NativeCall call = m.getAnnotation(NativeCall.class);
                if (call == null) continue;
                String target = JSONObject.quote(i.getName()) + "," + JSONObject.quote(m.getName()) + ",JSON.stringify(Array.prototype.slice.call(arguments))";
                js.append(m.getName()).append(':').append(call.value() == CallType.FULL_SYNC
                        ? "function(){return JSON.parse(n.callSync(" + target + "));},"
                        : "function(){var a=arguments;return new Promise(function(res,rej){var i=++id;p[i]=[res,rej];n.callAsync("
                          + target.replace("arguments", "a") + ",i);});},");
            }
            js.append("};");
        }
        webView.evaluateJavascript(js.append("})();").toString(), null);
    }

    private Object invoke(String iface, String method, String argsJson) throws Exception {
        DefaultJSInterface target = interfaces.get(iface);
        if (target == null) throw new IllegalArgumentException("no interface " + iface);
        JSONArray args = new JSONArray(argsJson);
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getAnnotation(NativeCall.class) == null) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) values[i] = convert(args.isNull(i) ? null : args.get(i), types[i]);
            return m.invoke(target, values);
        }
        throw new IllegalArgumentException("no method " + method);
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == String.class) return v == null ? null : String.valueOf(v);
        if (type == int.class || type == Integer.class) return v == null ? 0 : ((Number) v).intValue();
        if (type == long.class || type == Long.class) return v == null ? 0L : ((Number) v).longValue();
        if (type == double.class || type == Double.class) return v == null ? 0d : ((Number) v).doubleValue();
        if (type == boolean.class || type == Boolean.class) return v != null && (Boolean) v;
        return v;
    }

    private static String json(Object v) {
        try {
            return v == null ? "null" : new JSONArray().put(v).toString().replaceAll("^\\[|\\]$", "");
        } catch (Exception e) {
            return JSONObject.quote(String.valueOf(v));
        }
    }

    /** What the page's script calls. */
    public class Native {
        @JavascriptInterface
        public String callSync(String iface, String method, String args) {
            try {
                return json(invoke(iface, method, args));
            } catch (Exception e) {
                return "null";
            }
        }

        @JavascriptInterface
        public void callAsync(String iface, String method, String args, int id) {
            Promise<Object> promise;
            try {
                @SuppressWarnings("unchecked") Promise<Object> p = (Promise<Object>) invoke(iface, method, args);
                promise = p;
            } catch (Exception e) {
                promise = new Promise<>();
                promise.reject(e);
            }
            promise.onSettled((value, error) -> main.post(() -> webView.evaluateJavascript("window.__" + name + "_settle(" + id + ","
                    + (error == null) + "," + JSONObject.quote(error == null ? json(value) : String.valueOf(error.getMessage())) + ")", null)));
        }
    }
}

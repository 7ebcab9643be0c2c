// Stand-in for the usage-analytics service's online-parameters listener (outside code that can't be had).
package com.b.a;

import org.json.JSONObject;

public interface c {
    void a(JSONObject params);
}

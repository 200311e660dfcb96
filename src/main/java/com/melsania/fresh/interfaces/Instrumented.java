/*
 * Contract for objects that accept a string key and a PerfListener for instrumentation.
 */
package com.melsania.fresh.interfaces;

import com.melsania.fresh.bean.PerfListener;

public interface Instrumented {
    void initInstrumentation(String key, PerfListener listener);
}

/* Stand-in for the vendor SDK's result-code listener (com.taltalia.publico.common.SimpleLoadListener): 0 = ok. */
package com.taltalia.publico.common;

public interface SimpleLoadListener {
    void onResult(int result);
}

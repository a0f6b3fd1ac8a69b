/* Stand-in for the vendor SDK's typed result listener (com.taltalia.publico.common.LoadListener). */
package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvResult;

public interface LoadListener<T> {
    void onResult(QvResult<T> result);
}

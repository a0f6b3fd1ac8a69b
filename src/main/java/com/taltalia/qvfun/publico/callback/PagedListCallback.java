/*
 * Callback that delivers a user entry list with an accompanying integer, or a bare result code.
 */
package com.taltalia.qvfun.publico.callback;

import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

public interface PagedListCallback {
    void onListResult(List<UserEntry> list, int result);

    void onResult(int resultId);
}

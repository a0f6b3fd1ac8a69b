/*
 * Callback that delivers either a list of user entries or a bare integer result code.
 */
package com.taltalia.qvfun.publico.callback;

import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

public interface ListCallback {
    void onListResult(List<UserEntry> list);

    void onResult(int resultId);
}

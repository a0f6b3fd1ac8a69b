package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;

/**
 * Declares no methods; each role only extends its base interface.
 */
public interface EmptyContract {
    interface EmptyModel extends c {

    }

    interface EmptyView extends e {

    }

    interface EmptyPresenter extends d {

    }
}

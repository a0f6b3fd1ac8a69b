package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;

/**
 * Contract for a two-choice setting; each option is set separately, so the view does not enforce
 * one choice.
 */
public interface OptionContract {
    interface OptionModel extends c {

    }

    interface OptionView extends e {
        void setOptionOne(boolean selected);

        void setOptionTwo(boolean selected);
    }

    interface OptionPresenter extends d {

    }
}

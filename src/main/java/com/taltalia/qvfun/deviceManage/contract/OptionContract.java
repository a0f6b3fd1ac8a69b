/*
 * Declares roles for a two-option screen whose view sets the selected state of each option
 * separately; the model and presenter add no methods.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface OptionContract {
    interface OptionModel extends IModel {

    }

    interface OptionView extends IView {
        void setOptionOne(boolean selected);

        void setOptionTwo(boolean selected);
    }

    interface OptionPresenter extends BasePresenter {

    }
}
